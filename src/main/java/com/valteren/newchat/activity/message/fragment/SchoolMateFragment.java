/*
 * Fragment listing schoolmates. SchoolMatePresenter builds the list adapter, reports loading,
 * failures and empty results through the view callbacks, requests runtime permissions through the
 * fragment, and asks for navigation to a person's detail screen or the classmate screen. One empty
 * view serves both "no data" and "no network"; only the latter offers a retry that calls the
 * presenter's list request again.
 */
package com.valteren.newchat.activity.message.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valteren.newchat.R;
import com.valteren.newchat.activity.address.ClassMateActivity;
import com.valteren.newchat.activity.home.PeopleDetailActivity;
import com.valteren.newchat.base.BaseFragment;
import com.valteren.newchat.interfaces.IPermissionListener;
import com.valteren.newchat.presenter.SchoolMatePresenter;
import com.valteren.newchat.utils.ViewUtils;
import com.valteren.newchat.view.ISchoolMateView;
import com.valteren.newchat.widget.ViewEmpty;

/**
 * 校友
 */
public class SchoolMateFragment extends BaseFragment<ISchoolMateView, SchoolMatePresenter> implements ISchoolMateView {
    private RecyclerView rv_list;
    private View empty;

    /**
     * The page index is stored in the arguments under "position", so it is restored with the
     * fragment when the system recreates it.
     */
    public static SchoolMateFragment instantiation(int position) {
        SchoolMateFragment fragment = new SchoolMateFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected SchoolMatePresenter initPresenter() {
        return new SchoolMatePresenter(mContext);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_school_mate;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initSubViews() {
        // Views are found inside mView, the inflated fragment layout, so this must run after
        // inflation and before the presenter starts.
        rv_list = mView.findViewById(R.id.rv_list);
        empty = mView.findViewById(R.id.empty);
        mPresenter.init();
    }

    @Override
    public void setAdapter(BaseQuickAdapter adapter, LinearLayoutManager layoutManager) {
        rv_list.setLayoutManager(layoutManager);
        rv_list.setAdapter(adapter);
    }

    @Override
    public void setEmptyVisible(boolean isEmpty, boolean isNetwork) {
        // Only the network case gets a tap listener for retry; a plain empty list passes null, so
        // tapping the empty view then does nothing.
        View.OnClickListener listener = isNetwork ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getSchoolMateList();
            }
        } : null;
        // Example: isNetwork true picks the wifi icon with the network text, and false picks the
        // attention icon with the alumnus text.
        ViewEmpty.setEmpty(empty, isNetwork ? R.mipmap.icon_empty_wifi : R.mipmap.icon_empty_attention,
                isNetwork ? R.string.text_empty_network : R.string.text_empty_alumnus, listener);
        // Visibility depends on isEmpty alone, so setEmptyVisible(false, true) still hides the
        // view even though the network listener was just set.
        empty.setVisibility(ViewUtils.getVisible(isEmpty));
    }

    @Override
    public void jumpPeopleDetailActivity(Bundle bundle) {
        jumpActivity(PeopleDetailActivity.class, bundle);
    }

    @Override
    public void jumpClassMateActivity() {
        jumpActivity(ClassMateActivity.class);
    }

    @Override
    public void showLoading() {
        startLoadingAnim();
    }

    @Override
    public void hideLoading() {
        stopLoadingAnim();
    }

    @Override
    public void showFailing(String msg) {
        showToast(msg);
    }

    @Override
    public void requestRunPermisssion(IPermissionListener listener) {
        requestPermisssion(listener);
    }
}
