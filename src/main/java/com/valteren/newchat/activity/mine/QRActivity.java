/*
 * Runs a camera QR scanner through a ZXingView. On a decode it vibrates, splits the text on colons
 * and opens GroupChatSettingActivity with the room id and title, then finishes. The camera starts
 * spotting in onResume, stops in onStop and is released in onDestroy, so scanning runs only while
 * the screen is in the foreground. A camera open failure is shown through showFailing.
 */
package com.valteren.newchat.activity.mine;

import android.os.Bundle;
import android.os.Vibrator;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.valteren.newchat.R;
import com.valteren.newchat.activity.message.GroupChatSettingActivity;
import com.valteren.newchat.base.BaseActivity;
import com.valteren.newchat.presenter.QRActivityPresenter;
import com.valteren.newchat.utils.JumpActivityUtils;
import com.valteren.newchat.utils.LogUtils;
import com.valteren.newchat.view.IQRActivityView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 二维码扫描界面
 * </p>
 */

public class QRActivity extends BaseActivity<IQRActivityView, QRActivityPresenter> implements IQRActivityView, QRCodeView.Delegate {

    private QRCodeView mQRCodeView;

    @Override
    protected QRActivityPresenter initPresenter() {
        return new QRActivityPresenter(mContext);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_qractivity;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initSubViews() {
        mQRCodeView = (ZXingView) findViewById(R.id.zxingview);
        // Registering the activity as delegate routes decode results to onScanQRCodeSuccess and
        // camera failures to onScanQRCodeOpenCameraError.
        mQRCodeView.setDelegate(this);
    }

    @Override
    protected void onDestroy() {
        mQRCodeView.onDestroy();
        super.onDestroy();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // A 200 ms buzz as scan feedback; Vibrator.vibrate requires the VIBRATE permission.
        vibrator.vibrate(200);
    }

    /**
     * @param str 将str参数解析为key-value形式放到Map中
     * @return 解析得到的key-value
     */
    private Map<String, String> parseParamsToList(String str) {
        Map<String, String> parmaLists = new HashMap<String, String>();
        try {
            // getString turns non-string values into text. Malformed input leaves the map empty,
            // because the exception is only printed.
            JSONObject jsonObject = new JSONObject(str);
            Iterator iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next() + "";
                parmaLists.put(key, jsonObject.getString(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return parmaLists;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mQRCodeView.startCamera();
        // Spotting starts after startCamera, so decoding runs on a live preview and the scan frame
        // is drawn.
        mQRCodeView.startSpotAndShowRect();
    }

    @Override
    protected void onStop() {
        mQRCodeView.stopCamera();
        super.onStop();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        LogUtils.e(result);
        vibrate();
        mQRCodeView.startSpot();
        Bundle bundle = new Bundle();
        bundle.putInt("groupType", 1);
        // The result needs at least two colon-separated fields: the group QR's "groupid:42" gives
        // roomId "42"; a fourth field, when present, is the title.
        String[] fields = result.split(":");
        // A result with no colon returns here with the scanner still spotting, because startSpot
        // has already been called.
        if (fields.length < 2) {
            return;
        }
        bundle.putString("roomId", fields[1]);
        bundle.putString("title", fields.length > 3 ? fields[3] : "");
        bundle.putBoolean("qrcode", true);
        JumpActivityUtils.getInstance(mContext).jumpActivity(GroupChatSettingActivity.class, bundle);
        // finish takes the scanner off the back stack, so leaving the settings screen does not
        // return to scanning.
        finish();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        showFailing("打开相机失败");
    }


}
