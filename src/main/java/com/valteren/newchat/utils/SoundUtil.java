/*
 * Records voice messages to a file and plays them back through one shared instance that owns at
 * most one recorder and one voice player. Starting a new recording or playback first releases the
 * previous one, and isPlay tracks whether a voice player is running. Short prompt sounds use their
 * own throwaway players, which this class does not track.
 */
package com.valteren.newchat.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;

/**
 * 语音消息的录制与播放，全局一个实例，同一时间只播放一条
 */
public class SoundUtil {

    private static SoundUtil instance;
    private MediaPlayer mPlayer;
    private MediaRecorder mRecorder;
    /**
     * Set only after start succeeds, and cleared by every stopPlayer call.
     */
    private boolean isPlay = false;

    public static synchronized SoundUtil getInstance() {
        if (instance == null) {
            instance = new SoundUtil();
        }
        return instance;
    }

    /**
     * 是否正在播放语音
     */
    public boolean isPlay() {
        return isPlay;
    }

    /**
     * 播放提示音
     */
    public void play(Context context, int resId) {
        MediaPlayer player = MediaPlayer.create(context, resId);
        if (player != null) {
            // Each prompt player releases itself when done, and prompts neither stop nor wait for
            // a voice message.
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            player.start();
        }
    }

    /**
     * 播放本地或网络上的语音，播完回调
     */
    public void playRecorder(Context context, String path, final IOnCompletionListener listener) {
        stopPlayer();
        mPlayer = new MediaPlayer();
        try {
            mPlayer.setDataSource(path);
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The player is released and isPlay cleared before the callback runs, so the
                    // callback may start the next message.
                    stopPlayer();
                    if (listener != null) {
                        listener.onComplete();
                    }
                }
            });
            // prepare is synchronous, so a remote path blocks the calling thread until enough data
            // is buffered.
            mPlayer.prepare();
            mPlayer.start();
            isPlay = true;
        } catch (Exception e) {
            LogUtils.e("playRecorder----" + e.getMessage());
            // Any failure leaves no player and isPlay false, and the listener is not called.
            stopPlayer();
        }
    }

    public void stopPlayer() {
        isPlay = false;
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * 录音到recordFile（AAC，m4a）
     */
    public void startRecord(Context context, String recordFile) {
        stopRecord();
        mRecorder = new MediaRecorder();
        try {
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // MediaRecorder requires source, format, encoder and output file to be set in this
            // order before prepare.
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setOutputFile(recordFile);
            mRecorder.prepare();
            mRecorder.start();
        } catch (Exception e) {
            LogUtils.e("startRecord----" + e.getMessage());
            // A failed start leaves mRecorder null, so stopRecord has nothing to stop.
            mRecorder.release();
            mRecorder = null;
        }
    }

    public void stopRecord() {
        if (mRecorder != null) {
            try {
                mRecorder.stop();
            } catch (RuntimeException e) {
                // 录音时间过短时stop会抛出异常
                LogUtils.e("stopRecord----" + e.getMessage());
            }
            mRecorder.release();
            mRecorder = null;
        }
    }

    public interface IOnCompletionListener {
        void onComplete();
    }
}
