/*
 * Drives a single-choice list of report reasons and submits the chosen one. init fills the adapter
 * from a string array resource and installs a click handler that keeps at most one row ticked,
 * recording its index in old_position. report reads that index and sends the chosen text, along
 * with the view's message id, report object and type, through the model. On success it opens the
 * success screen and then finishes this one.
 */
package com.valteren.newchat.presenter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valteren.newchat.R;
import com.valteren.newchat.adapter.WhistleBlowingAdapter;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.model.IWhistleBlowingModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.model.impl.WhistleBlowingModelImpl;
import com.valteren.newchat.utils.LayoutManagerUtils;
import com.valteren.newchat.view.IWhistleBlowingView;

import java.util.Arrays;

public class WhistleBlowingPresenter extends BasePresenterImpl<IWhistleBlowingView> {

    private WhistleBlowingAdapter mAdapter;
    /**
     * Index of the row currently ticked, or -1 when none; report uses it to pick the reason text
     * from the adapter.
     */
    private int old_position = -1;
    private IWhistleBlowingModel whistleBlowingModel;

    public WhistleBlowingPresenter(Context context) {
        super(context);
        whistleBlowingModel = new WhistleBlowingModelImpl(getContext());
    }

    public void init() {
        mAdapter = new WhistleBlowingAdapter(R.layout.item_whistle_blowing, Arrays.asList(getContext().getResources().getStringArray(R.array.whistle_blowing)));
        getView().setAdapter(mAdapter, LayoutManagerUtils.getLayoutVertical(getContext()));

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (old_position != -1 && old_position != position) {
                    setCheckStatus(old_position, false);
                    setCheckStatus(position, true);
                } else if (old_position == position) {
                    setCheckStatus(position, !isCheckStatus(position));
                    if (!isCheckStatus(position)) {
                        old_position = -1;
                        return;
                    }
                } else {
                    setCheckStatus(position, true);
                }
                old_position = position;
            }
        });
    }

    /**
     * The tick state lives in the row ImageView's selected flag: the tick image shows when it is
     * set, and resource 0 clears the image. A row whose view the adapter cannot return is left
     * unchanged.
     */
    private void setCheckStatus(int position, boolean flag) {
        ImageView checkBox = (ImageView) mAdapter.getViewByPosition(getView().getListView(), position, R.id.iv_choice);
        if (checkBox == null) {
            return;
        }
        if (flag) {
            checkBox.setImageResource(R.mipmap.icon_tick2);
        } else {
            checkBox.setImageResource(0);
        }
        checkBox.setSelected(flag);
    }

    private boolean isCheckStatus(int position) {
        ImageView checkBox = (ImageView) mAdapter.getViewByPosition(getView().getListView(), position, R.id.iv_choice);
        return checkBox.isSelected();
    }

    public void report() {

        // With no row ticked there is no reason to send, so the view shows an error instead of
        // calling the model.
        if (-1 == old_position) {
            getView().showFailing("选择一个举报内容");
        } else {

            whistleBlowingModel.report(Constants.getUserInfo("itcode", getContext()), getView().getMessageId(), getView().getReportObject(), getView().getReportType(), mAdapter.getItem(old_position), new OnResponseListener() {
                @Override
                public void onSuccess(Object bean) {
                    // The success screen is opened before this screen is finished, so it is
                    // started from a live activity.
                    jumpWhistleBlowingSuccessActivity();
                    finishActivity();
                }

                @Override
                public void onFailed(String msg, String tag) {
                    getView().showFailing(msg);
                }
            });
        }
    }

    private void jumpWhistleBlowingSuccessActivity() {
        getView().jumpWhistleBlowingSuccessActivity();
    }

    public void finishActivity() {
        getView().finishActivity();
    }
}
