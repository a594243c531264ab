/*
 * Presenter for IQRActivityView that only passes its context to the base presenter constructor.
 */
package com.valteren.newchat.presenter;

import android.content.Context;

import com.valteren.newchat.view.IQRActivityView;

public class QRActivityPresenter  extends BasePresenterImpl<IQRActivityView> {
    /**
     * @param context The context of view
     */
    public QRActivityPresenter(Context context) {
        super(context);
    }
}
