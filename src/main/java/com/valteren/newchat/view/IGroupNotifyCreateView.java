/*
 * Notice editor: link and face panel visibility and views, room id, content and URL, and closing.
 */
package com.valteren.newchat.view;

import android.view.View;

public interface IGroupNotifyCreateView extends IBaseView {

    void setLinkVisible(int visible);

    void setFaceVisible(int visible);

    View getLinkView();

    View getFaceView();

    String getRoomId();

    String getContent();

    String getUrl();

    void finishActivity();
}
