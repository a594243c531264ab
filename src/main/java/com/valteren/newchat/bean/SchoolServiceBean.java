/*
 * Describes a school or service account as a LitePal row keyed uniquely by pn. It is filled from
 * JSON through fastjson annotations on the boolean accessors and on the _vv_ field. It implements
 * PinyinBean through getLetters and setLetters, whose letters value is kept only in memory. The
 * attention and is_screen flags and mUserId are stored in the same row as the other fields.
 */
package com.valteren.newchat.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import org.litepal.annotation.Column;
import org.litepal.crud.DataSupport;

/**
 * Function:     学校或服务号类
 */
public class SchoolServiceBean extends DataSupport implements PinyinBean {

    /**
     * _vv_ : 13
     * create_by : student
     * create_on : 1500944397
     * memo : 测试学校0530
     * menus : ["f44f4374de2d4f7399f52254e34321a3","b5089b4b806c4d359cbb7fd49b1763fb","7c66ac60158f4403921766c58cef592f","0529e6595bd24fa5b0679ee81fafa8be","ad7b7345629f41b5bb05b6a72c378134","67c34cc3b72d4fa4834583a2bded8e0c","155abe4313c1409d995aaf0b47261dd8","3bdbaf09e45f4c55bff4fe65ca53135c","8f50052bf0224a8d93cc0f329e8aa09d","69fcf33960e94345b3e72922c6d0c365","2c8bffba8361496b91d32a7a1c9ad356","f83bac939f6b4355b3300ef8a247cf1a","b493289a3d564a5a9ee354a8a64bcf6f","e03ac4b2fb2a4f57a9ba954577b77352","36a12aa0a5684ae99dad0bb4535fee7a","24fb774790144fd68ca74df59a7efa2b","b5d7a7d1deb547a68215ac86334f5e30","367dfbfa4a8f4685814e4023dbf8fc9c","15daaad287094671bf93045cef94c891","9bf818eb86614deeba0e5122bf66fed0","77cd882d7f4c4c24bb1c724d69f7eecf","f03b23a8842c4c6a886937d5c6e63ee1","aa1d5a337dd84adf91f99c0b26dad95e","75741819881140ed95c46e117c5c5899","bd2a31a83b8248ed8139ecf43c3c5b2b","860cb2c8a493435588b42010219c321d","fcd4f96323e847a596e850ab48fb1d01","324223401434492d948853c22262ee2c","bffe3cb3e721483a9fde2b80af4bca81","59b69158668343f5afe80e0243c0ae99","f286df1cd6574b25bd7248f26280b5f9","e7367ef396c149ea8fd8d4415d6964cc","bd387f31515e47b5ab7e2d2e3d05028e","5d89d0d639a7415ba5408103646f4e7d","4631d43aeaea4f1683430f2a83c757b4","8f9e4e14b6664caea224d889e0acafe6","4cd15e37fbbb4c8eb04b786f29028726","d586a6a125ba4e0fbe210fb137eafca2","675a2390ab8a4c1890cf4ae7dfd6697f","780107ef5a894f4a9c1db43bd86de080","d577ab51e2c7423591f8f4f3907a5fdf","0251f2d804ab4693803f54172f5f006e","44a8ee0f555d4093bf4ab4f47489a2fe","bac27fe4c41e460eb61807caa6baa6b8","c9831270139f4ac9b84076ec8a91de88","f45726c40b414460aa49043d87c5acac","4a395944fdf74e39a1bbd3adbf7c17dc","abb5ab5d944e4a059f14940c1e98d597"]
     * name : 测试学校0530
     * photo : nft/uuid/35406f9ae3456a37a33b998101a16413b8016ce8.jpg
     * pn : 60500
     * qrcode : f6ef49da1ecc6a1b1929fee5dba8a1b0884ef8fd.jpg
     * recommend : 1
     * req_enable : 1
     * status : enable
     * type : S
     * welcome : ffvhhjghbh
     */

        @JSONField(name = "_vv_")
        private int          _vv_;
    private String           createBy;
    /**
     * createOn is an int, so it cannot hold values above 2147483647. The sample 1500944397 fits,
     * but a 13-digit value such as 1529066095146 would not.
     */
    private int              createOn;
    private String           memo;
    /**
     * menus holds the list of strings received; it is null until set and is not checked for
     * duplicates.
     */
    private List<String>     menus;
    private String           name;
    private String           photo;
    /**
     * pn is the unique column, so saving a second account with the same pn runs into the
     * constraint instead of adding a duplicate row.
     */
    @Column(unique = true)
    private String           pn;
    private String           qrcode;
    private boolean          recommend;
    private boolean          req_enable;
    private String           status;
    private String           type;
    private String           welcome;
    /**
     * attention and is_screen are stored in the same row as the other fields, and that row is
     * keyed only by pn.
     */
    private boolean            attention;
    private boolean            is_screen;
    /**
     * Left out of the table, so an account reloaded from the database returns null from getLetters
     * until setLetters is called again.
     */
    @Column(ignore = true)
    private String           letters;
    private String           mUserId;

    public int get_vv_() {
        return _vv_;
    }

    public void set_vv_(int vv) {
        this._vv_ = vv;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public int getCreateOn() {
        return createOn;
    }

    public void setCreateOn(int createOn) {
        this.createOn = createOn;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public List<String> getMenus() {
        return menus;
    }

    public void setMenus(List<String> menus) {
        this.menus = menus;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPn() {
        return pn;
    }

    public void setPn(String pn) {
        this.pn = pn;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    @JSONField(name = "recommend")
    public boolean isRecommend() {
        return recommend;
    }

    @JSONField(name = "recommend")
    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }

    @JSONField(name = "req_enable")
    public boolean isReq_enable() {
        return req_enable;
    }

    @JSONField(name = "req_enable")
    public void setReq_enable(boolean req_enable) {
        this.req_enable = req_enable;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getWelcome() {
        return welcome;
    }

    public void setWelcome(String welcome) {
        this.welcome = welcome;
    }

    @JSONField(name = "attention")
    public boolean isAttention() {
        return attention;
    }

    @JSONField(name = "attention")
    public void setAttention(boolean letteData) {
        this.attention = letteData;
    }

    /**
     * Pins the JSON key to "is_screen" instead of the name derived from the isIs_screen accessor.
     */
    @JSONField(name = "is_screen")
    public boolean isIs_screen() {
        return is_screen;
    }

    @JSONField(name = "is_screen")
    public void setIs_screen(boolean is_screen) {
        this.is_screen = is_screen;
    }


    /**
     * Implements the PinyinBean getter; it returns whatever was last set and computes nothing from
     * name.
     */
    @Override
    public String getLetters() {
        return letters;
    }

    @Override
    public void setLetters(String letters) {
        this.letters = letters;
    }

    /**
     * mUserId is a plain stored column with no uniqueness, so it does not separate rows that share
     * a pn.
     */
    public String getmUserId() {
        return mUserId;
    }

    public void setmUserId(String mUserId) {
        this.mUserId = mUserId;
    }
}
