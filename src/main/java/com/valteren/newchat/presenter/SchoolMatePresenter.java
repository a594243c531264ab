/*
 * Drives a paged list of schoolmates for the current user's school and class. init builds the
 * adapter, hands it to the view and loads page 1. The adapter's load-more callback raises
 * pageIndex and fetches again, and every response, success or failure, goes through setData. On
 * each first-page load setData puts an extra entry at the top whose English name is the class-mate
 * label, and item clicks use that same label to tell this entry apart from real people.
 */
package com.valteren.newchat.presenter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valteren.newchat.R;
import com.valteren.newchat.adapter.SchoolMateAdapter;
import com.valteren.newchat.bean.SameClassBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.model.IChooseSameClassModel;
import com.valteren.newchat.model.OnResponseListener;
import com.valteren.newchat.model.impl.SameClassModelImpl;
import com.valteren.newchat.utils.LayoutManagerUtils;
import com.valteren.newchat.view.ISchoolMateView;

import java.util.ArrayList;
import java.util.List;

public class SchoolMatePresenter extends BasePresenterImpl<ISchoolMateView> {

    private IChooseSameClassModel schoolMateModel;
    /**
     * Created in init, so init must run before any fetch result arrives; setData writes to this
     * adapter.
     */
    private BaseQuickAdapter mAdapter;
    /**
     * Fixed category sent with every request for this list.
     */
    private final String type = "alumni";
    /**
     * One-based page number; setData treats page 1 as a refresh and any later page as an append.
     */
    private int pageIndex = 1;

    public SchoolMatePresenter(Context context) {
        super(context);
        schoolMateModel = new SameClassModelImpl(getContext());
    }

    public void init() {
        mAdapter = new SchoolMateAdapter(R.layout.item_school_mate, null);
        getView().setAdapter(mAdapter, LayoutManagerUtils.getLayoutVertical(getContext()));
        getSchoolMateList();
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Raised before the fetch so the request asks for the next page; the callbacks
                // read it later to choose between refresh and append.
                pageIndex += 1;
                getSchoolMateList();
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SameClassBean bean = (SameClassBean) mAdapter.getItem(position);
                // The header row built in setData carries this label as its English name and has
                // no user id set, so it opens the class-mate screen; any other row opens that
                // person's detail page.
                if (bean.getUserNameEn().equals(getContext().getResources()
                        .getString(R.string.text_class_mate))) {
                    jumpClassMateActivity();
                } else {
                    jumpPeopleDetailActivity(bean.getUserId());
                }
            }
        });
    }

    public void getSchoolMateList() {
        schoolMateModel.getClassMate(Constants.getUserInfo("itcode", getContext()), "",
                pageIndex, type,
                Constants.getUserInfo("school_code", getContext()),
                Constants.getUserInfo("class_name", getContext()),
                new OnResponseListener<List<SameClassBean>>() {
                    @Override
                    public void onSuccess(List<SameClassBean> bean) {
                        // pageIndex is read when the response arrives, so a result counts as a
                        // refresh only if the counter is still 1 at that moment.
                        setData(pageIndex == 1, bean, false);
                    }

                    @Override
                    public void onFailed(String msg, String tag) {
                        getView().showFailing(msg);
                        // The empty result is posted 100 ms after the failure message is shown and
                        // passes true as isNetwork, which reaches the view's empty-state call on a
                        // first page.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setData(pageIndex == 1, new ArrayList<SameClassBean>(), true);
                            }
                        }, 100);
                    }
                });
    }

    private void setData(boolean isRefresh, List<SameClassBean> data, boolean isNetwork) {
        // Size is taken before the header row is added, so it counts only the entries the server
        // returned.
        int size = data == null ? 0 : data.size();
        if (isRefresh) {
            if (data == null) {
                data = new ArrayList<>();
            }
            // Header entry whose only field set is the English name, which the click listener
            // matches against.
            SameClassBean bean = new SameClassBean();
            bean.setUserNameEn(getContext().getResources()
                    .getString(R.string.text_class_mate));
            // Inserts into the list the model returned, so that list now holds the header as well.
            data.add(0, bean);
            mAdapter.setNewData(data);
            // The empty state is shown only on a refresh with no real entries, while the header
            // row stays in the adapter.
            if (size == 0) {
                getView().setEmptyVisible(true, isNetwork);
            }
        } else if (size > 0) {
            mAdapter.addData(data);
        }

        // Fewer than 10 real entries is taken as the last page. Example: page 1 with 7 people
        // shows 8 rows and calls loadMoreEnd(true); page 2 with 10 people calls loadMoreComplete,
        // so another page can be requested.
        if (size < 10) {
            mAdapter.loadMoreEnd(isRefresh);
        } else {
            mAdapter.loadMoreComplete();
        }
    }

    void jumpPeopleDetailActivity(String userId) {
        // The detail screen receives the user id under the key friendId.
        Bundle bundle = new Bundle();
        bundle.putString("friendId", userId);
        getView().jumpPeopleDetailActivity(bundle);
    }

    void jumpClassMateActivity() {
        getView().jumpClassMateActivity();
    }

}
