/*
 * Shows a list of history tags in a RecyclerView, together with an empty-state text and a row
 * holding a clear button, and leaves the tag data to HistoryTagPresenter. initSubViews binds the
 * views and then calls mPresenter.init(). The IHistoryTagView methods install the adapter and
 * layout manager on the list and toggle the visibility of the list, the empty text and the clear
 * row. A tap on the clear button asks the presenter to clear the tags, and a listener set from
 * outside is held here and handed back through getHistoryListener.
 */
package com.valteren.newchat.activity.address.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.library.flowlayout.SpaceItemDecoration;
import com.valteren.newchat.R;
import com.valteren.newchat.base.BaseFragment;
import com.valteren.newchat.presenter.HistoryTagPresenter;
import com.valteren.newchat.utils.ViewUtils;
import com.valteren.newchat.view.IHistoryTagView;

public class HistoryTagFragment extends BaseFragment<IHistoryTagView, HistoryTagPresenter> implements IHistoryTagView, View.OnClickListener {

    private RecyclerView rv_list;
    private TextView tv_no_content;
    private ImageButton ib_clear_tag;
    private RelativeLayout rl_layout;
    private IHistoryListener historyListener;

    /**
     * Creates the fragment with the given position stored in its arguments bundle under the key
     * "position"; arguments set through setArguments are kept when the framework recreates the
     * fragment.
     */
    public static HistoryTagFragment instantiation(int position) {
        HistoryTagFragment fragment = new HistoryTagFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected HistoryTagPresenter initPresenter() {
        return new HistoryTagPresenter(mContext);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_history_tag;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initSubViews() {
        rv_list = (RecyclerView) mView.findViewById(R.id.rv_list);
        tv_no_content = (TextView) mView.findViewById(R.id.tv_no_content);
        ib_clear_tag = (ImageButton) mView.findViewById(R.id.ib_clear_tag);
        rl_layout = (RelativeLayout) mView.findViewById(R.id.rl_layout);
        rv_list.addItemDecoration(new SpaceItemDecoration(10));
        // init runs only after all four views are found, so any calls it makes back into
        // setAdapter, setLayoutManager or the visibility setters reach non-null fields.
        mPresenter.init();
    }

    @Override
    public void initListeners() {
        ib_clear_tag.setOnClickListener(this);
    }


    @Override
    public void setAdapter(BaseQuickAdapter adapter) {
        rv_list.setAdapter(adapter);
    }

    @Override
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        rv_list.setLayoutManager(layoutManager);
    }

    @Override
    public void setTvContentVisible(boolean tvVisible) {
        // ViewUtils.getVisible turns the flag into the int that setVisibility takes; the list and
        // clear-row setters below do the same for their views.
        tv_no_content.setVisibility(ViewUtils.getVisible(tvVisible));
    }

    @Override
    public void setListVisible(boolean listVisible) {
        rv_list.setVisibility(ViewUtils.getVisible(listVisible));
    }

    @Override
    public void setRlClearHistoryVisible(boolean rlVisible) {
        rl_layout.setVisibility(ViewUtils.getVisible(rlVisible));
    }

    @Override
    public void onClick(View view) {
        // Only ib_clear_tag is registered with this listener, so the switch has a single case and
        // other ids do nothing.
        switch (view.getId()) {
            case R.id.ib_clear_tag:
                // 清除记录
                mPresenter.clearHistoryTag();
                break;
        }
    }

    public interface IHistoryListener {
        void onHistory(String tag);
    }

    /**
     * The listener stays null until this is called, and getHistoryListener returns whatever is
     * held at that moment, null included.
     */
    public void setHistoryListener(IHistoryListener historyListener) {
        this.historyListener = historyListener;
    }

    @Override
    public IHistoryListener getHistoryListener() {
        return historyListener;
    }
}
