/*
 * Form for naming a new group collection. The top bar's confirm button asks the presenter to save
 * it, and the presenter pulls the group id, the typed memo and the sendTime list from this view.
 * Afterwards it can open the collection list or just close this screen.
 */
package com.valteren.newchat.activity.message;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valteren.newchat.R;
import com.valteren.newchat.base.BaseActivity;
import com.valteren.newchat.presenter.GroupCollectionCreatePresenter;
import com.valteren.newchat.view.IGroupCollectionCreateView;
import com.valteren.newchat.widget.TopBarView;

import java.util.List;

public class GroupCollectionCreateActivity extends BaseActivity<IGroupCollectionCreateView,GroupCollectionCreatePresenter>  implements IGroupCollectionCreateView{

    private TopBarView topbar;
    private TextView et_collect_memo;

    @Override
    protected GroupCollectionCreatePresenter initPresenter() {
        return new GroupCollectionCreatePresenter(mContext);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_group_collection_create;

    }

    @Override
    public void initData() {

    }

    @Override
    public void initSubViews() {
        topbar = (TopBarView) findViewById(R.id.topbar);
        et_collect_memo = (TextView) findViewById(R.id.et_collect_memo);
    }

    @Override
    public void initListeners() {
        // Nothing is sent until confirm is tapped, and the memo is passed as typed, even when it
        // is empty.
        topbar.setOnClickBtnRight(getResources().getString(R.string.text_ensure), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.addGroupCollection();
            }
        });
    }

    @Override
    public String getGroupId() {
        return getBundle().getString("groupId");
    }

    @Override
    public String getCollectName() {
        return et_collect_memo.getText().toString();
    }

    @Override
    public List<Object> getSendTime() {
        // This cast is unchecked: sendTime must have been stored as a Serializable list, or a
        // ClassCastException follows; a missing key gives null.
        return  (List<Object>) getBundle().getSerializable("sendTime");
    }

    @Override
    public void jumpGroupCollectionActivity(Bundle bundle) {
        // GroupCollectActivity reads roomId, not groupId, so the bundle passed here needs a roomId
        // entry.
        jumpActivity(GroupCollectActivity.class,bundle);
    }

    @Override
    public void finishActivity() {
        finish();
    }
}
