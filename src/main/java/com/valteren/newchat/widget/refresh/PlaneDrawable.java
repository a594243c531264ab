/*
 * Plays a frame-by-frame bitmap animation as the pull-to-refresh indicator. The constructor loads
 * all 160 frames listed in resIds into bitmaps up front. setPercent places a square target
 * rectangle just above the top edge, centered on the bounds, and offsetTopAndBottom adds up the
 * vertical drag so that draw can shift the frame into view. Every draw call paints the current
 * frame and then steps to the next one, so the animation speed follows how often the drawable is
 * invalidated. start posts this Runnable every 10 ms to keep it invalidating, until stop clears
 * the flag and removes any pending post.
 */
package com.valteren.newchat.widget.refresh;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;

import com.valteren.newchat.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 带有动画效果的 LoadingDrawable
 */
public class PlaneDrawable extends RefreshDrawable implements Runnable {

    protected float mPercent;
    /**
     * Running total of every offset passed to offsetTopAndBottom; draw shifts the canvas down by
     * this amount.
     */
    protected int mOffset;        // 上下拉动的距离
    /**
     * The no-argument Handler binds to the Looper of the thread that builds this drawable, so
     * construction must happen on a thread that has one, normally the main thread.
     */
    private Handler mHandler = new Handler(); // used to post the animation frames
    private boolean isRunning;    // whether the drawable is running or not

    /**
     * Holds one bitmap per entry of resIds, in the same order; draw indexes it with position.
     */
    protected List<Bitmap> bitmaps = new ArrayList<>();

    /**
     * Half the side of the square target rectangle: the first frame's minimum width minus 15.
     */
    protected int drawableMinddleWidth;

    protected RectF rectF = new RectF();

    /**
     * Index of the frame the next draw call paints, always kept in 0..resIds.length - 1.
     */
    private int position = 0;

    public PlaneDrawable(Context context, PullRefreshLayout layout) {
        super(context, layout);
        // Java runs field initializers, including resIds and bitmaps, after super returns and
        // before this line, so the array is already filled here.
        getBitmaps(context);
    }

    private void getBitmaps(Context context) {
        BitmapDrawable bd = (BitmapDrawable) context.getResources().getDrawable(resIds[0]);
        // Only the first frame sets the size, so all frames are scaled into the same rectangle.
        // For example, a minimum width of 100 gives a half-width of 85.
        drawableMinddleWidth = bd.getMinimumWidth() - 15;
        bitmaps.add(bd.getBitmap());
        for (int i = 1; i < resIds.length; i++) {
            bd = (BitmapDrawable) context.getResources().getDrawable(resIds[i]);
            bitmaps.add(bd.getBitmap());
        }
    }

    /**
     * Until this is first called, rectF stays all zero and draw has no area to paint into.
     */
    @Override
    public void setPercent(float percent) {
        mPercent = percent;

        int centerX = getBounds().centerX();
        rectF.left = centerX - drawableMinddleWidth;
        rectF.right = centerX + drawableMinddleWidth;
        // The square spans from -2h to 0 vertically, so it sits fully above the top edge. With h =
        // 85 it covers y from -170 to 0, 170 wide, and only becomes visible once mOffset pushes it
        // down.
        rectF.top = -drawableMinddleWidth * 2;
        rectF.bottom = 0;
    }

    @Override
    public void setColorSchemeColors(int[] colorSchemeColors) {
        // no color need change
    }

    @Override
    public void offsetTopAndBottom(int offset) {
        // Offsets are deltas and add up, and the redraw they trigger also moves the animation
        // forward one frame.
        mOffset += offset;
        invalidateSelf();
    }

    @Override
    public void start() {
        isRunning = true;
        // simply post the animation.
        mHandler.postDelayed(this, 10);
    }

    @Override
    public void run() {
        // Checking the flag lets a run that was already dequeued when stop was called end the
        // chain instead of posting again.
        if (isRunning) {
            // next frame
            mHandler.postDelayed(this, 10);
            invalidateSelf();
        }
    }

    @Override
    public void stop() {
        isRunning = false;
        // Removing the callbacks drops the post that is still waiting, so no further frame is
        // scheduled after stop.
        mHandler.removeCallbacks(this);
    }

    @Override
    public boolean isRunning() {
        return isRunning;
    }

    /**
     * Draw the current animation frame and advance to the next one
     */
    @Override
    public void draw(Canvas c) {

        int currentPosition = position;

        // Saving and restoring around the translate keeps the offset from carrying over to
        // anything drawn later on this canvas.
        int count = c.save();
        c.translate(0, mOffset);
        Bitmap bitmap = bitmaps.get(currentPosition);
        // A null source rectangle scales the whole bitmap into rectF.
        c.drawBitmap(bitmap, null, rectF, null);
        c.restoreToCount(count);

        currentPosition++;
        // The index wraps to the start after the last frame. For example, after frame 159 the
        // value 160 is greater than 159, so it resets to 0.
        if (currentPosition > resIds.length - 1) {
            currentPosition = 0;
        }
        position = currentPosition;
    }

    /**
     * 160 frame resources are listed here, and their order sets the playback order.
     */
    private int[] resIds = {
            R.mipmap.anim_dark_00000,	R.mipmap.anim_dark_00001,	R.mipmap.anim_dark_00002,	R.mipmap.anim_dark_00003,
            R.mipmap.anim_dark_00004,	R.mipmap.anim_dark_00005,	R.mipmap.anim_dark_00006,	R.mipmap.anim_dark_00007,
            R.mipmap.anim_dark_00008,	R.mipmap.anim_dark_00009,	R.mipmap.anim_dark_00010,	R.mipmap.anim_dark_00011,
            R.mipmap.anim_dark_00012,	R.mipmap.anim_dark_00013,	R.mipmap.anim_dark_00014,	R.mipmap.anim_dark_00015,
            R.mipmap.anim_dark_00016,	R.mipmap.anim_dark_00017,	R.mipmap.anim_dark_00018,	R.mipmap.anim_dark_00019,
            R.mipmap.anim_dark_00020,	R.mipmap.anim_dark_00021,	R.mipmap.anim_dark_00022,	R.mipmap.anim_dark_00023,
            R.mipmap.anim_dark_00024,	R.mipmap.anim_dark_00025,	R.mipmap.anim_dark_00026,	R.mipmap.anim_dark_00027,
            R.mipmap.anim_dark_00028,	R.mipmap.anim_dark_00029,	R.mipmap.anim_dark_00030,	R.mipmap.anim_dark_00031,
            R.mipmap.anim_dark_00032,	R.mipmap.anim_dark_00033,	R.mipmap.anim_dark_00034,	R.mipmap.anim_dark_00035,
            R.mipmap.anim_dark_00036,	R.mipmap.anim_dark_00037,	R.mipmap.anim_dark_00038,	R.mipmap.anim_dark_00039,
            R.mipmap.anim_dark_00040,	R.mipmap.anim_dark_00041,	R.mipmap.anim_dark_00042,	R.mipmap.anim_dark_00043,
            R.mipmap.anim_dark_00044,	R.mipmap.anim_dark_00045,	R.mipmap.anim_dark_00046,	R.mipmap.anim_dark_00047,
            R.mipmap.anim_dark_00048,	R.mipmap.anim_dark_00049,	R.mipmap.anim_dark_00050,	R.mipmap.anim_dark_00051,
            R.mipmap.anim_dark_00052,	R.mipmap.anim_dark_00053,	R.mipmap.anim_dark_00054,	R.mipmap.anim_dark_00055,
            R.mipmap.anim_dark_00056,	R.mipmap.anim_dark_00057,	R.mipmap.anim_dark_00058,	R.mipmap.anim_dark_00059,
            R.mipmap.anim_dark_00060,	R.mipmap.anim_dark_00061,	R.mipmap.anim_dark_00062,	R.mipmap.anim_dark_00063,
            R.mipmap.anim_dark_00064,	R.mipmap.anim_dark_00065,	R.mipmap.anim_dark_00066,	R.mipmap.anim_dark_00067,
            R.mipmap.anim_dark_00068,	R.mipmap.anim_dark_00069,	R.mipmap.anim_dark_00070,	R.mipmap.anim_dark_00071,
            R.mipmap.anim_dark_00072,	R.mipmap.anim_dark_00073,	R.mipmap.anim_dark_00074,	R.mipmap.anim_dark_00075,
            R.mipmap.anim_dark_00076,	R.mipmap.anim_dark_00077,	R.mipmap.anim_dark_00078,	R.mipmap.anim_dark_00079,
            R.mipmap.anim_dark_00080,	R.mipmap.anim_dark_00081,	R.mipmap.anim_dark_00082,	R.mipmap.anim_dark_00083,
            R.mipmap.anim_dark_00084,	R.mipmap.anim_dark_00085,	R.mipmap.anim_dark_00086,	R.mipmap.anim_dark_00087,
            R.mipmap.anim_dark_00088,	R.mipmap.anim_dark_00089,	R.mipmap.anim_dark_00090,	R.mipmap.anim_dark_00091,
            R.mipmap.anim_dark_00092,	R.mipmap.anim_dark_00093,	R.mipmap.anim_dark_00094,	R.mipmap.anim_dark_00095,
            R.mipmap.anim_dark_00096,	R.mipmap.anim_dark_00097,	R.mipmap.anim_dark_00098,	R.mipmap.anim_dark_00099,
            R.mipmap.anim_dark_00100,	R.mipmap.anim_dark_00101,	R.mipmap.anim_dark_00102,	R.mipmap.anim_dark_00103,
            R.mipmap.anim_dark_00104,	R.mipmap.anim_dark_00105,	R.mipmap.anim_dark_00106,	R.mipmap.anim_dark_00107,
            R.mipmap.anim_dark_00108,	R.mipmap.anim_dark_00109,	R.mipmap.anim_dark_00110,	R.mipmap.anim_dark_00111,
            R.mipmap.anim_dark_00112,	R.mipmap.anim_dark_00113,	R.mipmap.anim_dark_00114,	R.mipmap.anim_dark_00115,
            R.mipmap.anim_dark_00116,	R.mipmap.anim_dark_00117,	R.mipmap.anim_dark_00118,	R.mipmap.anim_dark_00119,
            R.mipmap.anim_dark_00120,	R.mipmap.anim_dark_00121,	R.mipmap.anim_dark_00122,	R.mipmap.anim_dark_00123,
            R.mipmap.anim_dark_00124,	R.mipmap.anim_dark_00125,	R.mipmap.anim_dark_00126,	R.mipmap.anim_dark_00127,
            R.mipmap.anim_dark_00128,	R.mipmap.anim_dark_00129,	R.mipmap.anim_dark_00130,	R.mipmap.anim_dark_00131,
            R.mipmap.anim_dark_00132,	R.mipmap.anim_dark_00133,	R.mipmap.anim_dark_00134,	R.mipmap.anim_dark_00135,
            R.mipmap.anim_dark_00136,	R.mipmap.anim_dark_00137,	R.mipmap.anim_dark_00138,	R.mipmap.anim_dark_00139,
            R.mipmap.anim_dark_00140,	R.mipmap.anim_dark_00141,	R.mipmap.anim_dark_00142,	R.mipmap.anim_dark_00143,
            R.mipmap.anim_dark_00144,	R.mipmap.anim_dark_00145,	R.mipmap.anim_dark_00146,	R.mipmap.anim_dark_00147,
            R.mipmap.anim_dark_00148,	R.mipmap.anim_dark_00149,	R.mipmap.anim_dark_00150,	R.mipmap.anim_dark_00151,
            R.mipmap.anim_dark_00152,	R.mipmap.anim_dark_00153,	R.mipmap.anim_dark_00154,	R.mipmap.anim_dark_00155,
            R.mipmap.anim_dark_00156,	R.mipmap.anim_dark_00157,	R.mipmap.anim_dark_00158,	R.mipmap.anim_dark_00159,

    };
}
