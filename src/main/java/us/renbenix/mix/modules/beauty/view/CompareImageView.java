/*
 * A before/after comparison layout. Holding a press for TIME ms fades the edited PhotoView out and
 * makes the original-image view visible; releasing restores the edited view at once and hides the
 * original again. The original comes from setComparePhotoBitmap or setComparePhotoPath, or from a
 * path stored with setPath, which is loaded the first time the comparison shows while no image is
 * set. The listener hears onHide when the original is revealed and onShow when the edited view is
 * restored.
 */
package us.renbenix.mix.modules.beauty.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;

import anim.AnimationEndAdapter;

import us.renbenix.mix.modules.beauty.realtimerender.PhotoView;
import us.renbenix.pat360.obverio.mix.R;

/**
 * 美化前后图片对比
 */
public class CompareImageView extends RelativeLayout implements View.OnTouchListener {
    /**
     * In milliseconds; serves both as the hold delay and as the fade length.
     */
    private static final int TIME = 200;
    private PhotoView mImageView;
    private ImageView mCompareImageView;
    private AlphaAnimation mHideAnimator;
    private AlphaAnimation mShowAnimator;
    private String mPath;
    private int mWidth;
    private int mHeight;
    private OnCompareImageViewListener mListener;
    /**
     * Runs only if the press lasts TIME ms without being released.
     */
    private Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            mImageView.startAnimation(mHideAnimator);
            // The lazy load happens only when no image is set and a path was stored, using the
            // size given to setPath. Glide loads asynchronously, so the image may appear after the
            // view is made visible.
            if (mCompareImageView.getDrawable() == null && !TextUtils.isEmpty(mPath)) {
                setComparePhotoPath(mPath, mWidth, mHeight);
            }
            mCompareImageView.setVisibility(VISIBLE);
            if (mListener != null) {
                mListener.onHide();
            }
        }
    };

    public CompareImageView(Context context) {
        super(context);
        init(context);
    }

    public CompareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.compare_image_view, this, true);
        mCompareImageView = (ImageView) findViewById(R.id.compare_imageview);
        mImageView = (PhotoView) findViewById(R.id.imageview);
        mHideAnimator = new AlphaAnimation(1f, 0f);
        mHideAnimator.setDuration(TIME);
        // Fill-after keeps the view transparent once the fade ends, until another animation
        // replaces it.
        mHideAnimator.setFillAfter(true);
        mHideAnimator.setFillBefore(false);
        // A zero-length animation from 1 to 1 replaces the hide animation's retained fill, so the
        // view is opaque again at once; its end is where onShow is sent.
        mShowAnimator = new AlphaAnimation(1f, 1f);
        mShowAnimator.setDuration(0);
        mShowAnimator.setFillAfter(true);
        mShowAnimator.setFillBefore(false);
        mShowAnimator.setAnimationListener(new AnimationEndAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                if (mListener != null) {
                    mListener.onShow();
                }
            }
        });
        setOnTouchListener(this);
    }

    public void clearItem() {
        mImageView.release();
    }

    public PhotoView getImageView() {
        return mImageView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The delay tells a quick tap apart from a hold.
                postDelayed(mHideRunnable, TIME);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Releasing before TIME cancels the pending reveal, so a tap never shows the
                // original, yet the show animation still runs and onShow still fires.
                removeCallbacks(mHideRunnable);
                mImageView.startAnimation(mShowAnimator);
                mCompareImageView.setVisibility(INVISIBLE);
                break;
        }
        // Returning true keeps the up or cancel of the gesture coming to this listener.
        return true;
    }

    public void setComparePhotoBitmap(Bitmap originalBmp) {
        mCompareImageView.setImageBitmap(originalBmp);
        // A newly set original stays hidden until the next hold.
        mCompareImageView.setVisibility(INVISIBLE);
    }

    public void setComparePhotoPath(String originalPhotoPath, int width, int height) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.centerCrop();
        requestOptions.format(DecodeFormat.PREFER_ARGB_8888);
        // Decodes at the given size with center crop, not at the file's full size.
        requestOptions.override(width, height);
        Glide.with(getContext()).load(originalPhotoPath).apply(requestOptions).into(mCompareImageView);
        mCompareImageView.setVisibility(INVISIBLE);
    }

    public void setHideListener(OnCompareImageViewListener listener) {
        mListener = listener;
    }

    public void setImageBitmap(Bitmap bitmap) {
        mImageView.setImageBitmap(bitmap);
    }

    public void setIsShowFilter(boolean isShowFilter) {
        mImageView.setIsShowFilter(isShowFilter);
    }

    /**
     * Only stores the values; the load waits for the first hold that finds no image set.
     */
    public void setPath(String path, int width, int height) {
        mPath = path;
        mWidth = width;
        mHeight = height;
    }

    public interface OnCompareImageViewListener {
        void onHide();

        void onShow();
    }
}
