/*
 * Adds a presenter to the SuperFragmentActivity lifecycle and maps the IBaseView callbacks onto
 * its helpers. SuperFragmentActivity.onCreate calls attachPresenter, which creates the presenter
 * through the subclass's initPresenter and attaches this view. onDestroy calls dettachPresenter to
 * release it. Permission requests and results go through the shared PermisssionUtils instance.
 * Loading and failure callbacks become the overlay and a toast.
 */
package com.valteren.newchat.base;

import android.support.annotation.NonNull;

import com.valteren.newchat.interfaces.IPermissionListener;
import com.valteren.newchat.presenter.BasePresenterImpl;
import com.valteren.newchat.utils.PermisssionUtils;
import com.valteren.newchat.view.IBaseView;

public abstract class BaseFragmentActivity<V,T extends BasePresenterImpl> extends SuperFragmentActivity implements IBaseView {

    protected T mPresenter;

    @Override
    protected void attachPresenter() {
        mPresenter = initPresenter();
        // initPresenter must return a non-null presenter, since attach is called on it
        // immediately.
        mPresenter.attach(this);
    }

    @Override
    protected void dettachPresenter() {
        if(mPresenter != null){
            mPresenter.dettach();
            // After the field is nulled, later detach calls do nothing.
            mPresenter = null;
        }
    }

    protected abstract T initPresenter();

    @Override
    public void initListeners() {

    }

    /**
     * 权限 调用系统弹出权限Dialog，询问用户是否授权
     */
    public void requestPermisssion(IPermissionListener iPermissionListener){
        PermisssionUtils.getInstance().requestPermisssion(this, iPermissionListener);
    }

    /**
     *  注意父类的这个方法需要
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded after super so the shared helper can resolve the listener from the last
        // requestPermisssion call.
        PermisssionUtils.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void showFailing(String msg){
        showToast(msg);
    }

    @Override
    public void requestRunPermisssion(IPermissionListener iPermissionListener) {
        requestPermisssion(iPermissionListener);
    }

    @Override
    public void showLoading() {
        startLoadingAnim();
    }

    @Override
    public void hideLoading() {
        stopLoadingAnim();
    }

}
