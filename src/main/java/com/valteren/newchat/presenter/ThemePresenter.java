/*
 * Binds the theme view to the base presenter and adds no behaviour of its own.
 */
package com.valteren.newchat.presenter;

import android.content.Context;

import com.valteren.newchat.view.IThemeView;

/**
 * 主题界面
 */
public class ThemePresenter extends BasePresenterImpl<IThemeView> {

    public ThemePresenter(Context context) {
        super(context);
    }
}
