/*
 * Central navigation helper. Each jump method packs its arguments into a Bundle or Intent and
 * routes it through a jumpActivity or jumpResultActivity overload, which starts the target only
 * when the package manager resolves it. The Context is whatever the last getInstance call passed,
 * kept in a static field used by the single instance, so a caller should call getInstance with its
 * own screen right before jumping. Methods that start for a result or call
 * overridePendingTransition cast that Context to Activity. Bundled arguments are nested under one
 * extra named bundleParam, not stored as top-level extras.
 */
package com.valteren.newchat.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valteren.newchat.R;
import com.valteren.newchat.activity.HomeActivity;
import com.valteren.newchat.activity.address.ChooseUserActivity;
import com.valteren.newchat.activity.address.CreateGroupNameActivity;
import com.valteren.newchat.activity.app.WebViewActivity;
import com.valteren.newchat.activity.home.HeadBrowseActivity;
import com.valteren.newchat.activity.home.HomePageDetailActivity;
import com.valteren.newchat.activity.home.HomePageWebDetailActivity;
import com.valteren.newchat.activity.home.PeopleDetailActivity;
import com.valteren.newchat.activity.home.ReleaseDynamicActivity;
import com.valteren.newchat.activity.home.WhistleBlowingActivity;
import com.valteren.newchat.activity.login.FoundPwdActivity;
import com.valteren.newchat.activity.login.LoginNewActivity;
import com.valteren.newchat.activity.message.PictureBrowseActivity;
import com.valteren.newchat.activity.mine.MyCollectionActivity;
import com.valteren.newchat.activity.mine.SetSignatureActivity;
import com.valteren.newchat.activity.mine.ThemeActivity;
import com.valteren.newchat.activity.mine.setting.ChangePhoneNumberActivity;
import com.valteren.newchat.activity.mine.setting.SecurityVerityActivity;
import com.valteren.newchat.activity.mine.setting.SetPasswordActivity;
import com.valteren.newchat.bean.ImageBean;
import com.valteren.newchat.bean.ImageContentBean;
import com.valteren.newchat.service.SessionService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JumpActivityUtils {
    /**
     * Every bundle-carrying overload stores its whole Bundle as a single Intent extra under this
     * key.
     */
    private static final String BUNDLEPARAM = "bundleParam";

    /**
     * Overwritten by each getInstance call; being static, it also keeps the last passed Context
     * reachable for as long as the class is loaded.
     */
    private static Context mContext;

    private static final JumpActivityUtils instance = new JumpActivityUtils();

    /**
     * Creates nothing; it swaps the stored Context and returns the shared instance, so after
     * getInstance(a) then getInstance(b), every later jump uses b, even through a reference
     * obtained from the first call.
     */
    public static JumpActivityUtils getInstance(Context context) {
        mContext = context;
        return instance;
    }

    /**
     * 跳转至发布动态
     *
     * @param request 请求码
     */
    public void jumpReleaseDynamicActivity(int request) {
        // Starts for a result with no extras; request is the request code that comes back to the
        // calling Activity.
        jumpResultActivity(ReleaseDynamicActivity.class, request);
    }

    /**
     * 跳转至选择联系人
     */
    public void jumpChooseUserActivity(Bundle bundle) {
        // The bundle is passed through unchanged and nested under bundleParam.
        jumpActivity(ChooseUserActivity.class, bundle);
    }

    /**
     * 跳转至个性签名
     *
     * @param signature 当前签名
     */
    public void jumpSetSignatureActivity(String signature) {
        Bundle bundle = new Bundle();
        // The current signature travels under the key "signature".
        bundle.putString("signature", signature);
        jumpActivity(SetSignatureActivity.class, bundle);
    }

    /**
     * 跳转至主题
     */
    public void jumpThemeActivity() {
        jumpActivity(ThemeActivity.class);
    }

    /**
     * 跳转至更改手机号
     */
    public void jumpChangePhoneNumberActivity() {
        jumpActivity(ChangePhoneNumberActivity.class);
    }

    /**
     * 跳转至设置密码
     */
    public void jumpSetPasswordActivity() {
        jumpActivity(SetPasswordActivity.class);
    }

    /**
     * 跳转至安全验证
     *
     * @param isChangePhone true代表为更换手机号
     */
    public void jumpSecurityVerityActivity(boolean isChangePhone) {
        Bundle bundle = new Bundle();
        // The flag travels under the key "change".
        bundle.putBoolean("change", isChangePhone);
        jumpActivity(SecurityVerityActivity.class, bundle);
    }

    /**
     * 跳转会话service
     */
    public void jumpSessionService() {
        // Starts SessionService, not an activity, with an action string as its signal; unlike the
        // activity helpers there is no resolve check here.
        Intent i = new Intent(mContext, SessionService.class);
        i.setAction("android.intent.action.USER_SESSION_OVERDUE");
        mContext.startService(i);
    }

    /**
     * 跳转忘记密码
     */
    public void jumpFoundPwdActivity() {
        jumpActivity(FoundPwdActivity.class);
    }

    /**
     * 跳转登陆界面
     */
    public void jumpLoginActivity() {
        jumpActivity(LoginNewActivity.class);
    }

    /**
     * 跳转home界面
     */
    public void jumpHomeActivity() {
        jumpActivity(HomeActivity.class);
    }

    /**
     * 跳转创建群聊名字界面
     */
    public void jumpCreateGroupNameActivity() {
        jumpActivity(CreateGroupNameActivity.class);
    }

    /**
     * 跳转图片详情
     *
     * @param mData    图片url
     * @param position 当前位置
     */
    public void jumpPhotoBrowseWebActivity(List<String> mData, int position, RecyclerView recyclerView, BaseQuickAdapter adapter) {
        // Rewrites size segments in each URL: "orj360" and "thumb150" become "mw690", so
        // ".../thumb150/a.jpg" turns into ".../mw690/a.jpg"; path and path_s get the same
        // rewritten value.
        List<ImageBean> mItems = new ArrayList<>();
        for (String item : mData) {
            ImageBean imageBean = new ImageBean();
            imageBean.setPath(item.replace("orj360", "mw690").replace("thumb150", "mw690"));
            imageBean.setPath_s(imageBean.getPath());
            mItems.add(imageBean);
        }
        // Keyed by list index; each value is an x, y pair computed in int arithmetic and then
        // stored as floats.
        HashMap<Integer, float[]> xyMap = new HashMap<>();
        int width = 0;
        // Expects positions 0 to size-1 to have a bound view with iv_photo. The stored point is
        // each cell's centre on screen, and width comes from the last cell.
        for (int i = 0; i < mData.size(); i++) {
            ImageView linearLayout = (ImageView) adapter.getViewByPosition(recyclerView, i, R.id.iv_photo);
            width = linearLayout.getWidth();
            int[] screenlocal = new int[2];
            linearLayout.getLocationOnScreen(screenlocal);
            float[] xyf = {screenlocal[0] + linearLayout.getWidth() / 2,
                    screenlocal[1] + linearLayout.getHeight() / 2};
            xyMap.put(i, xyf);
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("image", (Serializable) mItems);
        bundle.putInt("position", position);
        bundle.putSerializable("xyMap", xyMap);
        bundle.putInt("width", width);
        // overridePendingTransition runs straight after the start call so that this launch has no
        // transition animation; it casts the stored Context to Activity.
        jumpActivity(PictureBrowseActivity.class, bundle);
        ((Activity) mContext).overridePendingTransition(0, 0);
    }

    /**
     * 跳转图片详情
     *
     * @param mData    图片数据
     * @param position 当前位置
     */
    public void jumpPhotoBrowseActivity(List<ImageContentBean> mData, int position, RecyclerView recyclerView, BaseQuickAdapter adapter) {
        List<ImageBean> mItems = new ArrayList<>();
        for (ImageContentBean item : mData) {
            ImageBean imageBean = new ImageBean();
            // The thumbnail URL alone decides for both paths: if it contains "http", both URLs are
            // used unchanged; otherwise both get the host and a slash in front, so host "h" with
            // "g1/a.jpg" gives "h/g1/a.jpg".
            if (item.getFdfs_url_s().contains("http")) {
                imageBean.setPath(item.getFdfs_url());
                imageBean.setPath_s(item.getFdfs_url_s());
            } else {
                imageBean.setPath(item.getHost() + "/" + item.getFdfs_url());
                imageBean.setPath_s(item.getHost() + "/" + item.getFdfs_url_s());
            }
            mItems.add(imageBean);
        }
        HashMap<Integer, float[]> xyMap = new HashMap<>();
        int width = 0;
        for (int i = 0; i < mData.size(); i++) {
            ImageView linearLayout = (ImageView) adapter.getViewByPosition(recyclerView, i, R.id.iv_photo);
            // Overwritten on each pass, so the bundled width is the width of the last cell.
            width = linearLayout.getWidth();
            int[] screenlocal = new int[2];
            linearLayout.getLocationOnScreen(screenlocal);
            // Like jumpPhotoBrowseWebActivity, this stores each cell's centre, using integer
            // halves. A width of 101 adds 50.
            float[] xyf = {screenlocal[0] + linearLayout.getWidth() / 2,
                    screenlocal[1] + linearLayout.getHeight() / 2};
            xyMap.put(i, xyf);
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("image", (Serializable) mItems);
        bundle.putInt("position", position);
        bundle.putSerializable("xyMap", xyMap);
        bundle.putInt("width", width);
        jumpActivity(PictureBrowseActivity.class, bundle);
        ((Activity) mContext).overridePendingTransition(0, 0);
    }

    /**
     * 跳转头像预览
     *
     * @param url      URL
     * @param view     点击按钮
     * @param isSelf   是否为自己
     */
    public void jumpHeadBrowseActivity(String url, View view, boolean isSelf) {
        // Sends the clicked view's top-left screen corner and its size, then starts for a result
        // with request code 1000 and no transition animation.
        int[] screenLocation = new int[2];
        view.getLocationOnScreen(screenLocation);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putInt("left", screenLocation[0]);
        bundle.putInt("top", screenLocation[1]);
        bundle.putInt("width", view.getWidth());
        bundle.putInt("height", view.getHeight());
        bundle.putBoolean("isSelf", isSelf);

        jumpResultActivity(HeadBrowseActivity.class, bundle, 1000);
        ((Activity) mContext).overridePendingTransition(0, 0);
    }

    /**
     * 调起系统分享
     */
    public void jumpSystemShareActivity(String url) {
        // Shares the string as plain text through a system chooser titled "分享"; this bypasses the
        // resolve check and the catch used by the other helpers.
        Intent textIntent = new Intent(Intent.ACTION_SEND);
        textIntent.setType("text/plain");
        textIntent.putExtra(Intent.EXTRA_TEXT, url);
        mContext.startActivity(Intent.createChooser(textIntent, "分享"));
    }

    /**
     * 跳转HomePageWebDetailActivity界面
     */
    public void jumpHomePageWebDetailActivity(String info_id, String url, int zan, int comment, int is_like, String imgs, String content, String form) {
        // All eight values go into the bundle under keys matching the parameter names.
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("info_id", info_id);
        bundle.putInt("zan", zan);
        bundle.putInt("comment", comment);
        bundle.putInt("is_like", is_like);
        bundle.putString("imgs", imgs);
        bundle.putString("content", content);
        bundle.putString("form", form);
        jumpActivity(HomePageWebDetailActivity.class, bundle);
    }

    /**
     * 跳转WebViewActivity界面
     */
    public void jumpWebViewActivity(String url) {
        // Delegates with an empty title, so the title key is always present in the bundle.
        jumpWebViewActivity(url, "");
    }

    /**
     * 跳转WebViewActivity界面
     */
    public void jumpWebViewActivity(String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        jumpActivity(WebViewActivity.class, bundle);
    }

    /**
     * 跳转我的收藏界面
     *
     * @param isSend true 发送页面
     */
    public void jumpMyCollectActivity(boolean isSend) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSend", isSend);
        jumpActivity(MyCollectionActivity.class, bundle);
    }

    /**
     * 跳转举报界面
     *
     * @param msg_type       举报类型
     * @param cust_id        举报对象
     * @param info_id        举报的信息ID
     */
    public void jumpWhistleBlowingActivity(String info_id, String cust_id, String msg_type) {
        // Parameters come in the order info_id, cust_id, msg_type and are stored as messageId,
        // reportObject and reportType respectively.
        Bundle bundle = new Bundle();
        bundle.putString("messageId", info_id);
        bundle.putString("reportObject", cust_id);
        bundle.putString("reportType", msg_type);
        jumpActivity(WhistleBlowingActivity.class, bundle);
    }

    /**
     * 跳至 动态详情 界面
     *
     * @param info_id 动态ID
     */
    public void jumpHomePageDetailActivity(String info_id, boolean isDiscover) {
        Bundle bundle = new Bundle();
        bundle.putString("info_id", info_id);
        bundle.putBoolean("discover", isDiscover);
        // Started for a result with request code 2000; the bundle carries info_id and the discover
        // flag.
        jumpResultActivity(HomePageDetailActivity.class, bundle, 2000);
    }

    /**
     * 跳转 联系人详情 界面
     *
     * @param friendId 联系人ID
     */
    public void jumpPeopleDetailActivity(String friendId) {
        Bundle bundle = new Bundle();
        bundle.putString("friendId", friendId);
        jumpActivity(PeopleDetailActivity.class, bundle);
    }

    /**
     * 跳转至activity
     */
    public void jumpActivity(Class targetClass) {
        // Builds an explicit Intent with no extras; resolveActivity with MATCH_DEFAULT_ONLY
        // returns null when no matching activity is declared, and then nothing is started and
        // nothing is reported. A thrown ActivityNotFoundException is printed, not propagated.
        Intent i = new Intent(mContext, targetClass);
        if (mContext.getPackageManager().resolveActivity(i, mContext.getPackageManager().MATCH_DEFAULT_ONLY) != null) {
            try {
                mContext.startActivity(i);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 跳转至activity(设置中转Intent)
     */
    public void jumpActivity(Intent i) {
        // Launches a caller-built Intent as is; the caller sets the target, flags and extras, and
        // nothing is nested under bundleParam.
        if (mContext.getPackageManager().resolveActivity(i, mContext.getPackageManager().MATCH_DEFAULT_ONLY) != null) {
            try {
                mContext.startActivity(i);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 跳转至activity
     */
    public void jumpActivity(Class targetClass, Bundle bundle) {
        Intent intent = new Intent(mContext, targetClass);
        // The whole Bundle becomes one extra, so the target receives its values only by reading
        // the bundleParam extra first.
        intent.putExtra(BUNDLEPARAM, bundle);
        if (mContext.getPackageManager().resolveActivity(intent, mContext.getPackageManager().MATCH_DEFAULT_ONLY) != null) {
            try {
                mContext.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 跳转至activity(设置中转Intent)
     */
    public void jumpResultActivity(Intent i, int resultCode) {
        // resultCode is the request code passed to startActivityForResult; the cast needs an
        // Activity Context, and a ClassCastException is not caught by the handler below.
        if (mContext.getPackageManager().resolveActivity(i, mContext.getPackageManager().MATCH_DEFAULT_ONLY) != null) {
            try {
                ((Activity) mContext).startActivityForResult(i, resultCode);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 跳转至activity
     */
    public void jumpResultActivity(Class targetClass, int resultCode) {
        // Same as the Intent variant, but builds an explicit Intent with no extras from the class.
        Intent intent = new Intent(mContext, targetClass);
        if (mContext.getPackageManager().resolveActivity(intent, mContext.getPackageManager().MATCH_DEFAULT_ONLY) != null) {
            try {
                ((Activity) mContext).startActivityForResult(intent, resultCode);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 跳转至activity
     */
    public void jumpResultActivity(Class targetClass, Bundle bundle, int resultCode) {
        // Combines both behaviours: the Bundle is nested under bundleParam and the activity is
        // started for a result with the given request code.
        Intent intent = new Intent(mContext, targetClass);
        intent.putExtra(BUNDLEPARAM, bundle);
        if (mContext.getPackageManager().resolveActivity(intent, mContext.getPackageManager().MATCH_DEFAULT_ONLY) != null) {
            try {
                ((Activity) mContext).startActivityForResult(intent, resultCode);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
}
