/*
 * Menu item for a crop-mode strip: an icon and a label found in the inflated layout, with
 * selection shown by toggling the selected state of both views, and taps reported to an
 * OnDoubleClickListener. Touches go to a GestureDetector that forwards single and double taps,
 * while super.onTouchEvent still handles normal click and pressed behaviour. The resource setters
 * and selection methods use the child views, so they must run after onFinishInflate.
 */
package us.renbenix.old.mix.modules.beauty.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import us.renbenix.pat360.obverio.mix.R;

public class CropModeFrameItem extends RelativeLayout implements FrameItemInterfaceEx {

    private ImageView mImageView;
    private TextView mLabelView;

    /**
     * -1 means unset, so onUnSelected leaves the icon alone until setImageResources has stored a
     * real id.
     */
    private int mImageViewSourceID = -1;
    private int mImageViewSelectedSourceID;
    private int mLabelResID = -1;

    private OnDoubleClickListener mListener;

    private GestureDetector mGestureScanner;

    public CropModeFrameItem(Context context) {
        this(context, null);
    }

    public CropModeFrameItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropModeFrameItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both lookups expect children with these ids in the inflated layout; until this runs the
        // view fields are null.
        mImageView = (ImageView) findViewById(R.id.menu_icon);
        mLabelView = (TextView) findViewById(R.id.menu_label);
    }

    private void init() {
        setClickable(true);
        mGestureScanner = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (mListener != null) mListener.onSingleTapUp(CropModeFrameItem.this);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mListener != null) mListener.onDoubleTap(CropModeFrameItem.this);
                return true;
            }
        });
    }

    public void setImageResources(int normalSourceID, int selectedSourceID) {
        mImageView.setImageResource(normalSourceID);
        mImageViewSourceID = normalSourceID;
        mImageViewSelectedSourceID = selectedSourceID;
    }

    /**
     * Only the text and, when given, the colour list are applied; a ColorStateList lets the label
     * colour follow the selected state that onSelected and onUnSelected toggle.
     */
    public void setLabelResources(int labelResID, ColorStateList colorStateList, int iconRsId) {
        mLabelView.setText(labelResID);
        mLabelResID = labelResID;
        if (colorStateList != null) {
            mLabelView.setTextColor(colorStateList);
        }
    }

    @Override
    public void onSelected() {
        if (mImageViewSelectedSourceID != -1) {
            mImageView.setSelected(true);
        }
        if (mLabelResID != -1) {
            mLabelView.setText(mLabelResID);
            mLabelView.setSelected(true);
        }
    }

    @Override
    public void onUnSelected() {
        if (mImageViewSourceID != -1) {
            mImageView.setSelected(false);
        }
        if (mLabelResID != -1) {
            mLabelView.setSelected(false);
        }
    }

    @Override
    public int getSelectedResId() {
        return mImageViewSelectedSourceID;
    }

    @Override
    public void setOnDoubleClickListener(OnDoubleClickListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector's result is ignored and super still runs, so ordinary click listeners and
        // pressed state keep working alongside the tap callbacks.
        mGestureScanner.onTouchEvent(event);
        return super.onTouchEvent(event);
    }
}
