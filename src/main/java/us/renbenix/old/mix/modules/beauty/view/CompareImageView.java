/*
 * Press-and-hold comparison: holding for 200 ms fades out the edited PhotoView and shows
 * mCompareImageView, and releasing restores the photo and hides the comparison. The comparison
 * image can be set as a bitmap, loaded from a path with Glide, or loaded lazily on the first hold
 * from the path stored by setPath. OnCompareImageViewListener gets onHide when the comparison
 * appears and onShow when the photo is restored.
 */
package us.renbenix.old.mix.modules.beauty.view;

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

import us.renbenix.old.mix.modules.beauty.realtimerender.PhotoView;
import anim.AnimationEndAdapter;
import us.renbenix.pat360.obverio.mix.R;

public class CompareImageView extends RelativeLayout implements View.OnTouchListener {

    /**
     * Both the hold delay before hiding and the length of the fade-out, in milliseconds.
     */
    private static final int TIME = 200;

    private PhotoView mImageView;
    private ImageView mCompareImageView;
    private AlphaAnimation mHideAnimator;
    private AlphaAnimation mShowAnimator;
    private OnCompareImageViewListener mListener;

    private int mWidth;
    private int mHeight;
    private String mPath;

    /**
     * Runs only if the finger is still down after TIME; the fill-after fade leaves the photo
     * transparent until the show animation replaces it.
     */
    private Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            mImageView.startAnimation(mHideAnimator);
            // Loads from the stored path only when no comparison image is present yet.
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
        mHideAnimator = new AlphaAnimation(1.0f, 0.0f);
        mHideAnimator.setDuration(TIME);
        mHideAnimator.setFillAfter(true);
        mHideAnimator.setFillBefore(false);
        // Alpha 1 to 1 with zero duration: applying it at once replaces the held fade and restores
        // full opacity, and its end triggers onShow.
        mShowAnimator = new AlphaAnimation(1.0f, 1.0f);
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

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A release before TIME removes this callback, so a quick tap never shows the
                // comparison, though the release still runs the show animation and onShow.
                postDelayed(mHideRunnable, TIME);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                removeCallbacks(mHideRunnable);
                mImageView.startAnimation(mShowAnimator);
                mCompareImageView.setVisibility(INVISIBLE);
                break;
        }
        // Returning true consumes the gesture, so ACTION_UP also arrives here.
        return true;
    }

    public void setIsShowFilter(boolean show) {
        mImageView.setIsShowFilter(show);
    }

    public void setImageBitmap(Bitmap bitmap) {
        mImageView.setImageBitmap(bitmap);
    }

    public void clearItem() {
        mImageView.clearItem();
    }

    public PhotoView getImageView() {
        return mImageView;
    }

    public void setComparePhotoPath(String path, int width, int height) {
        RequestOptions options = new RequestOptions();
        options.centerCrop();
        options.format(DecodeFormat.PREFER_ARGB_8888);
        // Decoded at the given size and center-cropped, then kept hidden until a hold.
        options.override(width, height);
        Glide.with(getContext()).load(path).apply(options).into(mCompareImageView);
        mCompareImageView.setVisibility(INVISIBLE);
    }

    public void setComparePhotoBitmap(Bitmap bitmap) {
        mCompareImageView.setImageBitmap(bitmap);
        mCompareImageView.setVisibility(INVISIBLE);
    }

    /**
     * Only stores the values; loading waits until a hold finds no comparison drawable.
     */
    public void setPath(String path, int width, int height) {
        mPath = path;
        mWidth = width;
        mHeight = height;
    }

    public void setHideListener(OnCompareImageViewListener listener) {
        mListener = listener;
    }

    public interface OnCompareImageViewListener {
        void onHide();

        void onShow();
    }
}
