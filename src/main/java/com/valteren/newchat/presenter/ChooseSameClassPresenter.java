/*
 * Lists the current user's classmates and either toggles them for a caller or opens their profile.
 * init builds the adapter, attaches it to the view, starts getClassMate and wires item clicks
 * according to the view's getIsAdd flag. Each response has the current user and the view's friend
 * id removed before it replaces the adapter data. attention follows or unfollows a classmate
 * through the people-detail model and updates that row on success.
 */
package com.valteren.newchat.presenter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valteren.newchat.R;
import com.valteren.newchat.adapter.ChooseSameClassAdaper;
import com.valteren.newchat.bean.ClassMateBean;
import com.valteren.newchat.bean.SameClassBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.model.IClassMateModel;
import com.valteren.newchat.model.IPeopleDetailOldModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.model.impl.ClassMateModelImpl;
import com.valteren.newchat.model.impl.PeopleDetailOldModelImpl;
import com.valteren.newchat.utils.JumpActivityUtils;
import com.valteren.newchat.utils.LayoutManagerUtils;
import com.valteren.newchat.view.IChooseSameClassView;

import java.util.Iterator;
import java.util.List;

public class ChooseSameClassPresenter extends BasePresenterImpl<IChooseSameClassView> {

    /**
     * This is created in init, so setData and attention must not run before init.
     */
    private BaseQuickAdapter mAdapter;
    private IPeopleDetailOldModel peopleDetailModel = new PeopleDetailOldModelImpl(getContext());
    private IClassMateModel classMateModel = new ClassMateModelImpl(getContext());

    public ChooseSameClassPresenter(Context context) {
        super(context);
    }

    public void init() {
        // The adapter starts with no data and gets the add-mode flag from the view.
        mAdapter = new ChooseSameClassAdaper(R.layout.item_same_class, null, getView().getIsAdd());
        getView().setAdapter(mAdapter, LayoutManagerUtils.getLayoutVertical(getContext()));

        getClassMate();

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ClassMateBean bean = (ClassMateBean) mAdapter.getItem(position);

                // In add mode a click flips selection in place and reports the user id and name to
                // the callback, if there is one, each time.
                if (getView().getIsAdd()) {
                    //如果是添加群成员回调
                    bean.setSelect(!bean.isSelect());
                    mAdapter.setData(position, bean);

                    if (getView().getCallBack() != null) {
                        getView().getCallBack().onCallBack(bean.getUserId(), bean.getUserName());
                    }

                } else {
                    // Outside add mode a click opens that classmate's detail page.
                    JumpActivityUtils.getInstance(getContext()).jumpPeopleDetailActivity(bean.getUserId());

                }

            }
        });
    }


    /**
     * 获取同班同学
     */
    public void getClassMate() {
        // The list is fetched in a single call keyed by the stored itcode, with no paging.
        classMateModel.getClassMateList(Constants.getUserInfo("itcode",getContext()), new OnResponseListener<List<ClassMateBean>>() {
            @Override
            public void onSuccess(List<ClassMateBean> bean) {
                setData(bean);
            }

            @Override
            public void onFailed(String msg, String tag) {
                // The error is shown only while the view is still attached.
                if (isViewAttached())
                    getView().showFailing(msg);
            }
        });
    }


    /**
     * 关注
     */
    public void attention(SameClassBean item, int position) {
        // The isFriend flag picks delFriend or addFriend. The row is redrawn with the flipped flag
        // only when the call succeeds.
        if (item.isFriend()) {
            //取消关注
            peopleDetailModel.delFriend(Constants.getUserInfo("itcode",getContext()), item.getUserId(), new OnResponseListener() {
                @Override
                public void onSuccess(Object bean) {
                    item.setFriend(false);
                    mAdapter.setData(position, item);
                }

                @Override
                public void onFailed(String msg, String tag) {
                    // This failure path calls getView() without checking isViewAttached first.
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
                    getView().showFailing(msg);
                }
            });
        }
    }

    /**
     * A null or empty response leaves the adapter as it was, so previously shown classmates
     * remain.
     */
    private void setData(List<ClassMateBean> data) {
        if (data != null && data.size() > 0) {
            Iterator<ClassMateBean> iterator = data.iterator();
            while (iterator.hasNext()) {
                ClassMateBean bean = iterator.next();
                // The current user and the view's friend id are removed from the list in place.
                // getUserId must be non-null on each bean.
                if (bean.getUserId().equals(Constants.getUserInfo("itcode",getContext()))
                        || bean.getUserId().equals(getView().getFriendId())) {
                    iterator.remove();
                }
            }
            // The filtered list replaces the adapter data, even if filtering has left it empty.
            mAdapter.setNewData(data);
        }
    }

}
