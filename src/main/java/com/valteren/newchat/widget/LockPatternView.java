/*
 * Turns touches on a 3×3 grid into an ordered list of cells and paints them. onTouchEvent resets
 * the pattern on ACTION_DOWN and appends each newly hit cell through addHitCell and hitCell. On
 * release it calls onPatternComplete with the cells. The caller can then switch the colours with
 * setPattern and schedule clearPattern with postClearPatternRunnable. A new touch cancels that
 * pending clear. onDraw reads the shared state (pattern, mode, drawing flag, touch point). The
 * centerX, centerY and cellSize helpers keep drawing and hit-testing on the same geometry.
 */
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
 * 3×3 gesture lock. A drag collects, in order, every cell it passes over (each cell once) and
 * draws the lines between them; lifting the finger reports the pattern. The display mode colours
 * the drawn pattern green (DEFAULT) or red (ERROR).
 */
public class LockPatternView extends View {

    private static final int COLOR_NORMAL = 0xFFC8C8C8;
    private static final int COLOR_SELECTED = 0xFF06B569;
    private static final int COLOR_ERROR = 0xFFF4333C;

    private OnPatternListener mOnPatternListener;
    /**
     * Holds the cells in the order they were entered. addHitCell adds each cell at most once, and
     * ACTION_DOWN or clearPattern empties the list.
     */
    private List<Cell> mPattern = new ArrayList<>();
    private DisplayMode mDisplayMode = DisplayMode.DEFAULT;
    /**
     * This is true from ACTION_DOWN until ACTION_UP or ACTION_CANCEL, and while it is true onDraw
     * draws the line to the finger.
     */
    private boolean isDrawing;
    /**
     * These hold the latest touch point, which is shared by hit-testing and by the line that
     * follows the finger.
     */
    private float mTouchX, mTouchY;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Runnable mClearPatternRunnable = new Runnable() {
        @Override
        public void run() {
            clearPattern();
        }
    };

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStrokeWidth(getResources().getDisplayMetrics().density * 2);
    }

    public void setOnPatternListener(OnPatternListener onPatternListener) {
        this.mOnPatternListener = onPatternListener;
    }

    /**
     * This changes only the colour mode. The entered cells stay as they are.
     */
    public void setPattern(DisplayMode displayMode) {
        this.mDisplayMode = displayMode;
        invalidate();
    }

    /**
     * Any pending clear is removed first, so at most one clear is queued and each call restarts
     * the delay.
     */
    public void postClearPatternRunnable(long delayMillis) {
        removeCallbacks(mClearPatternRunnable);
        postDelayed(mClearPatternRunnable, delayMillis);
    }

    public void removePostClearPatternRunnable() {
        removeCallbacks(mClearPatternRunnable);
    }

    /**
     * Clearing also returns the colours to DEFAULT, so an ERROR state does not carry over to the
     * next gesture.
     */
    private void clearPattern() {
        mPattern.clear();
        mDisplayMode = DisplayMode.DEFAULT;
        invalidate();
    }

    private float cellSize() {
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float centerX(int column) {
        // Example for a 300×360 view: cellSize is 100, the grid starts at x 0 and y 30, and
        // centerY(1) is 30 + 150 = 180.
        return (getWidth() - cellSize() * 3) / 2 + cellSize() * (column + 0.5f);
    }

    private float centerY(int row) {
        return (getHeight() - cellSize() * 3) / 2 + cellSize() * (row + 0.5f);
    }

    /**
     * The cell whose circle (radius a third of a cell) holds the point, or null.
     */
    private Cell hitCell(float x, float y) {
        // The radius is a third of a cell, so no two circles overlap and at most one cell matches.
        // Points between the circles match none.
        float radius = cellSize() / 3;
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                if (Math.hypot(x - centerX(column), y - centerY(row)) < radius) {
                    return Cell.of(row, column);
                }
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // A disabled view does not take the gesture at all.
            return false;
        }
        mTouchX = event.getX();
        mTouchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A clear that is still pending from the last attempt is cancelled so that it
                // cannot wipe the gesture now starting.
                removePostClearPatternRunnable();
                mPattern.clear();
                mDisplayMode = DisplayMode.DEFAULT;
                isDrawing = true;
                if (mOnPatternListener != null) {
                    mOnPatternListener.onPatternStart();
                }
                // The down point may already lie on a cell.
                addHitCell();
                break;
            case MotionEvent.ACTION_MOVE:
                // Every historical point is checked, so a fast swipe does not skip a cell.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    mTouchX = event.getHistoricalX(i);
                    mTouchY = event.getHistoricalY(i);
                    addHitCell();
                }
                mTouchX = event.getX();
                mTouchY = event.getY();
                addHitCell();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isDrawing = false;
                if (!mPattern.isEmpty() && mOnPatternListener != null) {
                    // The listener receives the view's own list, not a copy. The next ACTION_DOWN
                    // or a posted clear empties that list, so a listener that keeps the cells must
                    // copy them.
                    mOnPatternListener.onPatternComplete(mPattern);
                }
                break;
        }
        invalidate();
        // Returning true keeps this view receiving the rest of the gesture's events.
        return true;
    }

    private void addHitCell() {
        Cell cell = hitCell(mTouchX, mTouchY);
        if (cell != null && !mPattern.contains(cell)) {
            mPattern.add(cell);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int color = mDisplayMode == DisplayMode.ERROR ? COLOR_ERROR : COLOR_SELECTED;
        float radius = cellSize() / 3;
        mPaint.setStyle(Paint.Style.STROKE);
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                boolean selected = mPattern.contains(Cell.of(row, column));
                // Selected cells take the mode colour (green, or red for ERROR). Unselected cells
                // stay grey.
                mPaint.setColor(selected ? color : COLOR_NORMAL);
                canvas.drawCircle(centerX(column), centerY(row), radius, mPaint);
                if (selected) {
                    mPaint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(centerX(column), centerY(row), radius / 3, mPaint);
                    // The style goes back to STROKE so that the next cell's ring is drawn as an
                    // outline again.
                    mPaint.setStyle(Paint.Style.STROKE);
                }
            }
        }
        mPaint.setColor(color);
        // Consecutive cells are joined in the order they were entered, so the same set of cells
        // entered in a different order draws differently.
        for (int i = 1; i < mPattern.size(); i++) {
            Cell from = mPattern.get(i - 1);
            Cell to = mPattern.get(i);
            canvas.drawLine(centerX(from.column), centerY(from.row), centerX(to.column), centerY(to.row), mPaint);
        }
        // While drawing, a line follows the finger from the last cell.
        if (isDrawing && !mPattern.isEmpty()) {
            Cell last = mPattern.get(mPattern.size() - 1);
            canvas.drawLine(centerX(last.column), centerY(last.row), mTouchX, mTouchY, mPaint);
        }
    }

    public enum DisplayMode {
        DEFAULT, ERROR
    }

    /**
     * One of the nine cells. There is a single instance per cell, so patterns compare by
     * identity as well as by equals.
     */
    public static class Cell {
        /**
         * The static block creates nine instances. of only indexes into them, so a row or column
         * outside 0..2 throws ArrayIndexOutOfBoundsException.
         */
        private static final Cell[][] CELLS = new Cell[3][3];

        static {
            for (int row = 0; row < 3; row++) {
                for (int column = 0; column < 3; column++) {
                    CELLS[row][column] = new Cell(row, column);
                }
            }
        }

        private final int row;
        private final int column;

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public static Cell of(int row, int column) {
            return CELLS[row][column];
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }
    }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternComplete(List<Cell> pattern);
    }
}
