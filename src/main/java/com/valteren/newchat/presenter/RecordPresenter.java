/*
 * Drives a hold-to-record voice button. startRecored begins recording to a file and starts a 200
 * ms poll that shows the elapsed seconds. actionMove follows the finger and switches between keep
 * and cancel depending on whether it is over the button's screen rectangle. stopRecored ends the
 * recording and either deletes the file or hands it to the view's callback. recordFile and
 * isFileSave are shared by all three calls and reset on each stop, so each start needs a matching
 * stop.
 */
package com.valteren.newchat.presenter;

import android.content.Context;
import android.graphics.RectF;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.valteren.newchat.R;
import com.valteren.newchat.utils.FileUtils;
import com.valteren.newchat.utils.SoundUtil;
import com.valteren.newchat.utils.ViewUtils;
import com.valteren.newchat.view.IRecordView;

/**
 * 录音界面Presenter
 */

public class RecordPresenter extends BasePresenterImpl<IRecordView> {
    /**
     * Poll period in ms. Progress moves only in whole seconds, so about five polls show each
     * value.
     */
    private static final int POLL_INTERVAL = 200;
    private boolean isFileSave = false;// 是否保存录音文件，true则保存，false则不保存,默认不保存
    private Handler mHandler = new Handler();
    private SoundUtil mSoundUtil;
    private long mStartRecorderTime;// 开始录音时间
    private long mEndRecorderTime;// 结束录音时间
    private RectF rectSource;
    private String recordFile; // 录音最终文件地址

    public RecordPresenter(Context context) {
        super(context);
        mSoundUtil = SoundUtil.getInstance();
    }

    /**
     * 初始窗口录音按钮
     */
    public void init() {
        getView().setProgressBackground(R.drawable.pb_record_red);
    }

    public void startRecored() {
        // The button rectangle is measured on the first start only and then reused for every later
        // move check.
        if (rectSource == null)
            rectSource = ViewUtils.calcViewScreenLocation(getView().getIbView());
        mStartRecorderTime = System.currentTimeMillis();
        // A new file name is made only when none is pending; stopRecored clears the path, so the
        // next start gets a fresh file.
        if (TextUtils.isEmpty(recordFile))
            recordFile = FileUtils.getFilePath(getContext(), FileUtils.getRecordFileName());
        mSoundUtil.startRecord(getContext(), recordFile);
        mHandler.post(mPollTask);// 开始发送handler
        getView().setProgressBackground(R.drawable.pb_record_green);
        isFileSave = true;
    }

    public void actionMove(MotionEvent motionEvent) {
        float x = motionEvent.getRawX();// 当前touch点的X座标
        float y = motionEvent.getRawY();// 当前touch点的Y座标
        if (getVoiceTime() >= 60) {// 当语音时间大于等于60,即己经为60秒了,应当结束录音
            stopRecored();
        } else if (rectSource.contains(x, y)) {
            isFileSave = true;
            mHandler.removeCallbacks(mPollTask);
            mHandler.postDelayed(mPollTask, POLL_INTERVAL);// 开始发送handler
            getView().setIbImgStatus(R.mipmap.icon_record);
            getView().setPromptTxt(String.format("%s(%d)\"", "\u4e0a\u6ed1\u53d6\u6d88", getVoiceTime()));
            getView().setProgressBackground(R.drawable.pb_record_green);
        } else {
            getView().setIbImgStatus(R.mipmap.rcd_cancel_icon);
            getView().setPromptTxt(String.format("%s(%d)\"", "\u677e\u5f00\u53d6\u6d88", getVoiceTime()));
            getView().setProgressBackground(R.drawable.pb_record_red);
            isFileSave = false;
            mHandler.removeCallbacks(mPollTask);
        }
    }

    public void stopRecored() {
        mHandler.removeCallbacks(mPollTask);
        if (mSoundUtil != null) {
            mSoundUtil.stopRecord();
        }
        // The UI reset runs 500 ms later, while the keep-or-delete decision below runs at once.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getView().setIbImgStatus(R.mipmap.icon_record_normal);
                getView().setPromptTxt(getContext().getResources().getString(R.string.text_click_blank_back));
                getView().setProgressBackground(R.drawable.pb_record_green);
                getView().setProgress(0);
            }
        }, 500);
        // 秒数小于1或选择不发送语音文件则不发送录音文件，并将文件删除
        if (getVoiceTime() < 1 || !isFileSave) {
            FileUtils.deleteFile(recordFile);
        } else {
            if (getView().getCallBack() != null)
                getView().getCallBack().onRecordComplete(recordFile, getVoiceTime());
        }
        recordFile = "";
        isFileSave = false;
    }


    /**
     * 获取录音时间
     */
    private int getVoiceTime() {
        mEndRecorderTime = System.currentTimeMillis();
        // Integer division truncates: 1999 ms gives 1 and 59999 ms gives 59, so the 60 s cap in
        // actionMove fires only once a full 60 seconds have passed. Anything under 1000 ms gives 0
        // and is deleted in stopRecored.
        int mVoiceTime = (int) ((mEndRecorderTime - mStartRecorderTime) / 1000);
        return mVoiceTime;
    }

    /**
     * Reposts itself every POLL_INTERVAL until actionMove or stopRecored removes it.
     */
    private Runnable mPollTask = new Runnable() {
        public void run() {
            int progress = getVoiceTime();
            getView().setProgress(progress);
            getView().setPromptTxt(String.format("%s(%d)\"", "\u4e0a\u6ed1\u53d6\u6d88", progress));
            mHandler.postDelayed(mPollTask, POLL_INTERVAL);
        }
    };

    /**
     * Receives the kept file's path and its length in whole seconds, at least 1.
     */
    public interface IRecordCallBack {
        void onRecordComplete(String file, int voiceTime);
    }

}
