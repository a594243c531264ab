/*
 * Base FragmentActivity with the same startup as the plain base activity. onCreate sets the
 * layout, configures the status bar, registers with ActivityUtils, sets mContext, adds the loading
 * overlay, and then runs attachPresenter, initData, initSubViews and initListeners in that order.
 * All jump helpers here, including the Intent one, go through JumpActivityUtils, and getBundle
 * reads the extra under BUNDLEPARAM. onDestroy detaches the presenter and removes the activity
 * from ActivityUtils before super.onDestroy.
 */
package com.valteren.newchat.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.valteren.newchat.R;
import com.valteren.newchat.interfaces.IInitable;
import com.valteren.newchat.utils.ActivityUtils;
import com.valteren.newchat.utils.JumpActivityUtils;
import com.valteren.newchat.utils.StatusBarUtil;

/**
 * FragmentActivity基类 用于封装操作
 */
public abstract class SuperFragmentActivity extends FragmentActivity implements IInitable {
    /**
     * 上下文
     */
    protected Context mContext;

    /**
     * 获取传递值时bundle的键值
     */
    protected final String BUNDLEPARAM = "bundleParam";

    /**
     * Checked only in onCreate, so it must be set before super.onCreate runs, for example in a
     * field initializer.
     */
    protected boolean isScreen = false;

    /**
     * 加载子类布局文件
     */
    protected abstract int getContentViewId();

    private View loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());

        //延伸到状态栏
        if(!isScreen){
            // Default branch: StatusBarUtil is called with 255 to make the status bar translucent.
            StatusBarUtil.setTranslucent(this,255);
        }else{
            if (Build.VERSION.SDK_INT > 21) {
                View decorView = getWindow().getDecorView();
                // Unlike the plain base activity, this sets LIGHT_STATUS_BAR with
                // LAYOUT_FULLSCREEN. Content draws under the status bar, which uses dark icons.
                // The branch applies only above API 21.
                int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                decorView.setSystemUiVisibility(option);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
        }

        //添加到堆栈管理
        ActivityUtils.addActivity(this);
        //初始化数据
        this.mContext = this;
        // mContext is set just above because loading() inflates with it. The overlay exists before
        // attachPresenter, so a presenter can show loading during setup.
        loading();
        attachPresenter();
        initData();
        initSubViews();
        initListeners();
    }

    protected abstract void attachPresenter();
    protected abstract void dettachPresenter();

    /**
     * 显示toast
     *
     * @param msg
     */
    public void showToast(String msg) {
        Toast.makeText(mContext, msg,  Toast.LENGTH_SHORT).show();
    }

    /**
     * 添加loading动画
     */
    protected void loading(){
        ViewGroup contentView =(ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
        loading = LayoutInflater.from(mContext).inflate(R.layout.layout_loading,contentView,false);
        contentView.addView(loading);
        // Clickable, so while visible it takes touches meant for the views beneath it. It starts
        // hidden, and both toggles ignore calls made before it exists.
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
        JumpActivityUtils.getInstance(mContext).jumpResultActivity(targetClass,resultCode);
    }

    /**
     * 跳转到指定的Activity 并返回结果,需要传入bundle
     * @param targetClass
     */
    public void jumpResultActivity(Class targetClass, Bundle bundle, int resultCode) {
        JumpActivityUtils.getInstance(mContext).jumpResultActivity(targetClass,bundle,resultCode);
    }

    /**
     *  获取intent传递过来的bundle
     * @return
     */
    protected Bundle getBundle() {
        // Returns null if the intent carries no bundle under BUNDLEPARAM.
        return getIntent().getBundleExtra(BUNDLEPARAM);
    }

    /**
     * 销毁当前activity
     */
    @Override
    protected void onDestroy() {
        // The presenter is detached before ActivityUtils drops the activity and the framework
        // teardown runs.
        dettachPresenter();
        //销毁Activity
        ActivityUtils.finishSingleActivity(this);
        System.gc();
        super.onDestroy();
    }

}//end of SuperFragmentActivity
