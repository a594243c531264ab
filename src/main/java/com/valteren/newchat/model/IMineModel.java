/*
 * Replaces userId's head icon with the given ImageContentBean via listener.
 */
package com.valteren.newchat.model;

import com.valteren.newchat.bean.ImageContentBean;

public interface IMineModel {

    void updateHeadIcon(String userId, ImageContentBean face, OnResponseListener listener);
}
