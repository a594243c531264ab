/*
 * Declares a share-to-friend screen that supplies the message to share, takes the address list to
 * pick from and can close.
 */
package com.valteren.newchat.view;

import com.valteren.newchat.bean.AddressListBean;
import com.valteren.newchat.bean.MessageBean;

import java.util.List;

public interface IShareToFriendView extends IBaseView {
    MessageBean getMessageBean();

    void setListData(List<AddressListBean> msgBeans);

    void finishActivity();
}
