// Stand-in for GalleryFinal's PhotoViewAttacher: gives an ImageView tap reporting, double-tap zoom and
// pinch zoom (by scaling the view about the touch point).
package cn.finalteam.galleryfinal.widget.zoonview;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

public class PhotoViewAttacher implements View.OnTouchListener {
    private static final float MAX_SCALE = 3f;
    private final ImageView imageView;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private OnPhotoTapListener photoTapListener;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // This stub reports every tap as a fraction of the view's own size, whereas the
                // library measures against the displayed image rectangle.
                if (photoTapListener != null) {
                    // the tap point as a fraction of the view's size
                    photoTapListener.onPhotoTap(PhotoViewAttacher.this.imageView,
                            e.getX() / PhotoViewAttacher.this.imageView.getWidth(),
                            e.getY() / PhotoViewAttacher.this.imageView.getHeight());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                zoom(PhotoViewAttacher.this.imageView.getScaleX() > 1f ? 1f : 2f, e.getX(), e.getY());
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = PhotoViewAttacher.this.imageView.getScaleX() * detector.getScaleFactor();
                zoom(Math.max(1f, Math.min(scale, MAX_SCALE)), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        imageView.setOnTouchListener(this);
    }

    /**
     * Scales the whole view about the point, where the library changes the image matrix inside the
     * view.
     */
    private void zoom(float scale, float x, float y) {
        imageView.setPivotX(x);
        imageView.setPivotY(y);
        imageView.setScaleX(scale);
        imageView.setScaleY(scale);
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }
}
