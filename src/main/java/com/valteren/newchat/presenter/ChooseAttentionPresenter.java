/*
 * Lists the people the current user follows and either toggles their selection for a caller or
 * opens their profile. init builds the adapter, attaches it to the view and loads the list with
 * getFans. It also wires item clicks, which depend on the view's getIsAdd flag. setData removes
 * the current user and the view's friend id from each response before filling the adapter.
 * attention separately follows or unfollows an item through the people-detail model and refreshes
 * that row.
 */
package com.valteren.newchat.presenter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valteren.newchat.R;
import com.valteren.newchat.adapter.ChooseAttentionAdapter;
import com.valteren.newchat.bean.AddressListBean;
import com.valteren.newchat.bean.FansBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.model.IFansModel;
import com.valteren.newchat.model.IPeopleDetailOldModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.model.impl.FansModelImpl;
import com.valteren.newchat.model.impl.PeopleDetailOldModelImpl;
import com.valteren.newchat.utils.JumpActivityUtils;
import com.valteren.newchat.utils.LayoutManagerUtils;
import com.valteren.newchat.view.IChooseAttentionView;

import java.util.Iterator;
import java.util.List;

/**
 * 选择关注的人
 */
public class ChooseAttentionPresenter extends BasePresenterImpl<IChooseAttentionView> {
    /**
     * This is created in init, so attention and setData must only run after init.
     */
    private BaseQuickAdapter mAdapter;

    /**
     * pageNo is never advanced in this class, so every response is treated as a refresh.
     */
    private int pageNo = 1;
    private String type = "attention";
    /**
     * This uses the mContext field directly, while fansModel goes through getContext().
     */
    private IPeopleDetailOldModel peopleDetailModel = new PeopleDetailOldModelImpl(mContext);
    private IFansModel fansModel = new FansModelImpl(getContext());

    public ChooseAttentionPresenter(Context context) {
        super(context);
    }

    public void init() {
        // The adapter starts empty (null data) and gets the view's add-mode flag, so its rows can
        // reflect selection mode.
        mAdapter = new ChooseAttentionAdapter(R.layout.item_choose_attention, null, getView().getIsAdd());
        getView().setAdapter(mAdapter, LayoutManagerUtils.getLayoutVertical(mContext));

        // The fetch starts before the click listener is set. Any clicks only arrive after the data
        // does, so the order is harmless.
        getFans();

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FansBean bean = (FansBean) mAdapter.getItem(position);

                // In add mode a click flips the row's selection and redraws it. The caller's
                // callback gets the user id and name on both select and deselect.
                if (getView().getIsAdd()) {
                    //选常联系人进来
                    bean.setSelect(!bean.isSelect());
                    mAdapter.setData(position, bean);

                    if (getView().getCallBack() != null) {
                        getView().getCallBack().onCallBack(bean.getUserId(), bean.getUserName());
                    }
                } else {
                    // Outside add mode a click opens that person's detail page by user id.
                    JumpActivityUtils.getInstance(getContext()).jumpPeopleDetailActivity(bean.getUserId());

                }
            }
        });
    }

    /**
     * 获取关注的人
     */
    private void getFans() {
        // The current user's itcode is passed as both the requester and the subject, together with
        // the view's group id and the "attention" type.
        fansModel.getFans(Constants.getUserInfo("itcode",getContext()), Constants.getUserInfo("itcode",getContext()), getView().getGroupId(), pageNo, type, new OnResponseListener<List<FansBean>>() {
            @Override
            public void onSuccess(List<FansBean> bean) {
                setData(pageNo == 1, bean);
            }

            @Override
            public void onFailed(String msg, String tag) {
                getView().showFailing(msg);

            }
        });
    }


    /**
     * 关注
     */
    public void attention(AddressListBean item, int position) {
        // The current isFriend flag decides the direction: followed users are unfollowed, others
        // are followed. The flag and row change only after the server succeeds.
        if (item.isFriend()) {
            peopleDetailModel.delFriend(Constants.getUserInfo("itcode",getContext()), item.getUserId(), new OnResponseListener() {
                @Override
                public void onSuccess(Object bean) {
                    item.setFriend(false);
                    mAdapter.setData(position, item);

                }

                @Override
                public void onFailed(String msg, String tag) {
                    // Failures are shown only while the view is attached, which avoids touching a
                    // view that is gone after the screen closes.
                    if (isViewAttached())
                        getView().showFailing(msg);
                }
            });
        } else {
            peopleDetailModel.addFriend(Constants.getUserInfo("itcode",getContext()), item.getUserId(), new OnResponseListener() {
                @Override
                public void onSuccess(Object bean) {
                    item.setFriend(true);
                    mAdapter.setData(position, item);
                }

                @Override
                public void onFailed(String msg, String tag) {
                    if (isViewAttached())
                        getView().showFailing(msg);
                }
            });
        }
    }


    private void setData(boolean isRefresh, List<FansBean> data) {
        // The size is taken before filtering. For example, three results where one is the current
        // user give a size of 3 but show two rows, and load-more still reports complete.
        int size = data == null ? 0 : data.size();

        if (data != null && data.size() > 0) {
            Iterator<FansBean> iterator = data.iterator();
            while (iterator.hasNext()) {
                FansBean bean = iterator.next();
                // Each response is filtered in place, dropping the current user and the view's
                // friend id. getUserId must be non-null for every bean.
                if (bean.getUserId().equals(Constants.getUserInfo("itcode",getContext()))
                        || bean.getUserId().equals(getView().getFriendId())) {
                    iterator.remove();
                }
            }
        }

        // On a refresh, even a null or empty list replaces the adapter's data, which clears any
        // rows shown before.
        if (isRefresh)
            mAdapter.setNewData(data);
        else {
            if (size > 0)
                mAdapter.addData(data);
        }

        // An empty response ends paging. On a refresh, the end view is hidden because of the true
        // argument.
        if (size == 0)
            mAdapter.loadMoreEnd(isRefresh);
        else
            mAdapter.loadMoreComplete();
    }
}
