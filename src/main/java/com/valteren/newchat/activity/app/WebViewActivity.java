/*
 * Hosts an in-app web page and lets that page drive native features through a script bridge. The
 * launch bundle supplies the URL and title, and this activity is exposed to page script as
 * "android". Through that bridge the page reads stored user data, rebuilds the top bar, opens
 * chats, pickers and image viewers, and starts or stops a background service. setNavBarButtons
 * stores the page's bar setup in webTopBarBean, which the scroll callback then reads to fade the
 * bar. File-chooser callbacks wait in uploadFile or uploadFiles until onActivityResult delivers
 * the pick, and a broadcast receiver registered in initData stays registered until onDestroy.
 */
package com.valteren.newchat.activity.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSONObject;
import com.valteren.newchat.R;
import com.valteren.newchat.activity.address.CreateTeamActivity;
import com.valteren.newchat.activity.home.PeopleDetailActivity;
import com.valteren.newchat.activity.message.PictureBrowseActivity;
import com.valteren.newchat.activity.message.SingleChatActivity;
import com.valteren.newchat.base.BaseActivity;
import com.valteren.newchat.bean.AppBarBean;
import com.valteren.newchat.bean.ImageBean;
import com.valteren.newchat.bean.WebTopBarBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.presenter.WebViewPresenter;
import com.valteren.newchat.service.CoreService;
import com.valteren.newchat.utils.DeviceUtils;
import com.valteren.newchat.utils.FileUtils;
import com.valteren.newchat.utils.JsonUtils;
import com.valteren.newchat.utils.LocationUtils;
import com.valteren.newchat.utils.LogUtils;
import com.valteren.newchat.utils.NetUtils;
import com.valteren.newchat.utils.SharedPreferencesUtils;
import com.valteren.newchat.utils.ViewUtils;
import com.valteren.newchat.view.IWebViewView;
import com.valteren.newchat.widget.ActionSheet;
import com.valteren.newchat.widget.CustomItemPicker;
import com.valteren.newchat.widget.TopBarAppView;
import com.valteren.newchat.widget.ViewEmpty;
import com.valteren.newchat.widget.X5WebView;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WebViewActivity extends BaseActivity<IWebViewView, WebViewPresenter> implements IWebViewView {

    private TopBarAppView topbar;
    private X5WebView wb;
    private Intent mService;
    /**
     * Background alpha of the top bar while a styled page scrolls, clamped to the range 0 to 255
     * before it is applied.
     */
    private int mAlpha = 0;
    /**
     * Copied into isScreen before super.onCreate and passed to the top bar, so content is laid out
     * under the status bar.
     */
    private boolean isFullScreen = true;
    /**
     * Pending single-file callback from the openFileChooser variants. It is set just before the
     * chooser opens and nulled once a value is delivered.
     */
    private ValueCallback<Uri> uploadFile;
    /**
     * Pending multi-file callback from onShowFileChooser, with the same lifecycle as uploadFile.
     */
    private ValueCallback<Uri[]> uploadFiles;
    /**
     * Last bar setup sent by the page. It stays null until the page calls setNavBarButtons, and
     * until then scrolling leaves the bar alone.
     */
    private WebTopBarBean webTopBarBean;
    private ProgressBar pb;
    private View empty;
    /**
     * Budget of left-side slots. setNavBarButtons resets it to 4, and each back, text or close
     * control spends one; what remains caps how many custom left buttons are added.
     */
    private int count = 4;
    private UpdateToken updateToken;
    private IntentFilter intentFilter;
    /**
     * Request code for the location settings screen. onActivityResult has no case for it, so a
     * result with this code falls through to the default branch.
     */
    private int GPS_REQUEST_CODE = 10;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already in place during base-class creation;
        // initSubViews later reads it to decide whether the web view needs top padding.
        isScreen = isFullScreen;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected WebViewPresenter initPresenter() {
        return new WebViewPresenter(mContext);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initData() {
        // Draws the window behind the status bar with dark status icons. This is why the top bar
        // is told it is full-status and the web view gets padded below it.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        LocationUtils locationUtils = new LocationUtils();
        locationUtils.initLocation(mContext);
        // Registers for two actions. USER_SESSION_UPDATE asks the page to refresh its token, and
        // SERVICE_START loads the local server page; the receiver is removed in onDestroy.
        intentFilter = new IntentFilter();//创建过滤器
        intentFilter.addAction("android.intent.action.USER_SESSION_UPDATE");//添加动作值
        intentFilter.addAction("android.intent.action.SERVICE_START");
        updateToken = new UpdateToken();//创建广播接收者实例
        registerReceiver(updateToken, intentFilter);//执行注册广播接收者操作
    }

    @Override
    public void initSubViews() {
        topbar = (TopBarAppView) findViewById(R.id.topbar);
        topbar.setStatusFull(isFullScreen);
        empty = findViewById(R.id.empty);
        pb = (ProgressBar) findViewById(R.id.pb);
        mService = new Intent(mContext, CoreService.class);
        wb = (X5WebView) findViewById(R.id.wb);
        // Static switch that turns on remote debugging of web contents for every web view in the
        // process, not only this one.
        X5WebView.setWebContentsDebuggingEnabled(true);
        // Every @JavascriptInterface method below becomes callable from page script as
        // window.android. Those calls arrive off the main thread, which is why the UI work inside
        // them goes through runOnUiThread or post.
        wb.addJavascriptInterface(this, "android");
        // Downloads are not saved in-app; the URL is handed to an external viewer.
        wb.setDownloadListener(new MyWebViewDownLoadListener());
        wb.requestFocus();

        WebSettings webSettings = wb.getSettings();
        //支持File协议
        webSettings.setAllowFileAccess(true);
        //支持js
        webSettings.setJavaScriptEnabled(true);
        //支持通过JS打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Keeps the engine's default user agent and appends a marker, so pages can detect that
        // they run inside this app.
        String userAgent = webSettings.getUserAgentString();
        webSettings.setUserAgentString(userAgent + "; Edudot");

        // Default back arrow: it steps back through page history and finishes the activity only
        // when there is no history left.
        topbar.setBackListener(R.mipmap.icon_return, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wb.canGoBack()) {
                    wb.goBack();
                } else {
                    finish();
                }
            }
        });

        topbar.setFinishListener(R.mipmap.icon_finish, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Runs after wb and topbar are found, so any callback from the presenter into load or
        // setTopBarTitle sees both views set.
        mPresenter.initData();

        if (isScreen) {
            // The bar's height is zero until the first layout pass, so padding waits for pre-draw.
            // The listener removes itself, so this runs once and pushes page content below the
            // overlaid bar.
            topbar.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    topbar.getViewTreeObserver().removeOnPreDrawListener(this);
                    final int w = topbar.getWidth();
                    int h = topbar.getHeight();
                    wb.setPadding(0, h, 0, 0);
                    return true;
                }
            });
        }
    }

    @Override
    public void initListeners() {

        //监听web滚动
        wb.setOnScrollChangedCallback(new X5WebView.
                OnScrollChangedCallback() {
            @Override
            public void onScroll(int dx, int dy,
                                 int scrollX, int scrollY) {
                // Fading happens only for page styles other than 0, where the bar starts
                // transparent over the content. Style 0 keeps the opaque bar set in
                // setNavBarButtons.
                if (null != webTopBarBean && webTopBarBean.getPagestyle() != 0) {
                    // The callback's second argument is used directly as alpha. For example, 120
                    // stays 120 and keeps white icons with the normal title color; 300 clamps to
                    // 255 and switches to dark icons with the change color.
                    mAlpha = dy;
                    if (mAlpha >= 255) {
                        mAlpha = 255;
                        topbar.setBackImg(R.mipmap.icon_return);
                        topbar.setFinishImg(R.mipmap.icon_finish);
                        mPresenter.setTopBarStatus(true, webTopBarBean);
                        if (null != webTopBarBean.getCenter())
                            topbar.setTitleTxtColor(webTopBarBean.getCenter().getChangecolor());
                    } else {
                        topbar.setBackImg(R.mipmap.icon_white_return);
                        topbar.setFinishImg(R.mipmap.icon_white_finish);
                        mPresenter.setTopBarStatus(false, webTopBarBean);
                        if (null != webTopBarBean.getCenter())
                            topbar.setTitleTxtColor(webTopBarBean.getCenter().getTitlecolor());
                    }
                    topbar.setBackgroundColorAlpha(mAlpha);
                }
            }
        });

        wb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Phone links open the dialer with the number filled in. Returning true stops the
                // web view from trying to load them.
                if (url.startsWith("tel:")) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                    return true;
                }
                // The bridge serves the opened page's host alone: a link elsewhere opens outside.
                if (!TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(getUrl()).getHost())) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                }
                // Returning false lets the web view load same-host links itself. Because hosts are
                // compared with TextUtils.equals, two URLs that both lack a host count as a match.
                return false;
            }
        });

        wb.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden; any other value shows it with that progress. The
                // progress bar is reused across page loads.
                if (100 == newProgress) {
                    pb.setVisibility(View.GONE);
                } else {
                    pb.setProgress(newProgress);
                    pb.setVisibility(View.VISIBLE);
                }
                super.onProgressChanged(view, newProgress);
            }

            // Each openFileChooser variant only stores the single-Uri callback and opens the
            // chooser. The chosen file comes back through onActivityResult with request code 0.
            public void openFileChooser(com.tencent.smtt.sdk.ValueCallback<Uri> uploadMsg,
                                        String acceptType) {
                Log.i("test", "openFileChooser 1");
                uploadFile = uploadMsg;
                openFileChooseProcess();
            }

            public void openFileChooser(com.tencent.smtt.sdk.ValueCallback<Uri> uploadMsgs) {
                Log.i("test", "openFileChooser 2");
                uploadFile = uploadMsgs;
                openFileChooseProcess();
            }

            @Override
            public void openFileChooser(com.tencent.smtt.sdk.ValueCallback<Uri> uploadMsg,
                                        String acceptType, String capture) {
                Log.i("test", "openFileChooser 3");
                uploadFile = uploadMsg;
                openFileChooseProcess();

            }

            @Override
            public boolean onShowFileChooser(WebView webView, com.tencent.smtt.sdk.ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                Log.i("test", "openFileChooser 4:" + filePathCallback
                        .toString());
                // Returning true tells the engine this activity will call filePathCallback itself,
                // later in onActivityResult.
                uploadFiles = filePathCallback;
                openFileChooseProcess();
                return true;
            }
        });

        wb.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                setWebImageLongClickListener();
                // Returns false, so the long click is not consumed and the view's default handling
                // still runs after the image check.
                return false;
            }
        });
    }

    /**
     * Request code 0 is the only case onActivityResult handles, and the MIME filter limits the
     * chooser to images.
     */
    private void openFileChooseProcess() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "File Browser"), 0);
    }

    @JavascriptInterface
    public void onPreviewFiles(String json) {
        Uri uri = Uri.parse(json);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    @Override
    public String getUrl() {
        // Empty when the launch bundle has no url. shouldOverrideUrlLoading also uses this value's
        // host to decide which links stay in the web view.
        return getBundle().getString("url", "");
    }

    @Override
    public String getTopBarTitle() {
        return getBundle().getString("title", "");
    }

    @Override
    public void setNoWifiLayoutVisible(boolean visible) {
        // The empty view and the web view are always shown the opposite way. The retry handler
        // reloads the start URL only when a network is available; otherwise the empty view stays.
        empty.setVisibility(ViewUtils.getVisible(visible));
        ViewEmpty.setEmpty(empty, R.mipmap.icon_empty_wifi, R.string.text_empty_network, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetUtils.isNetworkAvailable(mContext)) {
                    load(getUrl());
                    setNoWifiLayoutVisible(false);
                } else {
                    setNoWifiLayoutVisible(true);
                }
            }
        });
        wb.setVisibility(ViewUtils.getVisible(!visible));
    }

    @Override
    public void load(String url) {
        LogUtils.e("------" + url);
        wb.loadUrl(url);
    }

    //长按事件监听（可以根据需要拓展更多） 仅处理图片
    private void setWebImageLongClickListener() {
        // Only plain images and images inside links get the save sheet; for those types getExtra
        // holds the image URL.
        X5WebView.HitTestResult result = wb.getHitTestResult();
        if (null == result)
            return;
        int type = result.getType();
        //如果是图片类型或者是带有图片链接的类型
        if (type == X5WebView.HitTestResult.IMAGE_TYPE || type == X5WebView.HitTestResult
                .SRC_IMAGE_ANCHOR_TYPE) {
            // 弹出保存图片的对话框
            String longClickUrl = result.getExtra();
            showDialog(longClickUrl);
        }
    }

    private void showDialog(final String url) {
        new ActionSheet(mContext).addMenuItem("保存到相册", ActionSheet.SheetItemColor.Black).setMenuListener(new ActionSheet.MenuListener() {
            @Override
            public void onItemSelected(int position, String item) {
                if ("保存到相册".equals(item)) {
                    // The name comes from the current time in milliseconds, so saves made in
                    // different milliseconds never collide.
                    String fileName = System.currentTimeMillis() + ".jpg";
                    mPresenter.saveQRCodeImage(url, fileName);
                }
            }
        }).show();
    }

    @Override
    public void reload(String url) {
        wb.loadUrl(url);
    }

    @Override
    public void jumpPeopleDetailActivity(Bundle bundle) {
        jumpActivity(PeopleDetailActivity.class,bundle);
    }

    @Override
    public void jumpSystemSetting() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(intent, GPS_REQUEST_CODE);
    }

    @Override
    public void setTopBarTitle(String title) {
        topbar.setTitle(title);
    }

    class UpdateToken extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // USER_SESSION_UPDATE runs the page's global updateToken function. SERVICE_START
            // replaces the page with port 8080 on the device's local IP address.
            if (intent.getAction().equals("android.intent.action.USER_SESSION_UPDATE")) {
                wb.loadUrl("javascript:updateToken()");
            } else if (intent.getAction().equals("android.intent.action.SERVICE_START")) {
                LogUtils.e("--------" + String.format("http://%s:8080", NetUtils.getLocalIPAddress().getHostAddress()));
                wb.loadUrl(String.format("http://%s:8080", NetUtils.getLocalIPAddress().getHostAddress()));
            }
        }
    }

    @JavascriptInterface
    public String getStringParam(String[] key) {
        JSONObject jsonObject = new JSONObject();
        if (null != key && key.length > 0) {
            for (int i = 0; i < key.length; i++) {
                String result;
                switch (key[i]) {
                    case "studentnum":
                        result = Constants.getUserInfo("studentnum", mContext);
                        break;
                    case "schoolCode":
                        result = Constants.getUserInfo("schoolCode", mContext);
                        break;
                    case "userId":
                        result = Constants.getUserInfo("itcode", mContext);
                        break;
                    case "session_id":
                        result = Constants.getUserInfo("session_id", mContext);
                        break;
                    case "token":
                        result = Constants.getUserInfo("token", mContext);
                        break;
                    case "userName":
                        result = Constants.getUserInfo("firstname", mContext);
                        break;
                    case "userNameEn":
                        result = Constants.getUserInfo("firstnameen", mContext);
                        break;
                    case "enterprise":
                        result = Constants.getUserInfo("enterprise", mContext);
                        break;
                    case "professional":
                        result = Constants.getUserInfo("professional", mContext);
                        break;
                    case "classname":
                        result = Constants.getUserInfo("classname", mContext);
                        break;
                    case "position":
                        result = Constants.getUserInfo("position", mContext);
                        break;
                    case "organization":
                        result = Constants.getUserInfo("organization", mContext);
                        break;
                    case "version":
                        result = DeviceUtils.getVersion(mContext);
                        break;
                    case "app_id":
                        result = null;
                        break;
                    case "nativeDocumentPath":
                        result = FileUtils.getDiskFilesDir(mContext);
                        break;
                    case "pohtoUrl":
                        result = Constants.getUserInfo("picture_min", mContext);
                        break;
                    case "tel":
                        result = Constants.getUserInfo("telephone", mContext);
                        break;
                    case "ad_type":
                        result = Constants.getUserInfo("ad_type", mContext);
                        break;
                    case "department":
                        result = Constants.getUserInfo("department", mContext);
                        break;
                    default:
                        result = "";
                        break;
                }
                jsonObject.put(key[i], result);
            }
        }
        return jsonObject.toString();
    }

    @JavascriptInterface
    public void do_chat_or_callPhone(String json) {
        final String userId = JsonUtils.getString(json, "userId");
        final String userName = JsonUtils.getString(json, "userName");
        final String tel = JsonUtils.getString(json, "tel");
        if (!TextUtils.equals(userId, Constants.getUserInfo("itcode", mContext)) && !TextUtils.isEmpty(userId)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
            new ActionSheet(mContext)
                    .addMenuItem(getResources().getString(R.string.text_enter_chat), ActionSheet.SheetItemColor.Green)
                    .addMenuItem(getResources().getString(R.string.text_call), ActionSheet.SheetItemColor.Green)
                    .setMenuListener(new ActionSheet.MenuListener() {
                        @Override
                        public void onItemSelected(int position, String item) {
                            // Items are matched by their displayed resource text, so the strings
                            // here must equal the ones added to the sheet.
                            if (item.equals(getResources().getString(R.string.text_enter_chat))) {
                                Bundle bundle = new Bundle();
                                bundle.putString("roomId", userId);
                                bundle.putString("title", userName);
                                jumpActivity(SingleChatActivity.class, bundle);
                            } else if (item.equals(getResources().getString(R.string.text_call))) {
                                Intent intent = new Intent();
                                // ACTION_CALL places the call directly rather than opening the
                                // dialer, which needs the CALL_PHONE permission.
                                intent.setAction(Intent.ACTION_CALL);
                                intent.setData(Uri.parse("tel:" + tel));
                                startActivity(intent);
                            }
                        }
                    }).show();
                }
            });
        }
    }

    @JavascriptInterface
    public void do_jump_person_detail(String json) {
        // The page's userId is passed on as friendId, the bundle key PeopleDetailActivity
        // receives.
        String userId = JsonUtils.getString(json, "userId");
        Bundle bundle = new Bundle();
        bundle.putString("friendId", userId);
        jumpPeopleDetailActivity(bundle);
    }


    @Override
    public void onBackPressed() {
        // The hardware back key follows the same rule as the top bar's back arrow: page history
        // first, then leave.
        if (wb.canGoBack()) {
            wb.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @JavascriptInterface
    public String getLocation(String json) {
        return mPresenter.openGPSSettings();
    }

    @Override
    protected void onDestroy() {
        //销毁广播
        if (updateToken != null) {
            unregisterReceiver(updateToken);
            intentFilter = null;
            updateToken = null;
        }
        mPresenter.unRegisterMsgListener();
        // The web view is destroyed after the presenter's listener is removed and before the base
        // class finishes teardown.
        if (null != wb)
            wb.destroy();
        super.onDestroy();
    }

    /**
     * 移除所有的cookie
     *
     * @param context
     */
    @SuppressWarnings("deprecation")
    private void removeCookie(Context context) {
        // Uses the legacy sync manager: it is created first, all cookies are removed, then sync
        // flushes the change. Afterwards the web view's history, find matches and form data are
        // cleared.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();

        wb.clearHistory();
        wb.clearMatches();
        wb.clearFormData();

    }

    @JavascriptInterface
    public void presentImageView(String[] imageUrl) {
        // Each URL is wrapped in an ImageBean and the list is sent to the picture browser under
        // "image". A null array opens nothing.
        List<ImageBean> list = new ArrayList<>();
        if (null != imageUrl) {
            for (int i = 0; i < imageUrl.length; i++) {
                ImageBean imageBean = new ImageBean();
                imageBean.setPath(imageUrl[i]);
                list.add(imageBean);
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("image", (Serializable) list);
            jumpActivity(PictureBrowseActivity.class, bundle);
        }
    }

    @JavascriptInterface
    public void showPickerView(String[] item) {
        if (null != item) {
            final ArrayList<String> list = new ArrayList<>();

            for (int i = 0; i < item.length; i++) {
                list.add(item[i]);
            }

            // The first item is passed to show as the initial selection.
            final String first = item[0];
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
            // The picker is created on the UI thread. The chosen value is posted back to the
            // page's callBackPickerView function wrapped in single quotes.
            CustomItemPicker p = new CustomItemPicker(mContext, new CustomItemPicker.ResultHandler() {
                @Override
                public void handle(final String address) {
                    wb.post(new Runnable() {
                        @Override
                        public void run() {
                            wb.loadUrl("javascript:callBackPickerView('" + address + "')");
                        }
                    });
                }
            }, list);
            p.setIsLoop(false);
            p.show(first);
                }
            });
        }
    }

    private CookieManager addCookie(String url) {
        // Clears all existing cookies before setting six name=value cookies for the URL from
        // shared preferences. Each value defaults to an empty string, and an empty URL leaves the
        // jar cleared with nothing set.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        cookieManager.setAcceptCookie(true);
        if (!TextUtils.isEmpty(url)) {
            cookieManager.setCookie(url, "studentnum=" + SharedPreferencesUtils.getInstance(this).get("studentnum", ""));
            cookieManager.setCookie(url, "schoolCode =" + SharedPreferencesUtils.getInstance(this).get("schoolCode", ""));
            cookieManager.setCookie(url, "ad_type =" + SharedPreferencesUtils.getInstance(this).get("ad_type", ""));
            cookieManager.setCookie(url, "uid=" + SharedPreferencesUtils.getInstance(this).get("itcode", ""));
            cookieManager.setCookie(url, "mytoken=" + SharedPreferencesUtils.getInstance(this).get("token", ""));
            cookieManager.setCookie(url, "session_id=" + SharedPreferencesUtils.getInstance(this).get("session_id", ""));
        }
        return cookieManager;
    }

    @JavascriptInterface
    public void NewOrganizeTeam(String aa) {
        // The argument is ignored. Request code 2000 has no case in onActivityResult, so the team
        // screen's result reaches only the default branch.
        jumpResultActivity(CreateTeamActivity.class, 2000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On success, both pending callbacks get the same picked Uri (null if no data came back),
        // wrapped in a one-element array for the multi-file callback. Each is nulled after use, so
        // a later result cannot deliver twice.
        if (resultCode == RESULT_OK) {
            Uri uri = null;
            switch (requestCode) {
                case 0:
                    if (uploadFile != null) {
                        if (data != null && resultCode == RESULT_OK) {
                            uri = data.getData();
                        }
                        uploadFile.onReceiveValue(uri);
                        uploadFile = null;
                    }
                    if (uploadFiles != null) {
                        if (data != null && resultCode == RESULT_OK) {
                            uri = data.getData();
                        }
                        uploadFiles.onReceiveValue(new Uri[]{uri});
                        uploadFiles = null;
                    }
                    break;
                default:
                    break;
            }
        } else if (resultCode == RESULT_CANCELED) {
            // On cancel, API 21 and above clear only the multi-file callback and older levels only
            // the single one, each receiving null so the page's file input is released.
            if (Build.VERSION.SDK_INT >= 21) {
                if (uploadFiles != null) {
                    uploadFiles.onReceiveValue(null);
                    uploadFiles = null;
                }
            } else {
                if (uploadFile != null) {
                    uploadFile.onReceiveValue(null);
                    uploadFile = null;
                }
            }
        }
    }

    @JavascriptInterface
    public String getToken(String json) {
        // Returns the stored token_type and access_token joined by one space; when both are
        // missing the result is a single space.
        return String.format("%s %s", SharedPreferencesUtils.getInstance(mContext).get("token_type", ""),
                SharedPreferencesUtils.getInstance(mContext).get("access_token", ""));
    }

    @JavascriptInterface
    public void setLeftBackButtonEvent(String json) {
        // Same back rule as the top bar arrow, posted to the UI thread because the bridge call
        // comes from another thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (wb.canGoBack()) {
                    wb.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    @JavascriptInterface
    public void setLeftCloseButtonEvent(String json) {
        // Posted to the UI thread for the same reason as the back event.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    @JavascriptInterface
    public void setNavBarButtons(String str) {
        LogUtils.e("----str--" + str);
        count = 4;
        mPresenter.clearArr();
        final WebTopBarBean bean = JsonUtils.getBaseBean(str, WebTopBarBean.class);
        webTopBarBean = bean;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                topbar.clear();
                if (null != bean.getLeft()) {
                    // An empty left title means icon mode. The back arrow appears when back is
                    // missing or "true", and otherwise it is left off.
                    if (TextUtils.isEmpty(bean.getLeft().getTitle())) {//说明是图片
                        if (TextUtils.isEmpty(bean.getLeft().getBack()) || bean.getLeft().getBack().equals("true")) {
                            count--;
                            topbar.setBackListener(R.mipmap.icon_return, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (wb.canGoBack()) {
                                        wb.goBack();
                                    } else {
                                        finish();
                                    }
                                }
                            });
                        }
                    } else {
                        count--;
                        topbar.setBtnCancelOnClick(bean.getLeft().getTitle(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                callBackJs(bean.getLeft().getCallhandler());
                            }
                        });
                    }
                    // The close button follows the same missing-or-"true" rule, independent of the
                    // title branch.
                    if (TextUtils.isEmpty(bean.getLeft().getClose()) || bean.getLeft().getClose().equals("true")) {
                        count--;
                        topbar.setFinishListener(R.mipmap.icon_finish, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                    }
                    if (null != bean.getLeft().getBtns() && bean.getLeft().getBtns().size() > 0) {
                        // Caps the loop at the list size so get(i) stays in range. For example,
                        // back and close leave count at 2, so only the first 2 of 5 left buttons
                        // are added.
                        if (count > bean.getLeft().getBtns().size()) {
                            count = bean.getLeft().getBtns().size();
                        }
                        for (int i = 0; i < count; i++) {
                            final AppBarBean barBean = bean.getLeft().getBtns().get(i);
                            if (TextUtils.isEmpty(barBean.getTitle())) {
                                topbar.addLeftView(mPresenter.getImageView(true, barBean, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        callBackJs(barBean.getCallhandler());
                                    }
                                }));
                            } else {
                                topbar.addLeftView(mPresenter.getTextView(true, barBean.getTitle(), barBean.getTitlecolor(), barBean.getChangecolor(), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        callBackJs(barBean.getCallhandler());
                                    }
                                }));
                            }
                        }
                    }
                } else {
                    // Without a left section, default back and close controls are used, with white
                    // icons on styled pages whose bar starts transparent.
                    topbar.setBackListener(bean.getPagestyle() != 0 ? R.mipmap.icon_white_return : R.mipmap.icon_return, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (wb.canGoBack()) {
                                wb.goBack();
                            } else {
                                finish();
                            }
                        }
                    });
                    topbar.setFinishListener(bean.getPagestyle() != 0 ? R.mipmap.icon_white_finish : R.mipmap.icon_finish, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                }
                if (null != bean.getCenter()) {
                    topbar.setTitle(bean.getCenter().getTitle());
                    topbar.setLlCenterTitleOnClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            callBackJs(bean.getCenter().getCallhandler());
                        }
                    });
                    topbar.setIvCenterTitle(bean.getCenter().getImage());
                    if (!TextUtils.isEmpty(bean.getCenter().getPosition())) {
                        // Any position other than "center" passes true; an empty position leaves
                        // the title layout unchanged.
                        topbar.setllTitle(!bean.getCenter().getPosition().equals("center"));
                    }
                } else {
                    // Without a center section, the title icon is hidden and the title falls back
                    // to a dark gray.
                    topbar.setIvCenterTitleVisible(false);
                    topbar.setTitleTxtColor("#333333");
                }
                if (null != bean.getRight()) {
                    // Right buttons have no slot budget, so every entry is added: an icon when the
                    // title is empty, otherwise text.
                    for (final AppBarBean barBean : bean.getRight()) {
                        if (TextUtils.isEmpty(barBean.getTitle())) {
                            topbar.addRightView(mPresenter.getImageView(false, barBean, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    callBackJs(barBean.getCallhandler());
                                }
                            }));
                        } else {
                            topbar.addRightView(mPresenter.getTextView(false, barBean.getTitle(), barBean.getTitlecolor(), barBean.getChangecolor(), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    callBackJs(barBean.getCallhandler());
                                }
                            }));
                        }
                    }
                }
                // Style 0 gives an opaque bar with content padded below it. Styles 1 and 2 give a
                // transparent bar over unpadded content, which onScroll then fades in. Other
                // values leave alpha and padding unchanged.
                if (bean.getPagestyle() == 0) {
                    topbar.setBackgroundColorAlpha(255);
                    wb.setPadding(0, topbar.getHeight(), 0, 0);
                } else if (bean.getPagestyle() == 1) {
                    topbar.setBackgroundColorAlpha(0);
                    wb.setPadding(0, 0, 0, 0);
                } else if (bean.getPagestyle() == 2) {
                    topbar.setBackgroundColorAlpha(0);
                    wb.setPadding(0, 0, 0, 0);
                }
            }
        });
    }

    private void callBackJs(String callback) {
        // Calls the named global page function with no arguments; for example, "refresh" loads
        // "javascript:refresh()".
        wb.loadUrl(String.format("%s:%s()", "javascript", callback));
    }

    private class MyWebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype, long contentLength) {
            // Only the URL is used; the user agent, disposition, MIME type and length are ignored.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    @JavascriptInterface
    public void startServer() {
        // Starts CoreService through the intent built in initSubViews, so this depends on that
        // method having run.
        startService(mService);
    }

    @JavascriptInterface
    public void stopServer() {
        // Stops the service started through the same intent.
        stopService(mService);
    }

}
