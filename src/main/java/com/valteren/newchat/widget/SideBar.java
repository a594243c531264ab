/*
 * Maps a vertical touch position onto 27 equal bands (A–Z and #) and draws each label centred in
 * its band. onTouchEvent works out the band under the finger and stores it in mChoose. When the
 * band changes, it tells the listener and updates the floating TextView, and onDraw highlights
 * that band. Lifting or cancelling the touch resets the selection, the background and the
 * TextView.
 */
package com.valteren.newchat.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Letter index bar (A–Z and #) along the right side of a contact list. Touching or sliding over
 * it reports the letter under the finger, shows that letter in the given TextView, and hides the
 * TextView again when the finger lifts.
 */
public class SideBar extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener mListener;
    private TextView mTextDialog;
    /**
     * -1 means no band is selected, so no label is highlighted. Any value from 0 to 26 indexes
     * LETTERS.
     */
    private int mChoose = -1;
    private Paint mPaint = new Paint();

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setAntiAlias(true);
        // The text size is 11sp, scaled by the user's font-size setting.
        mPaint.setTextSize(getResources().getDisplayMetrics().scaledDensity * 11);
    }

    public void setTextView(TextView tv_dialog) {
        this.mTextDialog = tv_dialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.mListener = onTouchingLetterChangedListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float singleHeight = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(i == mChoose ? 0xFF06B569 : 0xFF666666);
            float x = (getWidth() - mPaint.measureText(LETTERS[i])) / 2;
            // The baseline is shifted by half of ascent plus descent, so each label's glyphs sit
            // centred vertically in its band.
            float y = singleHeight * i + singleHeight / 2 - (mPaint.ascent() + mPaint.descent()) / 2;
            canvas.drawText(LETTERS[i], x, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Example: with a height of 540, y = 100 gives 100 / 540 × 27 = 5.0, which is "F". A y
        // above the top (down to -20, one band) also truncates to 0. Values past the bottom give
        // 27 or more and fail the range check.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Resetting to -1 means the next touch reports its letter again, even when it lands on
            // the same one.
            mChoose = -1;
            setBackgroundColor(Color.TRANSPARENT);
            if (mTextDialog != null) {
                mTextDialog.setVisibility(View.INVISIBLE);
            }
            invalidate();
            return true;
        }
        // A faint grey background shows while the finger is down, on every event, whether or not
        // the letter changed.
        setBackgroundColor(0x22000000);
        // Only a change of letter is reported, not every move over the same letter.
        if (index != mChoose && index >= 0 && index < LETTERS.length) {
            mChoose = index;
            if (mListener != null) {
                mListener.onTouchingLetterChanged(LETTERS[index]);
            }
            if (mTextDialog != null) {
                mTextDialog.setText(LETTERS[index]);
                mTextDialog.setVisibility(View.VISIBLE);
            }
            invalidate();
        }
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
