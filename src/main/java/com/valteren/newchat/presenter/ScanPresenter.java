package com.valteren.newchat.presenter;

import android.content.Context;

import com.valteren.newchat.view.IScanView;

/**
 * Presenter for the scan screen. It adds nothing to the base presenter.
 */
public class ScanPresenter extends BasePresenterImpl<IScanView> {

    /**
     * @param context The context of view
     */
    public ScanPresenter(Context context) {
        super(context);
    }
}
