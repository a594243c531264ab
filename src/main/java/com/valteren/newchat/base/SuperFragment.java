/*
 * Base support fragment that inflates its layout once, adds a loading overlay to the host
 * activity's content view and then runs the presenter and init hooks. onCreateView caches the view
 * in mView, so later calls return the same view without repeating setup. Toasts and most jumps use
 * mContext, the host activity. The result-returning jumps build their own intent and start it from
 * the fragment only when the package manager resolves it. onDestroy detaches the presenter, and
 * setMenuVisibility ties the root view's visibility to the menu flag.
 */
package com.valteren.newchat.base;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.valteren.newchat.R;
import com.valteren.newchat.interfaces.IInitable;
import com.valteren.newchat.utils.JumpActivityUtils;

public abstract class SuperFragment extends Fragment implements IInitable {

    protected View mView = null;

    protected Context mContext;

    /**
     * 获取传递值时bundle的键值
     */
    protected final String BUNDLEPARAM = "bundleParam";

    private View loading;

    /**
     * 加载子类布局文件
     */
    protected abstract int getContentViewId();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The null check limits inflation, overlay creation and presenter attachment to one run
        // while mView stays set, even if the framework asks for the view again.
        if (mView == null)
        {
            mView=  inflater.inflate(getContentViewId(), container,false);
            // Set before loading(), which inflates with it. This needs the fragment to be attached
            // so that getActivity() returns the host.
            mContext=getActivity();
            loading();
            attachPresenter();
            initData();
            initSubViews();
            initListeners();
        }
        return mView;
    }

    protected abstract void attachPresenter();
    protected abstract void dettachPresenter();

    /**
     * 显示toast
     *
     * @param msg
     */
    public void showToast(String msg) {
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示toast
     *
     * @param resId
     */
    public void showToast(int resId) {
        Toast.makeText(mContext, resId, Toast.LENGTH_SHORT).show();
    }
    /**
     * 跳转到指定的Activity
     *
     * @param targetClass
     */
    protected void jumpActivity(Class targetClass) {
        JumpActivityUtils.getInstance(mContext).jumpActivity(targetClass);
    }

    /**
     * 跳转到指定的Activity
     *
     * @param i
     */
    protected void jumpActivity(Intent i) {
        JumpActivityUtils.getInstance(mContext).jumpActivity(i);
    }

    /**
     * 跳转到指定的Activity
     *
     * @param targetClass
     */
    public void jumpActivity(Class targetClass, Bundle bundle) {
        JumpActivityUtils.getInstance(mContext).jumpActivity(targetClass,bundle);
    }

    /**
     * 跳转到指定的Activity 并返回结果
     * @param targetClass
     * @param resultCode
     */
    public void jumpResultActivity(Class targetClass,int resultCode){
        Intent intent = new Intent(mContext, targetClass);
        PackageManager packageManager = mContext.getPackageManager();
        mContext.getPackageManager();
        // With MATCH_DEFAULT_ONLY, resolveActivity returns null when no activity matches, so an
        // unresolvable target is skipped without a launch. The catch logs an
        // ActivityNotFoundException instead of letting it propagate.
        if (packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            try {
                // Started through the fragment, so the result comes back to this fragment's
                // onActivityResult with resultCode as the request code.
                startActivityForResult(intent, resultCode);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 跳转到指定的Activity 并返回结果,需要传入bundle
     * @param targetClass
     */
    public void jumpResultActivity(Class targetClass, Bundle bundle, int resultCode) {
        Intent intent = new Intent(mContext, targetClass);
        // Stored under BUNDLEPARAM, the key that getBundle in the base activities reads.
        intent.putExtra(BUNDLEPARAM, bundle);
        PackageManager packageManager = mContext.getPackageManager();
        mContext.getPackageManager();
        if (packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            try {
                startActivityForResult(intent,resultCode);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 添加loading动画
     */
    protected void loading(){
        // The overlay goes into the activity's content view, not the fragment's layout, so when
        // shown it covers the host's whole content area and blocks touches there.
        ViewGroup contentView =(ViewGroup) getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        loading = LayoutInflater.from(mContext).inflate(R.layout.layout_loading,contentView,false);
        contentView.addView(loading);
        loading.setClickable(true);
        stopLoadingAnim();
    }
    public void startLoadingAnim(){
        if(loading != null){
            loading.setVisibility(View.VISIBLE);
        }
    }
    public void stopLoadingAnim(){
        if(loading != null){
            loading.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        dettachPresenter();
        System.gc();
        super.onDestroy();

    }

    /**
     * While this is false, setMenuVisibility drives the root view's visibility. A subclass that
     * sets it true keeps its view unchanged.
     */
    protected boolean isMenuVisible=false;//默认不可见
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (isMenuVisible){
            return;
        }
        // For example, setMenuVisibility(false) on a fragment with a view sets that view GONE. A
        // call made before the view exists changes only the state in super.
        if (getView() != null) {
            getView().setVisibility(menuVisible? View.VISIBLE:View.GONE);
        }
    }
}//end of Fragment
