/*
 * Member list screen: supplies owner and group ids and takes a GroupMemberAdapter with its layout
 * manager.
 */
package com.valteren.newchat.view;

import android.support.v7.widget.LinearLayoutManager;

import com.valteren.newchat.adapter.GroupMemberAdapter;

public interface IGroupMemberView extends IBaseView {

    String getOwnerId();

    void setAdapter(GroupMemberAdapter adapter, LinearLayoutManager layoutManager);

    String getGroupId();
}
