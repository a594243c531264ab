/*
 * Searches the current room's locally stored messages for a text and shows the hits in a vertical
 * list. searchHistory asks the message helper for matches in the view's room, then hands the list
 * to setData, which builds the adapter once and refills it on each later search.
 */
package com.valteren.newchat.presenter;

import android.content.Context;

import com.valteren.newchat.R;
import com.valteren.newchat.adapter.SearchChatHistoryAdapter;
import com.valteren.newchat.bean.MessageBean;
import com.valteren.newchat.dbhelper.MessageHelper;
import com.valteren.newchat.utils.LayoutManagerUtils;
import com.valteren.newchat.view.ISearchChatHistoryView;

import java.util.List;

/**
 * 搜索当前聊天室的历史消息（本地数据库）
 */
public class SearchChatHistoryPresenter extends BasePresenterImpl<ISearchChatHistoryView> {

    private SearchChatHistoryAdapter mAdapter;
    private MessageHelper messageHelper;

    public SearchChatHistoryPresenter(Context context) {
        super(context);
        messageHelper = MessageHelper.getInstance(getContext());
    }

    public void searchHistory(String txt) {
        // The room id is read from the view on every search, so the view must be attached before
        // this runs.
        setData(messageHelper.findHistoryMsg(getView().getRoomId(), txt));
    }

    /**
     * The screen never calls an init, so the list is attached on the first result. A null list
     * clears it.
     */
    public void setData(List<MessageBean> mItems) {
        if (mAdapter == null) {
            // The adapter starts with no data; setNewData below fills it on this first call as on
            // every later one.
            mAdapter = new SearchChatHistoryAdapter(R.layout.item_message, null);
            getView().setAdapter(mAdapter, LayoutManagerUtils.getLayoutVertical(getContext()));
        }
        mAdapter.setNewData(mItems);
    }
}
