/*
 * Draws a RefreshDrawable in the gap above the pulled content. onOffsetChanged passes the pull
 * percent to the drawable and moves it by the change in offset. The refresh begin and end hooks
 * start and stop its animation. dispatchDraw paints it after the children, clipped to the rows
 * above the current offset. The drawable redraws this view through its callback, which
 * verifyDrawable accepts.
 */
package com.valteren.newchat.widget.refresh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/**
 * RefreshLayout whose header is a RefreshDrawable (such as PlaneDrawable) drawn in the gap that
 * opens above the pulled content, instead of a header view.
 */
public class PullRefreshLayout extends RefreshLayout {

    private RefreshDrawable mRefreshDrawable;
    /**
     * This is the offset the drawable has already been moved by, so that each change shifts it
     * only by the difference.
     */
    private int mDrawableOffset;

    public PullRefreshLayout(Context context) {
        this(context, null);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip their own drawing by default, and this turns that off.
        setWillNotDraw(false);
    }

    public void setRefreshDrawable(RefreshDrawable drawable) {
        if (mRefreshDrawable != null) {
            mRefreshDrawable.stop();
            mRefreshDrawable.setCallback(null);
        }
        mRefreshDrawable = drawable;
        // A new drawable starts unshifted, so the tracked offset starts at 0 with it.
        mDrawableOffset = 0;
        drawable.setCallback(this);
        // Before layout the width and height are 0. onSizeChanged sets the real bounds later.
        drawable.setBounds(0, 0, getWidth(), getHeight());
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mRefreshDrawable != null) {
            mRefreshDrawable.setBounds(0, 0, w, h);
        }
    }

    @Override
    protected void onOffsetChanged(int offset, float percent) {
        super.onOffsetChanged(offset, percent);
        if (mRefreshDrawable != null) {
            mRefreshDrawable.setPercent(percent);
            // Example: offsets of 40 and then 60 move the drawable by 40 and then by 20, leaving
            // it 60 down in total.
            mRefreshDrawable.offsetTopAndBottom(offset - mDrawableOffset);
            mDrawableOffset = offset;
        }
    }

    @Override
    protected void onRefreshBegin() {
        super.onRefreshBegin();
        if (mRefreshDrawable != null) {
            mRefreshDrawable.start();
        }
    }

    @Override
    protected void onRefreshEnd() {
        super.onRefreshEnd();
        if (mRefreshDrawable != null) {
            mRefreshDrawable.stop();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mRefreshDrawable != null && mDrawableOffset > 0) {
            // Only the gap above the content shows the animation.
            int count = canvas.save();
            // Because this runs after super.dispatchDraw, the drawable is painted over any child
            // pixels that fall inside the clipped strip.
            canvas.clipRect(0, 0, getWidth(), mDrawableOffset);
            mRefreshDrawable.draw(canvas);
            canvas.restoreToCount(count);
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Accepting the drawable here lets its invalidateSelf redraw this view, which its
        // animation needs.
        return who == mRefreshDrawable || super.verifyDrawable(who);
    }
}
