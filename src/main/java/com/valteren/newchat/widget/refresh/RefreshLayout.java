/*
 * Places a header above one content view and shifts both down by mOffset pixels. A drag reaches
 * onTouchEvent only after onInterceptTouchEvent takes a downward pull from content that is at its
 * top. Each step of the drag goes through setOffset, which stores the offset, passes the pull
 * ratio on and requests the layout that onLayout applies. On release the layout either snaps back
 * with animateTo or calls autoRefresh; after that, isRefreshing blocks new drags and keeps the
 * header text until refreshComplete runs.
 */
package com.valteren.newchat.widget.refresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Pull-to-refresh container around one content view (a list). Pulling down while the content is
 * at its top drags the content down at half the finger's speed with the header above it; letting
 * go past the header's height starts a refresh, which calls the OnRefreshListener and holds the
 * header open until refreshComplete().
 */
public class RefreshLayout extends ViewGroup {

    private QQRefreshHeader mHeader;
    private OnRefreshListener mRefreshListener;
    private boolean isRefreshing;
    /**
     * Pixels the content sits below its rest position; drags clamp it at 0.
     */
    private int mOffset;
    private float mDownY;
    /**
     * Finger Y that has already been turned into offset; it advances by twice each applied step.
     */
    private float mLastY;
    private int mTouchSlop;
    private ValueAnimator mAnimator;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setRefreshHeader(QQRefreshHeader header) {
        if (mHeader != null) {
            removeView(mHeader);
        }
        mHeader = header;
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setRefreshListener(OnRefreshListener onRefreshListener) {
        this.mRefreshListener = onRefreshListener;
    }

    /**
     * Opens the header and starts a refresh as if pulled. Does nothing while refreshing, so the
     * listener may call it too.
     */
    public void autoRefresh() {
        if (isRefreshing) {
            return;
        }
        // Set before the listener runs, so a nested autoRefresh returns at the guard and the
        // opening animation leaves the refreshing text alone.
        isRefreshing = true;
        onRefreshBegin();
        animateTo(triggerDistance());
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh();
        }
    }

    /**
     * Ends the refresh and closes the header. Does nothing when no refresh is running.
     */
    public void refreshComplete() {
        if (!isRefreshing) {
            return;
        }
        // Cleared first, so the header follows the pull ratio again while it closes.
        isRefreshing = false;
        onRefreshEnd();
        animateTo(0);
    }

    /**
     * Uses the measured header height, or 64 dp while there is no header or it has not been
     * measured yet; at density 3 that fallback is 192 px.
     */
    private int triggerDistance() {
        if (mHeader != null && mHeader.getMeasuredHeight() > 0) {
            return mHeader.getMeasuredHeight();
        }
        return (int) (getResources().getDisplayMetrics().density * 64);
    }

    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != mHeader) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private void setOffset(int offset) {
        mOffset = offset;
        // For example, 60 px against a 120 px trigger gives 0.5. The requestLayout call is needed
        // because positions change only in onLayout.
        onOffsetChanged(offset, (float) offset / triggerDistance());
        requestLayout();
    }

    private void animateTo(int offset) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Starts from the current mOffset, so an interrupted animation carries on from where it
        // stopped; every frame goes through setOffset.
        mAnimator = ValueAnimator.ofInt(mOffset, offset).setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    /**
     * Called on every move of the content; percent is the pull distance over the distance that
     * triggers a refresh.
     */
    protected void onOffsetChanged(int offset, float percent) {
        if (mHeader != null && !isRefreshing) {
            mHeader.onPull(percent);
        }
    }

    protected void onRefreshBegin() {
        if (mHeader != null) {
            mHeader.onRefreshBegin();
        }
    }

    protected void onRefreshEnd() {
        if (mHeader != null) {
            mHeader.onRefreshEnd();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidth = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mHeader) {
                // An unspecified height lets the header take its natural height, which
                // triggerDistance then reads.
                child.measure(childWidth, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            } else {
                child.measure(childWidth, MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        // This is the content's top. The header ends on it, so at offset 0 the header sits just
        // above the padded area.
        int top = getPaddingTop() + mOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mHeader) {
                child.layout(left, top - child.getMeasuredHeight(), left + child.getMeasuredWidth(), top);
            } else {
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mLastY = mDownY;
                return false;
            case MotionEvent.ACTION_MOVE:
                View content = getContent();
                // Only a downward drag past the touch slop qualifies, outside a refresh, and only
                // when the content cannot scroll further up.
                if (!isRefreshing && ev.getY() - mDownY > mTouchSlop
                        && (content == null || !content.canScrollVertically(-1))) {
                    // Restarting from the current Y keeps the slop out of the pull: with DOWN at
                    // 100, slop 16 and MOVE at 120, the offset starts from 0 at 120.
                    mLastY = ev.getY();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isRefreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The content follows at half the finger's speed; a remainder under 2 px waits
                // for the next move.
                if (mAnimator != null) {
                    mAnimator.cancel();
                }
                // From mLastY 100, a move to 105 gives step 2 and mLastY 104. A move up by 3 gives
                // step -1, since the cast truncates toward zero.
                int step = (int) ((event.getY() - mLastY) / 2);
                if (step != 0) {
                    // The clamp keeps the content from rising above its rest position, though
                    // mLastY still advances by the full step.
                    setOffset(Math.max(0, mOffset + step));
                    mLastY += step * 2;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With a 120 px trigger, releasing at 130 starts a refresh that settles at 120;
                // releasing at 100 animates back to 0.
                if (mOffset >= triggerDistance()) {
                    autoRefresh();
                } else {
                    animateTo(0);
                }
                break;
        }
        // Consuming every event, DOWN included, keeps the rest of the gesture coming here.
        return true;
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
