package com.valteren.newchat.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Scroll wheel of strings. The selected item is drawn large in the middle, its neighbours smaller
 * and fainter above and below. Dragging moves the selection one item per row height; on release
 * the listener gets the selected text and position. With loop on, the ends wrap around.
 */
public class PickerView extends View {

    private static final int SHOW_COUNT = 2;

    private List<String> mData = new ArrayList<>();
    private int mCurrentSelected;
    private boolean isLoop = true;
    private boolean canScroll = true;
    private float mMoveLen;
    private float mLastY;
    private float mMaxTextSize;
    private float mMinTextSize;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private onSelectListener mSelectListener;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    public void setData(List<String> datas) {
        mData = datas == null ? new ArrayList<String>() : datas;
        mCurrentSelected = 0;
        mMoveLen = 0;
        invalidate();
    }

    public void setSelected(int selected) {
        if (selected >= 0 && selected < mData.size()) {
            mCurrentSelected = selected;
            mMoveLen = 0;
            invalidate();
        }
    }

    /**
     * Selects the first item equal to the text and returns its position, or 0 (leaving the
     * selection as it was) when no item matches.
     */
    public int setSelected(String selected) {
        int index = mData.indexOf(selected);
        if (index < 0) {
            return 0;
        }
        setSelected(index);
        return index;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setIsLoop(boolean isLoop) {
        this.isLoop = isLoop;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mMaxTextSize = h / 7f;
        mMinTextSize = mMaxTextSize / 2.2f;
    }

    private float rowHeight() {
        return mMinTextSize * 2.8f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData.isEmpty()) {
            return;
        }
        for (int i = -SHOW_COUNT; i <= SHOW_COUNT; i++) {
            int index = mCurrentSelected + i;
            if (isLoop) {
                index = (index % mData.size() + mData.size()) % mData.size();
            } else if (index < 0 || index >= mData.size()) {
                continue;
            }
            float offset = i * rowHeight() + mMoveLen;
            // Size and alpha fall off with the distance from the middle row.
            float scale = Math.max(0f, 1 - Math.abs(offset) / (getHeight() / 2f));
            mPaint.setTextSize(mMinTextSize + (mMaxTextSize - mMinTextSize) * scale);
            mPaint.setColor(0x333333 | ((int) (255 * (0.3f + 0.7f * scale)) << 24));
            float y = getHeight() / 2f + offset - (mPaint.descent() + mPaint.ascent()) / 2;
            canvas.drawText(mData.get(index), getWidth() / 2f, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before layout there is no row height to scroll by.
        if (!canScroll || mData.isEmpty() || getHeight() == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                mMoveLen += event.getY() - mLastY;
                mLastY = event.getY();
                // Dragging down by more than half a row brings the previous item to the middle,
                // dragging up the next one. Without loop the ends hold.
                while (mMoveLen > rowHeight() / 2) {
                    if (!isLoop && mCurrentSelected == 0) {
                        mMoveLen = rowHeight() / 2;
                        break;
                    }
                    mCurrentSelected = (mCurrentSelected - 1 + mData.size()) % mData.size();
                    mMoveLen -= rowHeight();
                }
                while (mMoveLen < -rowHeight() / 2) {
                    if (!isLoop && mCurrentSelected == mData.size() - 1) {
                        mMoveLen = -rowHeight() / 2;
                        break;
                    }
                    mCurrentSelected = (mCurrentSelected + 1) % mData.size();
                    mMoveLen += rowHeight();
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mMoveLen = 0;
                invalidate();
                if (mSelectListener != null) {
                    mSelectListener.onSelect(mData.get(mCurrentSelected), mCurrentSelected);
                }
                break;
        }
        return true;
    }

    public interface onSelectListener {
        void onSelect(String text, int position);
    }
}
