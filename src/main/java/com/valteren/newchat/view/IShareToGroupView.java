/*
 * Declares a share-to-group screen that supplies the message being shared, takes the group list
 * and can close.
 */
package com.valteren.newchat.view;

import com.valteren.newchat.bean.MessageBean;
import com.valteren.newchat.bean.MyGroupBean;

import java.util.List;

public interface IShareToGroupView extends IBaseView {
    MessageBean getMessageBean();

    void setListData(List<MyGroupBean> data);

    void finishActivity();
}
