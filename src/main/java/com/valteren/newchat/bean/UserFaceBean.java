/*
 * Pairs a FaceBean with the itcode, id and mUserId strings. Extending LitePal's DataSupport gives
 * it save and query as a table row. The accessors keep the lower-case m of the field name, as in
 * getmUserId.
 */
package com.valteren.newchat.bean;

import org.litepal.crud.DataSupport;

/**
 * 用户或群的头像；群的 id 保存前复制到 itcode
 */
public class UserFaceBean extends DataSupport {
    private String itcode;
    private String id;
    private FaceBean face;
    private String mUserId;

    public String getItcode() {
        return itcode;
    }

    public void setItcode(String itcode) {
        this.itcode = itcode;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public FaceBean getFace() {
        return face;
    }

    public void setFace(FaceBean face) {
        this.face = face;
    }

    public String getmUserId() {
        return mUserId;
    }

    public void setmUserId(String mUserId) {
        this.mUserId = mUserId;
    }
}
