/*
 * Provides a selectable menu entry with an icon and a text label, showing its selection through
 * the selected flags of those child views. The children are looked up in onFinishInflate, so
 * setImageResources and setLabelResources work only on an inflated item. Every touch goes to a
 * GestureDetector before normal RelativeLayout handling. The detector turns single and double taps
 * into OnDoubleClickListener callbacks, and ordinary click handling still runs.
 */
package us.renbenix.mix.modules.beauty.view;

import us.renbenix.old.mix.modules.beauty.view.FrameItemInterface;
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
    /**
     * -1 until setLabelResources; while it is -1, the label's text and selected state are left
     * alone.
     */
    private int                        mLabelResID         = -1;
    private TextView                   mLabelView;
    private ImageView                  mImageView;
    /**
     * -1 until setImageResources; until then, onUnSelected does not clear the icon's selected
     * flag.
     */
    private int                        mImageViewSourceID         = -1;
    /**
     * Starts at 0, not -1, so the -1 check in onSelected also passes before setImageResources.
     */
    private int                        mImageViewSelectedSourceID;
    private GestureDetector            mGestureScanner;
    private OnDoubleClickListener      mListener;
    public CropModeFrameItem(Context context) {
        this(context, null);
    }

    public CropModeFrameItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropModeFrameItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Clickable, so super.onTouchEvent consumes the whole gesture and the later events of that
        // gesture keep reaching onTouchEvent and the detector.
        setClickable(true);
        mGestureScanner = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                //必须返回true 才能监听其他Up类事件
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (mListener != null) {
                    mListener.onSingleTapUp(CropModeFrameItem.this);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mListener != null) {
                    mListener.onDoubleTap(CropModeFrameItem.this);
                }
                return true;
            }
        });
    }

    @Override
    public int getSelectedResId() {
        return mImageViewSelectedSourceID;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mImageView = (ImageView) findViewById(R.id.menu_icon);
        mLabelView = (TextView) findViewById(R.id.menu_label);
    }

    @Override
    public void onSelected() {
        if (mImageViewSelectedSourceID != -1)
            mImageView.setSelected(true);
        if (mLabelResID != -1) {
            // The text is reapplied from the stored id each time the item is selected.
            mLabelView.setText(mLabelResID);
            mLabelView.setSelected(true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector's result is ignored; the return value comes from normal view handling.
        mGestureScanner.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    @Override
    public void onUnSelected() {
        if (mImageViewSourceID != -1)
            mImageView.setSelected(false);
        if (mLabelResID != -1)
            mLabelView.setSelected(false);
    }

    /**
     * Only the normal image is drawn. The selected id is just stored for getSelectedResId, and
     * selecting the item changes the icon's selected state rather than its drawable.
     */
    public void setImageResources(int imageID, int selectedImage) {
        mImageView.setImageResource(imageID);
        mImageViewSourceID = imageID;
        mImageViewSelectedSourceID = selectedImage;
    }

    /**
     * A null stateList keeps the current text colour.
     */
    public void setLabelResources(int textID, ColorStateList stateList,
            int textSize) {
        mLabelView.setText(textID);
        mLabelResID = textID;
        if (stateList != null)
            mLabelView.setTextColor(stateList);
    }

    @Override
    public void setOnDoubleClickListener(OnDoubleClickListener listener) {
        mListener = listener;
    }
}
