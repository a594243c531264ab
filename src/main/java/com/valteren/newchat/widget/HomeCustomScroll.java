package com.valteren.newchat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Home content panel below a collapsible header. Vertical drags move the panel itself through
 * the listener's marginTop(dy) until it is collapsed (marginTop stops moving on an upward drag,
 * then marginTop(0)) or expanded (stops on a downward drag, then marginTop(1000)). Once collapsed,
 * drags go to the list inside, and a downward drag brings the panel back only when that list is
 * at its top. When expanded, downward drags also go to the content (pull to refresh).
 */
public class HomeCustomScroll extends LinearLayout {

    private static final int EXPANDED = 0;
    private static final int MOVING = 1;
    private static final int COLLAPSED = 2;

    private IHomeCustomScrollListener mListener;
    private int mStatus = EXPANDED;
    private int mTouchSlop;
    private float mDownY;
    private float mLastY;
    private int mLastTop = Integer.MIN_VALUE;

    public HomeCustomScroll(Context context) {
        this(context, null);
    }

    public HomeCustomScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setListener(IHomeCustomScrollListener iHomeCustomScrollListener) {
        this.mListener = iHomeCustomScrollListener;
    }

    /**
     * Back to the expanded state, after the page has put the header back by itself.
     */
    public void resetStatus() {
        mStatus = EXPANDED;
        mLastTop = Integer.MIN_VALUE;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Raw (screen) coordinates, since this view moves under the finger.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getRawY();
                mLastY = mDownY;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getRawY() - mDownY;
                if (mListener == null || Math.abs(dy) < mTouchSlop) {
                    return false;
                }
                mLastY = ev.getRawY();
                if (mStatus == MOVING) {
                    return true;
                }
                if (mStatus == EXPANDED) {
                    return dy < 0;
                }
                return dy > 0 && !canScrollUp(this);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mListener == null) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            int dy = (int) (event.getRawY() - mLastY);
            if (dy != 0) {
                mLastY = event.getRawY();
                int top = mListener.marginTop(dy);
                if (top != mLastTop) {
                    mStatus = MOVING;
                } else if (mStatus == MOVING) {
                    // The margin stopped at a bound: collapsed going up, expanded going down.
                    mStatus = dy < 0 ? COLLAPSED : EXPANDED;
                    mListener.marginTop(dy < 0 ? 0 : 1000);
                }
                mLastTop = top;
            }
        }
        return true;
    }

    /**
     * Whether some descendant can still scroll towards its top.
     */
    private boolean canScrollUp(View view) {
        if (view != this && view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i).getVisibility() == VISIBLE && canScrollUp(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    public interface IHomeCustomScrollListener {
        int marginTop(int slide);
    }
}
