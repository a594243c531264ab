/*
 * Wraps a list of notice entries plus a raw face string, which getFace decodes per itcode by
 * passing it through JsonUtils.getString and then JsonUtils.getBaseBean into a FaceBean.
 */
package com.valteren.newchat.bean;

import com.valteren.newchat.utils.JsonUtils;

import java.util.List;

/**
 * 通知数据
 */

public class NoticeListBean {

    private List<NoticeListContentBean> data;
    private String                      face;

    public List<NoticeListContentBean> getData() {
        return data;
    }

    public void setData(List<NoticeListContentBean> data) {
        this.data = data;
    }

    public FaceBean getFace(String itcode) {
        return JsonUtils.getBaseBean(JsonUtils.getString(face, itcode), FaceBean.class);
    }

    public void setFace(String face) {
        this.face = face;
    }
}
