/*
 * Draws a read-only 3×3 preview of a chosen gesture. setIndicator stores a copy of the cells and
 * asks for a redraw. onDraw then fills the circles of the listed cells in green and outlines the
 * rest in grey, using the same two colours as LockPatternView.
 */
package com.valteren.newchat.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Small 3×3 preview of a gesture pattern: the cells of the pattern are filled, the others
 * outlined.
 */
public class LockPatternIndicator extends View {

    private List<LockPatternView.Cell> mPattern = new ArrayList<>();
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LockPatternIndicator(Context context) {
        this(context, null);
    }

    public LockPatternIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setIndicator(List<LockPatternView.Cell> chosenPattern) {
        // Copying keeps later changes to the caller's list out of this preview, such as
        // LockPatternView emptying its own pattern.
        mPattern = new ArrayList<>(chosenPattern);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Cells are squares centred in the view: a 300×240 view gives cell 80, left 30 and top 0,
        // and each circle's radius is cell / 4 = 20.
        float cell = Math.min(getWidth(), getHeight()) / 3f;
        float left = (getWidth() - cell * 3) / 2;
        float top = (getHeight() - cell * 3) / 2;
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                boolean selected = mPattern.contains(LockPatternView.Cell.of(row, column));
                mPaint.setStyle(selected ? Paint.Style.FILL : Paint.Style.STROKE);
                mPaint.setColor(selected ? 0xFF06B569 : 0xFFC8C8C8);
                canvas.drawCircle(left + cell * (column + 0.5f), top + cell * (row + 0.5f), cell / 4, mPaint);
            }
        }
    }
}
