/*
 * Holds a like list and avatar JSON text keyed by user id.
 */
package com.valteren.newchat.bean;

import com.valteren.newchat.utils.JsonUtils;

import java.util.List;

/**
 * 点赞列表
 */
public class PraiseBean {
    private List<PraiseUserBean> like_list;
    /**
     * 头像的 JSON 文本，按 cust_id 取
     */
    private String face;

    public List<PraiseUserBean> getLike_list() {
        return like_list;
    }

    public void setLike_list(List<PraiseUserBean> like_list) {
        this.like_list = like_list;
    }

    /**
     * Looks up the text stored under cust_id through JsonUtils.getString, then parses it into a
     * FaceBean through JsonUtils.getBaseBean; the parse runs again on every call and nothing is
     * cached.
     */
    public FaceBean getFace(String cust_id) {
        return JsonUtils.getBaseBean(JsonUtils.getString(face, cust_id), FaceBean.class);
    }

    public void setFace(String face) {
        this.face = face;
    }
}
