/*
 * Static helpers that load images into views through Glide, choosing the source URL, placeholder,
 * crop and shape. The bean overloads build a URL from the bean's thumbnail URL, full URL and host,
 * or fall back to a local file, then often hand off to the String or resource-id overloads. Circle
 * variants wrap the decoded bitmap in a circular RoundedBitmapDrawable. Corner variants apply
 * CenterCrop, then GlideRoundTransform. The "_single" variants load at full size and resize the
 * view to the image's proportions. The class keeps no state between calls.
 */
package com.valteren.newchat.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.valteren.newchat.bean.FaceBean;
import com.valteren.newchat.bean.ImageBean;
import com.valteren.newchat.bean.ImageContentBean;
import com.valteren.newchat.constant.Constants;
import com.valteren.newchat.utils.DisplayUtil;
import com.valteren.newchat.widget.GlideRoundTransform;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class LoadImage {

    /**
     * 加载图片，优先使用网络缩略图，否则使用本地文件
     */
    public static void display(final Context context, ImageContentBean bean, int defaultImgId, final ImageView iv) {
        if (bean == null) {
            // A null bean shows the default image, loaded by resource id through the resource
            // overload.
            display(context, defaultImgId, defaultImgId, iv);
            return;
        }

        if (!TextUtils.isEmpty(bean.getFdfs_url_s())) {
            // A thumbnail URL containing "http" is used as it is. Otherwise the host and the path
            // are joined with "/", so host "h" and path "g1/a.jpg" give "h/g1/a.jpg".
            String imgUrl = (!TextUtils.isEmpty(bean.getFdfs_url_s()) && bean.getFdfs_url_s().contains("http")) ? bean.getFdfs_url_s() : String.format("%s/%s", bean.getHost(), !TextUtils.isEmpty(bean.getFdfs_url_s()) ? bean.getFdfs_url_s() : bean.getFdfs_url());
            Glide
                    .with(context)
                    .load(imgUrl)
                    .asBitmap()
                    .centerCrop()
                    .dontAnimate()
                    .placeholder(defaultImgId)
                    .error(defaultImgId)
                    .into(iv);
        } else if (bean != null && (!TextUtils.isEmpty(bean.getLocal()) && new File(bean.getLocal()).exists())) {
            // This branch runs only when the thumbnail URL is empty and the local path names an
            // existing file. If neither holds, nothing is loaded and the view keeps whatever it
            // was showing.
            displayLocal(context, bean.getLocal(), defaultImgId, iv);
        }
    }

    /**
     * 按图片宽高比例调整控件大小后显示，single
     */
    public static void display_single(final Context context, ImageContentBean bean, int defaultImgId, final ImageView iv) {
        // Uses the same URL rule as display, but bean must be non-null and there is no local-file
        // fallback.
        String imgUrl = (!TextUtils.isEmpty(bean.getFdfs_url_s()) && bean.getFdfs_url_s().contains("http")) ? bean.getFdfs_url_s() : String.format("%s/%s", bean.getHost(), !TextUtils.isEmpty(bean.getFdfs_url_s()) ? bean.getFdfs_url_s() : bean.getFdfs_url());
        display_single(context, imgUrl, defaultImgId, iv);
    }

    /**
     * 按图片宽高比例调整控件大小后显示，single
     */
    public static void display_single(final Context context, String imgUrl, int defaultImgId, final ImageView iv) {
        Glide
                .with(context)
                .load(imgUrl)
                .asBitmap()
                .dontAnimate()
                .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        //Bitmap对象的宽
                        int imageWidth = resource.getWidth();
                        //Bitmap高
                        int imageHeight = resource.getHeight();
                        int height;
                        int width;
                        // Portrait images get a height of element 1 of getScreenDispaly minus 50,
                        // divided by 4. With {1080, 1920} and a 600x900 image, the height is
                        // 1870/4 = 467 and the width is 467*600/900 = 311.
                        if (imageHeight > imageWidth) {
                            height = (DisplayUtil.getScreenDispaly(context)[1] - 50) / 4;
                            width = height * imageWidth / imageHeight;
                        } else {
                            // Landscape and square images get two thirds of element 0, with the
                            // division done first. 1080/3*2 = 720, so an 800x400 image becomes
                            // 720x360.
                            width = DisplayUtil.getScreenDispaly(context)[0] / 3 * 2;
                            height = width * imageHeight / imageWidth;
                        }
                        // The view's existing layout params object is changed in place before the
                        // bitmap is set on the view.
                        ViewGroup.LayoutParams para = iv.getLayoutParams();
                        para.width = width;
                        para.height = height;
                        iv.setImageBitmap(resource);
                    }
                });
    }


    public static void display(Context context, String imgUrl, int defaultImgId, ImageView iv) {
        Glide
                .with(context)
                .load(imgUrl)
                .placeholder(defaultImgId)
                .error(defaultImgId)
                .thumbnail(0.5f)
                .into(iv);
    }

    public static void display(Context context, String imgUrl, ImageView iv) {
        Glide
                .with(context)
                .load(imgUrl)
                .thumbnail(0.1f)
                .into(iv);
    }

    /**
     * 加载bitmap为圆形并使用默认图
     */
    public static void displayBitmapCircle(final Context context, Bitmap bitmap, final ImageView iv) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The bitmap is turned into PNG bytes so Glide can load it as a byte-array model and crop
        // it like any other source. PNG is lossless, so the quality argument of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] bytes = baos.toByteArray();
        Glide
                .with(context)
                .load(bytes)
                .asBitmap()
                .placeholder(Constants.USER_PLACEHOLDER)
                .centerCrop()
                .thumbnail(0.5f)
                .into(new BitmapImageViewTarget(iv) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // Overriding setResource puts a circular drawable on the view instead of
                        // the plain bitmap. setCircular rounds the corners by half the shorter
                        // side, so the center crop done earlier yields a full circle.
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        iv.setImageDrawable(circularBitmapDrawable);
                    }
                });

    }

    public static void displayLocal(Context context, String imgUrl, int defaultImgId, ImageView iv) {
        Glide
                .with(context)
                .load(imgUrl)
                .dontAnimate()
                .centerCrop()
                .placeholder(defaultImgId)
                .error(defaultImgId)
                .thumbnail(0.5f)
                .into(iv);
    }


    public static void displayLocal(final Context context, final ImageBean bean, final ImageView iv, final ProgressBar pb) {
        // The small path_s image is loaded as a separate request and serves as the thumbnail while
        // the full path loads.
        final DrawableRequestBuilder<String> thumbnailRequest = Glide
                .with(context)
                .load(bean.getPath_s());

        Glide
                .with(context)
                .load(bean.getPath())
                .thumbnail(thumbnailRequest)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        // The progress bar is hidden on failure as well as on success. Returning
                        // false leaves Glide to set the image or the error drawable itself.
                        if (pb != null)
                            pb.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        if (pb != null)
                            pb.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(iv);
    }

    /**
     * 正常加载图片
     */
    public static void display(Context context, int resId, int defaultImgId, ImageView iv) {
        // Also used by the bean overload of display to show the default image when the bean is
        // null.
        Glide
                .with(context)
                .load(resId)
                .dontAnimate()
                .placeholder(defaultImgId)
                .centerCrop()
                .error(defaultImgId)
                .thumbnail(0.5f)
                .into(iv);
    }

    /**
     * 加载圆形图片并使用默认图
     */
    public static void displayCircle(final Context context, int resId, int defaultImgId, final ImageView iv) {
        // Avatar loads show Constants.USER_PLACEHOLDER while loading; defaultImgId appears only on
        // error.
        Glide
                .with(context)
                .load(resId)
                .asBitmap()
                .placeholder(Constants.USER_PLACEHOLDER)
                .error(defaultImgId)
                .centerCrop()
                .thumbnail(0.5f)
                .into(new BitmapImageViewTarget(iv) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        iv.setImageDrawable(circularBitmapDrawable);
                    }
                });

    }

    public static void displayCircle(final Context context, FaceBean bean, int defaultImgId, final ImageView iv) {
        if (bean == null) {
            // Passes defaultImgId as the resource to load, so a null bean shows the default image
            // cut into a circle.
            displayCircle(context, defaultImgId, defaultImgId, iv);
            return;
        }
        // fdfs_url_s may be null here, because the emptiness check runs before contains.
        // An empty value falls back to host + "/" + fdfs_url.
        String imgUrl = (!TextUtils.isEmpty(bean.getFdfs_url_s()) && bean.getFdfs_url_s().contains("http")) ? bean.getFdfs_url_s() : String.format("%s/%s", bean.getHost(), TextUtils.isEmpty(bean.getFdfs_url_s()) ? bean.getFdfs_url() : bean.getFdfs_url_s());
        displayCircle(context, imgUrl, defaultImgId, iv);
    }

    public static void displayCircle(final Context context, String imgUrl, int defaultImgId, final ImageView iv) {
        // The same circular treatment as the resource overload, but with a 0.1 thumbnail while the
        // URL loads.
        Glide
                .with(context)
                .load(imgUrl)
                .asBitmap()
                .placeholder(Constants.USER_PLACEHOLDER)
                .error(defaultImgId)
                .centerCrop()
                .thumbnail(0.1f)
                .into(new BitmapImageViewTarget(iv) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        iv.setImageDrawable(circularBitmapDrawable);
                    }
                });

    }

    /**
     * 加载圆角图片并使用默认图
     */
    public static void displayCorner(final Context context, ImageContentBean bean, int defaultImgId, final ImageView iv) {
        // With no thumbnail URL, the local path is loaded directly and is not checked for
        // existence. Otherwise the same http-or-host rule as display applies.
        String url = TextUtils.isEmpty(bean.getFdfs_url_s()) ? bean.getLocal() :
                (bean.getFdfs_url_s().contains("http") ? bean.getFdfs_url_s() : String.format("%s/%s", bean.getHost(), TextUtils.isEmpty(bean.getFdfs_url_s()) ? bean.getFdfs_url() : bean.getFdfs_url_s()));

        // The transforms run in the order given, so GlideRoundTransform rounds a bitmap that has
        // already been center-cropped.
        Glide.with(context)
                .load(url)
                .asBitmap()
                .placeholder(defaultImgId)
                .error(defaultImgId)
                .dontAnimate()
                .thumbnail(0.5f)
                .transform(new CenterCrop(context), new GlideRoundTransform(context))
                .into(iv);
    }

    public static void displayCorner_single(final Context context, ImageContentBean bean, int defaultImgId, final ImageView iv) {
        // Uses the same URL choice as displayCorner. No error image is set, and the custom target
        // acts only on a successful bitmap.
        String url = TextUtils.isEmpty(bean.getFdfs_url_s()) ? bean.getLocal() :
                (bean.getFdfs_url_s().contains("http") ? bean.getFdfs_url_s() : String.format("%s/%s", bean.getHost(), TextUtils.isEmpty(bean.getFdfs_url_s()) ? bean.getFdfs_url() : bean.getFdfs_url_s()));
        Glide.with(context)
                .load(url)
                .asBitmap()
                .placeholder(defaultImgId)
                .dontAnimate()
                .transform(new CenterCrop(context), new GlideRoundTransform(context))
                .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        //Bitmap对象的宽
                        int imageWidth = resource.getWidth();
                        //Bitmap高
                        int imageHeight = resource.getHeight();
                        int height;
                        int width;
                        // Sizes the view with the same portrait and landscape rule as
                        // display_single, applied to the bitmap as it comes out of the crop and
                        // rounding.
                        if (imageHeight > imageWidth) {
                            height = (DisplayUtil.getScreenDispaly(context)[1] - 50) / 4;
                            width = height * imageWidth / imageHeight;
                        } else {
                            width = DisplayUtil.getScreenDispaly(context)[0] / 3 * 2;
                            height = width * imageHeight / imageWidth;
                        }
                        ViewGroup.LayoutParams para = iv.getLayoutParams();
                        para.width = width;
                        para.height = height;
                        iv.setImageBitmap(resource);
                    }
                });
    }

    public static void displayCorner(final Context context, String url, int defaultImgId, final ImageView iv) {
        Glide.with(context)
                .load(url)
                .asBitmap()
                .placeholder(defaultImgId)
                .error(defaultImgId)
                .dontAnimate()
                .centerCrop()
                .thumbnail(0.5f)
                .transform(new CenterCrop(context), new GlideRoundTransform(context))
                .into(iv);
    }

    public static void displayNoCropCorner(final Context context, String url, int defaultImgId, final ImageView iv) {
        // GlideRoundTransform is built with 20 here and there is no CenterCrop, so the image is
        // rounded without being cropped first.
        Glide.with(context)
                .load(url)
                .placeholder(defaultImgId)
                .error(defaultImgId)
                .thumbnail(0.5f)
                .transform(new BitmapTransformation[]{new GlideRoundTransform(context, 20)})
                .into(iv);
    }

    public static void displayBgNoCropCorner(final Context context, String url, int defaultImgId, final ImageView iv) {
        // override(270, 131) asks Glide for a bitmap of those pixel dimensions instead of the
        // view's size. The rounded result goes to the background, so the ImageView's own image
        // content is left alone.
        Glide.with(context)
                .load(url)
                .asBitmap()
                .placeholder(defaultImgId)
                .error(defaultImgId)
                .thumbnail(0.1f)
                .override(270, 131)
                .transform(new BitmapTransformation[]{new GlideRoundTransform(context, 5)})
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        iv.setBackground(new BitmapDrawable(resource));
                    }
                });
    }

    public static void displayBackground(final Context context, String url, final View view) {
        // The target is not tied to a view, so Glide cannot size to one. The bitmap it delivers
        // becomes the view's background.
        SimpleTarget<Bitmap> simpleTarget = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                view.setBackground(new BitmapDrawable(resource));
            }
        };


        Glide
                .with(context)
                .load(url)
                .asBitmap()
                .thumbnail(0.5f)
                .into(simpleTarget);
    }

}
