/*
 * Shows a classmate list in a RecyclerView. ClassMatePresenter builds the adapter and layout
 * manager and hands both back through setAdapter, so the activity only looks up the list view and
 * then starts the presenter.
 */
package com.valteren.newchat.activity.address;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.valteren.newchat.R;
import com.valteren.newchat.adapter.ClassMateAdapter;
import com.valteren.newchat.base.BaseActivity;
import com.valteren.newchat.presenter.ClassMatePresenter;
import com.valteren.newchat.view.IClassMateView;

/**
 * 同班同学
 */
public class ClassMateActivity extends BaseActivity<IClassMateView, ClassMatePresenter> implements IClassMateView {
    private RecyclerView rv_list;

    @Override
    protected ClassMatePresenter initPresenter() {
        return new ClassMatePresenter(mContext);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_class_mate;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initSubViews() {
        rv_list = (RecyclerView) findViewById(R.id.rv_list);
        // This must follow the lookup above, because setAdapter writes to rv_list and would fail
        // if the presenter called it while the field was still null.
        mPresenter.init();
    }

    @Override
    public void setAdapter(ClassMateAdapter adapter, LinearLayoutManager manager) {
        rv_list.setLayoutManager(manager);
        rv_list.setAdapter(adapter);
    }
}
