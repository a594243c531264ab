/*
 * Wraps Android's CountDownTimer as a restartable 60-second countdown. Once per second it reports
 * the whole seconds remaining to an optional listener, and it signals the listener when the
 * countdown ends.
 */
package com.valteren.newchat.tool;

import android.os.CountDownTimer;

public class CountDown {

    private CountDownListener downListener;

    private CountDownTimer mTimer;

    public CountDown() {
    }

    public void setDownListener(CountDownListener downListener) {
        this.downListener = downListener;
    }

    public void start() {
        // Cancelling any earlier timer first keeps only one countdown reporting, so calling start
        // again restarts from 60 seconds.
        stop();
        mTimer = new CountDownTimer(60 * 1000, 1 * 1000) {


            @Override
            public void onTick(long millisUntilFinished) {
                if (downListener != null) {
                    // Integer division drops the fraction, so 59,400 ms remaining is reported as
                    // 59.
                    downListener.onTick((int) (millisUntilFinished / 1000));
                }
            }

            @Override
            public void onFinish() {
                if (downListener != null) {
                    downListener.onFinish();
                }
            }
        };

        mTimer.start();


    }

    public void stop() {
        if (mTimer != null) {
            mTimer.cancel();
            // Nulling the field makes a second stop call, or a stop before start, do nothing.
            mTimer = null;
        }
    }

    public interface CountDownListener {
        void onTick(int second);

        void onFinish();
    }
}
