/*
 * Declares three AddressListBean list operations: a fetch keyed by user id, a fetch with no key,
 * and a save. Each reports back through the listener it is given.
 */
package com.valteren.newchat.model;

import com.valteren.newchat.bean.AddressListBean;

import java.util.List;

public interface IAddressListModel {

    void getFriendList(String userId, OnResponseListener listener);

    void getDBFriendList(OnResponseListener listener);

    void saveDB(List<AddressListBean> list, OnResponseListener listener);
}
