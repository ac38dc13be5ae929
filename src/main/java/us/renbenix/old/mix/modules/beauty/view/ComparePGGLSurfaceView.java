/*
 * Holds a GL effect surface and a comparison image at the same centered size; while a finger is
 * down the surface is made transparent, and it reappears on release. The surface starts at alpha 0
 * and becomes visible through showPGGLSurfaceView. Touch comparison can be switched off with
 * enableCompareByTouch.
 */
package us.renbenix.old.mix.modules.beauty.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;

import us.renbenix.framework.ui.imageloader.ImageLoaderView;
import us.renbenix.old.mix.androidsdk.PGGLSurfaceView;
import us.renbenix.pat360.basemodule.utils.BSLog;
import us.renbenix.pat360.obverio.mix.R;

public class ComparePGGLSurfaceView extends RelativeLayout  implements View.OnTouchListener{
    public ComparePGGLSurfaceView(Context context) {
        super(context);
        init(context);
    }
    public ComparePGGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    private ImageLoaderView mCompareImageView;
    private PGGLSurfaceView mPGGLSurfaceView;
    private AlphaAnimation mHideAnimator;
    private AlphaAnimation mShowAnimator;
    /**
     * When false, touches are still consumed but change nothing.
     */
    private boolean mEnableCompareByTouch = true;

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.composite_sdk_compare_pgglsurfaceview, this, true);
        mPGGLSurfaceView = (PGGLSurfaceView) findViewById(R.id.glsurfaceview);
        mCompareImageView = (ImageLoaderView) findViewById(R.id.compare_imageview);
        // Alpha 0 to 0 with zero duration: applied instantly, and fill-after keeps the surface
        // transparent until mShowAnimator replaces it.
        mHideAnimator = new AlphaAnimation(0.0f, 0.0f);
        mHideAnimator.setDuration(0);
        mHideAnimator.setFillAfter(true);
        mHideAnimator.setFillBefore(false);

        // Restores full animation alpha at once; Android multiplies animation alpha with the view
        // alpha, so while hidePGGLSurfaceView is in effect the surface stays invisible.
        mShowAnimator = new AlphaAnimation(1.0f, 1.0f);
        mShowAnimator.setDuration(0);
        mShowAnimator.setFillAfter(true);
        mShowAnimator.setFillBefore(false);
        // Starts with the effect surface hidden.
        hidePGGLSurfaceView();
        setOnTouchListener(this);
    }

    public PGGLSurfaceView getPGGLSurfaceView(){
        return mPGGLSurfaceView;
    }
    public ImageLoaderView getCompareImageView(){
        return mCompareImageView;
    }
    public void setComparePhoto(Bitmap bitmap) {
        mCompareImageView.setImageBitmap(bitmap);
    }
    public void hidePGGLSurfaceView(){
        // Changes only the view alpha; the surface stays in the layout and keeps its size.
        mPGGLSurfaceView.setAlpha(0.0f);
    }
    public void showPGGLSurfaceView(){
        mPGGLSurfaceView.setAlpha(1.0f);
    }
    public void hideCompareImageView(){
        mCompareImageView.setVisibility(INVISIBLE);
    }
    public void showCompareImageView(){
        mCompareImageView.setVisibility(VISIBLE);
    }
    public void setLayoutParamSize(  int showWidth,int showHeight){
        // One centered params object for both children, so the image lines up with the surface.
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(showWidth, showHeight);
        imageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        BSLog.ds("SurfaceView param set"+" center"+" showWidth: "+showWidth + " showHeight: "+showHeight);
        mPGGLSurfaceView.setLayoutParams(imageParams);
        mCompareImageView.setLayoutParams(imageParams);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Returning false while not visible leaves the gesture unconsumed.
        if (getVisibility()!=View.VISIBLE){
            return false;
        }
        if (!mEnableCompareByTouch)
        return true;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //显示原图 隐藏特效
                mPGGLSurfaceView.startAnimation(mHideAnimator);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                //显示特效
                mPGGLSurfaceView.startAnimation(mShowAnimator);
                break;
        }
        return true;
    }
    public void enableCompareByTouch(boolean show){
        mEnableCompareByTouch = show;
    }
}
