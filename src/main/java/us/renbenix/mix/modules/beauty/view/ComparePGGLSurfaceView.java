/*
 * A layout pairing a PGGLSurfaceView for the rendered result with an ImageLoaderView for the
 * original photo, sized together and centered. The surface view starts at alpha 0. While touch
 * comparison is enabled, a press makes it transparent through a zero-length animation and the
 * release undoes that, so the rendered result disappears only while the finger is down. The show
 * and hide methods set the photo view's visibility and the surface view's base alpha directly.
 */
package us.renbenix.mix.modules.beauty.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;

import app.logging.AppLogger;

import us.renbenix.androidsdk.PGGLSurfaceView;
import us.renbenix.framework.ui.imageloader.ImageLoaderView;
import us.renbenix.pat360.obverio.mix.R;

/**
 * 美化前后图片对比
 */
public class ComparePGGLSurfaceView extends RelativeLayout implements View.OnTouchListener {

    private static final String TAG = "ComparePGGLSurfaceView";

    private PGGLSurfaceView mPGGLSurfaceView;
    private ImageLoaderView mCompareImageView;
    private AlphaAnimation mHideAnimator;
    private AlphaAnimation mShowAnimator;
    private boolean mEnableCompareByTouch = true;

    public ComparePGGLSurfaceView(Context context) {
        super(context);
        init(context);
    }

    public ComparePGGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.composite_sdk_compare_pgglsurfaceview, this, true);
        mPGGLSurfaceView = (PGGLSurfaceView) findViewById(R.id.glsurfaceview);
        mCompareImageView = (ImageLoaderView) findViewById(R.id.compare_imageview);
        // Zero-length, 0 to 0, with fill-after: the view turns transparent at once and stays so
        // until the show animation replaces it.
        mHideAnimator = new AlphaAnimation(0f, 0f);
        mHideAnimator.setDuration(0);
        mHideAnimator.setFillAfter(true);
        mHideAnimator.setFillBefore(false);
        // This only undoes the hide animation. View alpha and animation alpha multiply, so it
        // cannot make the view visible after hidePGGLSurfaceView set alpha 0.
        mShowAnimator = new AlphaAnimation(1f, 1f);
        mShowAnimator.setDuration(0);
        mShowAnimator.setFillAfter(true);
        mShowAnimator.setFillBefore(false);
        // The surface view starts hidden; showPGGLSurfaceView has to be called before the result
        // is seen.
        hidePGGLSurfaceView();
        setOnTouchListener(this);
    }

    public void enableCompareByTouch(boolean enableCompareByTouch) {
        mEnableCompareByTouch = enableCompareByTouch;
    }

    public ImageLoaderView getCompareImageView() {
        return mCompareImageView;
    }

    public PGGLSurfaceView getPGGLSurfaceView() {
        return mPGGLSurfaceView;
    }

    public void hideCompareImageView() {
        mCompareImageView.setVisibility(INVISIBLE);
    }

    public void hidePGGLSurfaceView() {
        mPGGLSurfaceView.setAlpha(0);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // When this layout is not visible, the touch is left unconsumed.
        if (this.getVisibility() != VISIBLE) {
            return false;
        }

        if (!mEnableCompareByTouch) {
            // With comparison turned off, touches are still consumed but change nothing.
            return true;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPGGLSurfaceView.startAnimation(mHideAnimator);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mPGGLSurfaceView.startAnimation(mShowAnimator);
                break;
        }
        return true;
    }

    public void setComparePhoto(Bitmap orighinalbmp) {
        mCompareImageView.setImageBitmap(orighinalbmp);
    }

    /**
     * 设置预览窗口大小和位置
     */
    public void setLayoutParamSize(int showWidth, int showHeight) {
        AppLogger.info(TAG, "SDK showWidth：" + showWidth + " showHeight：" + showHeight);

        // Both children share this one params object, so a later change to either child's params
        // affects both; centering puts them over the same area.
        LayoutParams llp = new LayoutParams(showWidth, showHeight);
        llp.addRule(RelativeLayout.CENTER_IN_PARENT);

        mCompareImageView.setLayoutParams(llp);
        mPGGLSurfaceView.setLayoutParams(llp);
    }

    public void showCompareImageView() {
        mCompareImageView.setVisibility(VISIBLE);
    }

    public void showPGGLSurfaceView() {
        mPGGLSurfaceView.setAlpha(1);
    }
}
