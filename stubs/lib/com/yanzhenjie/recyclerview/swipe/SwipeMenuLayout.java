// Stand-in for the swipe-menu RecyclerView 1.0.x row layout: the content fills the row and the menu buttons
// sit past its right edge; a left swipe scrolls them in, a release snaps open or shut.
package com.yanzhenjie.recyclerview.swipe;

import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Only one menu, on the right, is built, dragged and snapped here: a left drag scrolls it in, up
 * to its full width, and on release it snaps open when more than half of it shows, otherwise shut.
 * The library's row layout also handles a left-side menu, which this stub does not.
 */
class SwipeMenuLayout extends ViewGroup implements Closeable {
    private final View content;
    private final LinearLayout menu;
    private final int touchSlop;
    private float downX, downY, lastX;
    private boolean dragging;

    SwipeMenuLayout(final SwipeMenuRecyclerView recyclerView, View content, SwipeMenu rightMenu) {
        super(content.getContext());
        this.content = content;
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(content);
        menu = new LinearLayout(getContext());
        for (int i = 0; i < rightMenu.items.size(); i++) {
            final int menuPosition = i;
            View item = rightMenu.items.get(i).createView();
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (recyclerView.menuItemClickListener != null) {
                        recyclerView.menuItemClickListener.onItemClick(SwipeMenuLayout.this,
                                recyclerView.getChildAdapterPosition(SwipeMenuLayout.this), menuPosition,
                                SwipeMenuRecyclerView.RIGHT_DIRECTION);
                    }
                }
            });
            menu.addView(item);
        }
        addView(menu);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        LayoutParams lp = content.getLayoutParams();
        content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                getChildMeasureSpec(heightMeasureSpec, 0, lp == null ? LayoutParams.WRAP_CONTENT : lp.height));
        int height = content.getMeasuredHeight();
        menu.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        content.layout(0, 0, width, b - t);
        menu.layout(width, 0, width + menu.getMeasuredWidth(), b - t);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        trackDrag(ev);
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        trackDrag(ev);
        int action = ev.getActionMasked();
        if (dragging && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            dragging = false;
            smoothScrollTo(getScrollX() > menu.getMeasuredWidth() / 2 ? menu.getMeasuredWidth() : 0);
            ev.setAction(MotionEvent.ACTION_CANCEL);
        }
        super.onTouchEvent(ev);
        return true;
    }

    private void trackDrag(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    int x = getScrollX() + (int) (lastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(x, menu.getMeasuredWidth())), 0);
                }
                lastX = ev.getX();
                break;
            default:
                break;
        }
    }

    private void smoothScrollTo(int x) {
        ObjectAnimator.ofInt(this, "scrollX", getScrollX(), x).setDuration(200).start();
    }

    @Override
    public void smoothCloseMenu() {
        if (getScrollX() != 0) {
            smoothScrollTo(0);
        }
    }
}
