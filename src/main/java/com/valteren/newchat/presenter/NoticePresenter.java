/*
 * Drives a notice list screen. init puts a vertical list and adapter on the view, then asks the
 * model for notices using the stored user code, the page counter and a saved notice time. It also
 * resets the notice room's unread count in the local message store and wires item clicks. A click
 * takes the tapped item's info id and asks the view to open a detail screen with it in a bundle.
 * init must run first, because the adapter is created there.
 */
package com.valteren.newchat.presenter;

import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valteren.newchat.R;
import com.valteren.newchat.adapter.NoticeAdapter;
import com.valteren.newchat.bean.NoticeListBean;
import com.valteren.newchat.bean.NoticeListContentBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.dbhelper.MessageHelper;
import com.valteren.newchat.model.INoticeModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.model.impl.NoticeModelImpl;
import com.valteren.newchat.utils.SharedPreferencesUtils;
import com.valteren.newchat.view.INoticeView;

public class NoticePresenter extends BasePresenterImpl<INoticeView> {

    /**
     * Created in init; setData and the click listener both use it, so both depend on init having
     * run.
     */
    private NoticeAdapter mAdapter;

    private INoticeModel noticeModel;

    /**
     * Page index sent with each list request; it starts at 0 and nothing in this class changes it.
     */
    private int page = 0;

    private MessageHelper messageHelper;

    public NoticePresenter(Context context) {
        super(context);
        noticeModel = new NoticeModelImpl(getContext());
        messageHelper = MessageHelper.getInstance(getContext());
    }

    public void init(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        getView().setLayoutManager(layoutManager);
        mAdapter = new NoticeAdapter(R.layout.item_notice,null);
        getView().setAdapter(mAdapter);

        // The list request is asynchronous, so the unread reset and listener setup run before
        // results arrive; a click acts on whatever the adapter holds at that moment.
        getNoticeList();
        updateUnread();
        initListener();
    }

    private void setData(NoticeListBean mItems) {
        mAdapter.setData(mItems);
    }

    private void getNoticeList(){
        // The saved notice time defaults to 0L when nothing is stored, and the cast expects the
        // stored value to be a Long.
        noticeModel.getNoticeList(Constants.getUserInfo("itcode",getContext()), page, (Long) SharedPreferencesUtils.getInstance(getContext()).get("notice_time",0L), new OnResponseListener<NoticeListBean>() {
            @Override
            public void onSuccess(NoticeListBean bean) {
                setData(bean);
            }

            // A failed request leaves the list as it was and shows no message.
            @Override
            public void onFailed(String msg, String tag) {

            }
        });
    }

    private void initListener(){
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NoticeListContentBean bean = mAdapter.getItem(position);
                jumpHomePageDetailActivity(bean.getInfo_id());
            }
        });
    }

    public void updateUnread(){
        ContentValues values = new ContentValues();
        values.put("unRead",0);
        // Writes unRead = 0 to the rows matched by the notice room key, so the notice entry reads
        // as fully read.
        messageHelper.updateUnRead(values,"notice_room_id");
    }

    /**
     * Stores the id under the key info_id and leaves the navigation itself to the view.
     */
    void jumpHomePageDetailActivity(String mId) {
        Bundle bundle = new Bundle();
        bundle.putString("info_id", mId);
        getView().jumpHomePageDetailActivity(bundle);
    }
}
