/*
 * A RelativeLayout that measures itself as a square sized by its width.
 */
package us.renbenix.old.mix.modules.beauty.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 一个宽高相同的Relativelayout
 */
public class SquareLayout extends RelativeLayout {
    public SquareLayout(Context context) {
        super(context);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the width spec's size counts. When the height size differs, both sides are
        // remeasured EXACTLY at that width, so a 300-wide, 500-high spec yields 300x300; matching
        // sizes pass through with their original modes.
        int size = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getSize(heightMeasureSpec) != size) {
            super.onMeasure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
