package com.valteren.newchat.widget.refresh;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/**
 * Animation drawn by a PullRefreshLayout above its content. The layout reports the pull through
 * setPercent and offsetTopAndBottom (the change of the content's offset), and runs the animation
 * with start/stop while refreshing.
 */
public abstract class RefreshDrawable extends Drawable implements Animatable {

    public RefreshDrawable(Context context, PullRefreshLayout layout) {
    }

    public abstract void setPercent(float percent);

    public abstract void setColorSchemeColors(int[] colorSchemeColors);

    public abstract void offsetTopAndBottom(int offset);

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
