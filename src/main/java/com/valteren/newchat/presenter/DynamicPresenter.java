/*
 * Holds no logic of its own; it only binds an IDynamicView to the base presenter.
 */
package com.valteren.newchat.presenter;

import android.content.Context;

import com.valteren.newchat.view.IDynamicView;

/**
 * 动态页：标签与页面切换由界面自己完成
 */
public class DynamicPresenter extends BasePresenterImpl<IDynamicView> {

    public DynamicPresenter(Context context) {
        super(context);
    }
}
