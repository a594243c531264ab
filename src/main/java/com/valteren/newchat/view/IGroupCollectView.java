/*
 * Lets a presenter exchange the collection list with the view and read the room id.
 */
package com.valteren.newchat.view;

import com.valteren.newchat.bean.GroupCollectBean;

import java.util.List;

public interface IGroupCollectView extends IBaseView{

    /**
     * Paired with setListData, so the presenter can read back the list it pushed and change it.
     */
    List<GroupCollectBean> getListData();

    void setListData(List<GroupCollectBean> tempList);

    String getRoomId();
}
