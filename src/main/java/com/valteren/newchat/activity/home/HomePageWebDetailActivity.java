/*
 * Shows a post's web page in a WebView, with a bottom bar of like, comment and share actions. The
 * url, info id, like and comment counts, like state, images, content and author name all come from
 * the launch bundle. Counters are filled from it before the presenter is initialised, and later
 * updates arrive through setZanImg, setZanCount and setCommtentCount. Liking and sharing go to the
 * presenter, while the comment action opens the native detail screen for the same info id.
 */
package com.valteren.newchat.activity.home;

import android.content.pm.ApplicationInfo;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valteren.newchat.R;
import com.valteren.newchat.base.BaseActivity;
import com.valteren.newchat.presenter.HomePageWebDetailPresenter;
import com.valteren.newchat.utils.JumpActivityUtils;
import com.valteren.newchat.view.IHomePageWebDetailView;

public class HomePageWebDetailActivity extends BaseActivity <IHomePageWebDetailView,HomePageWebDetailPresenter> implements IHomePageWebDetailView,View.OnClickListener {

    private WebView webView;
    private LinearLayout ll_zan, ll_revert;
    private ImageView iv_zan, iv_share;
    private TextView tv_zan_count, tv_revert_count;


    @Override
    protected HomePageWebDetailPresenter initPresenter() {
        return new HomePageWebDetailPresenter(mContext);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_home_page_web_detail;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initSubViews() {
        webView = (WebView) findViewById(R.id.wb);
        ll_zan = (LinearLayout) findViewById(R.id.ll_zan);
        ll_revert = (LinearLayout) findViewById(R.id.ll_revert);

        iv_zan = (ImageView) findViewById(R.id.iv_zan);
        iv_share = (ImageView) findViewById(R.id.iv_share);

        tv_zan_count = (TextView) findViewById(R.id.tv_zan_count);
        tv_revert_count = (TextView) findViewById(R.id.tv_revert_count);

        webView.getSettings().setJavaScriptEnabled(true);

        // Remote debugging of web content is switched on only for debuggable builds.
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // These settings let page scripts open windows, honour the viewport meta tag, and use DOM
        // storage and the application cache.
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);

        webView.loadUrl(getUrl());
        // A zero or missing count shows as blank text rather than "0", since getInt returns 0 for
        // an absent key.
        tv_zan_count.setText(getZanCount() == 0 ? "" : (getZanCount()+""));
        tv_revert_count.setText(getCommentCount() == 0 ? "" : (getCommentCount() + ""));

        // Runs last, so the presenter starts with the page loading and the counters already
        // filled.
        mPresenter.init();
    }

    @Override
    public void initListeners() {
        ll_zan.setOnClickListener(this);
        ll_revert.setOnClickListener(this);
        iv_share.setOnClickListener(this);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_zan:
                mPresenter.zan();
                break;
            case R.id.ll_revert:
                // Opens the native detail screen for this post's info id.
                JumpActivityUtils.getInstance(mContext).jumpHomePageDetailActivity(getInfoId(), true);
                break;
            case R.id.iv_share:
                mPresenter.share();
                break;
        }
    }

    @Override
    public String getUrl() {
        return getBundle().getString("url");
    }

    @Override
    public String getInfoId() {
        // Unlike the native detail screen, this returns null when info_id is absent.
        return getBundle().getString("info_id");
    }

    @Override
    public int getZanCount() {
        return getBundle().getInt("zan");
    }

    @Override
    public int getCommentCount() {
        return getBundle().getInt("comment");
    }

    @Override
    public int getIsLike() {
        return getBundle().getInt("is_like");
    }

    @Override
    public void setZanImg(int resId) {
        iv_zan.setImageResource(resId);
    }

    @Override
    public void setZanCount(int count) {
        tv_zan_count.setText(count == 0 ? "" : (count+""));
    }

    @Override
    public void setCommtentCount(int count) {
        tv_revert_count.setText(count == 0 ? "" : (count + ""));
    }

    @Override
    public String getImgs() {
        return getBundle().getString("imgs");
    }

    @Override
    public String getContent() {
        return getBundle().getString("content");
    }

    @Override
    public String getCust_name() {
        // The author name is read from the bundle key "form".
        return getBundle().getString("form");
    }
}
