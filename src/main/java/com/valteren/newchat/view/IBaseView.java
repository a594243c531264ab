package com.valteren.newchat.view;

import com.valteren.newchat.interfaces.IPermissionListener;

/**
 * What every screen offers its presenter; BaseActivity, BaseFragment and BaseFragmentActivity
 * implement it.
 */
public interface IBaseView {

    void showFailing(String msg);

    void showLoading();

    void hideLoading();

    void requestRunPermisssion(IPermissionListener iPermissionListener);
}
