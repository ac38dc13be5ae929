/*
 * Wraps a PGGLSurfaceViewNew and a PhotoView comparison image laid out at one centered size.
 * showCompareImageView and hideCompareImageView switch between them by setting the image's
 * visibility and the surface's alpha in opposite directions. Unlike ComparePGGLSurfaceView,
 * touches do not toggle the comparison: onTouch returns false, and dispatchTouchEvent never
 * reports an event as consumed.
 */
package us.renbenix.old.mix.modules.beauty.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;

import com.github.chrisbanes.photoview.PhotoView;
import com.growingio.android.sdk.autoburry.VdsAgent;

import us.renbenix.old.mix.androidsdk.PGGLSurfaceViewNew;
import us.renbenix.pat360.basemodule.utils.BSLog;
import us.renbenix.pat360.obverio.mix.R;

public class ComparePGGLSurfaceViewNew extends RelativeLayout implements View.OnTouchListener {
    public ComparePGGLSurfaceViewNew(Context context) {
        super(context);
        init(context);
    }

    public ComparePGGLSurfaceViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    private PhotoView mCompareImageView;
    /**
     * Public, so callers can reach the surface directly as well as through getPGGLSurfaceView.
     */
    public PGGLSurfaceViewNew mPGGLSurfaceView;
    private AlphaAnimation mHideAnimator;
    private AlphaAnimation mShowAnimator;
    private boolean mEnableCompareByTouch = true;

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.composite_sdk_compare_pgglsurfaceview_new, this, true);
        mPGGLSurfaceView = (PGGLSurfaceViewNew) findViewById(R.id.glsurfaceview_new);
        mCompareImageView = (PhotoView) findViewById(R.id.compare_imageview_new);
        mHideAnimator = new AlphaAnimation(0.0f, 0.0f);
        mHideAnimator.setDuration(0);
        mHideAnimator.setFillAfter(true);
        mHideAnimator.setFillBefore(false);

        mShowAnimator = new AlphaAnimation(1.0f, 1.0f);
        mShowAnimator.setDuration(0);
        mShowAnimator.setFillAfter(true);
        mShowAnimator.setFillBefore(false);
        hidePGGLSurfaceView();
        setOnTouchListener(this);
    }

    public PGGLSurfaceViewNew getPGGLSurfaceView() {
        return mPGGLSurfaceView;
    }

    public PhotoView getCompareImageView() {
        return mCompareImageView;
    }

    public void setComparePhoto(Bitmap bitmap) {
        // Sets the image only; it stays hidden until showCompareImageView.
        mCompareImageView.setImageBitmap(bitmap);
    }

    public void hidePGGLSurfaceView() {
    }

    public void showPGGLSurfaceView() {
    }

    /**
     * Effect mode: image hidden, surface fully opaque.
     */
    public void hideCompareImageView() {
        mCompareImageView.setVisibility(INVISIBLE);
        mPGGLSurfaceView.setAlpha(1.0f);
    }

    /**
     * Comparison mode: image shown, surface made transparent.
     */
    public void showCompareImageView() {
        mCompareImageView.setVisibility(VISIBLE);
        mPGGLSurfaceView.setAlpha(0.0f);
    }


    @Override
    public void setVisibility(int visibility) {
        // Applies the visibility first, then reports the new value to VdsAgent.
        super.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(this, visibility);
    }

    public void setLayoutParamSize(int showWidth, int showHeight) {
        // Shared centered params keep the surface and the image at the same size and position.
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(showWidth, showHeight);
        imageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        BSLog.ds("SurfaceViewNew param set" + " center" + " showWidth: " + showWidth + " showHeight: " + showHeight);
        mPGGLSurfaceView.setLayoutParams(imageParams);
        Rect rect = new Rect();
        mPGGLSurfaceView.getLocalVisibleRect(rect);
        mCompareImageView.setLayoutParams(imageParams);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Reached only for events that no child consumes, and it does not consume them either.
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children still receive the event, but it is never reported as consumed
        super.dispatchTouchEvent(ev);
        // Because false is also returned for ACTION_DOWN, the parent does not route the rest of
        // that gesture to this view, so later moves and the release go elsewhere.
        return false;
    }
    public void enableCompareByTouch(boolean show){
        mEnableCompareByTouch = show;
    }
}
