/*
 * Shows only an empty-state placeholder: initSubViews fills the view with id empty with an icon
 * and a text resource through ViewEmpty.setEmpty. A ThemePresenter is created, but none of its
 * methods are called in this class.
 */
package com.valteren.newchat.activity.mine;

import android.view.View;

import com.valteren.newchat.R;
import com.valteren.newchat.base.BaseActivity;
import com.valteren.newchat.presenter.ThemePresenter;
import com.valteren.newchat.view.IThemeView;
import com.valteren.newchat.widget.ViewEmpty;

/**
 * @ClassName: ThemeActivity
 */

public class ThemeActivity extends BaseActivity<IThemeView, ThemePresenter> implements IThemeView {
    private View empty;

    @Override
    protected ThemePresenter initPresenter() {
        return new ThemePresenter(mContext);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_theme;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initSubViews() {
        empty = findViewById(R.id.empty);
        ViewEmpty.setEmpty(empty, R.mipmap.icon_empty_people_detail, R.string.text_empty_building_expect);
    }
}
