/*
 * Draws a thin, soft shadow strip along the top of the view: a blurred, nearly transparent black
 * rectangle 10 pixels tall that spans the full screen width. The paint is prepared once in the
 * constructor and reused on every onDraw.
 */
package com.valteren.newchat.widget;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.valteren.newchat.utils.DisplayUtil;

public class MaskFilterView extends View {

    private Paint mPaint;
   private static final int RECT_SIZE=800;

    private Context mContext;

    public MaskFilterView(Context context) {
        this(context,null);
    }

    public MaskFilterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext=context;
        initPaint();
        //BlurMaskFilter 需要软件绘制层
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }




    private void initPaint(){
        //阴影画笔
        int notTransparentColor = 0xff000000;
        int transparentColor = 0;
        Shader mShader = new LinearGradient(0,0,0,50, new int[]{notTransparentColor,transparentColor}, null, Shader.TileMode.REPEAT);

        //阴影
        mPaint = new Paint();
        // Both this colour and setAlpha(8) below give an alpha of 8 out of 255, about 3% opacity,
        // so the strip reads as a faint shade.
        mPaint.setColor(0x08000000);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAlpha(8);
        mPaint.setAntiAlias(true);


        // A radius of 10 with NORMAL blurs both inside and outside the rectangle's edges,
        // spreading the 10-pixel strip into a soft fade.
        BlurMaskFilter blurMaskFilter = new BlurMaskFilter(10, BlurMaskFilter.Blur.NORMAL);
        mPaint.setMaskFilter(blurMaskFilter);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The width comes from the screen, not from the view, so the strip spans the screen width
        // whatever size the view is laid out at.
        canvas.drawRect(0,0, DisplayUtil.getScreenWidth(mContext),10,mPaint);
    }
}
