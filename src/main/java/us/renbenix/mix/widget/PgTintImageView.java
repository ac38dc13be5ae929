/*
 * Tints its image with a colour filter taken from a ColorStateList, set either from the pgTintList
 * XML attribute or in code. The colour is picked for the current drawable state, and
 * drawableStateChanged picks it again whenever that state changes, so states such as pressed or
 * selected can change the tint. A state with no matching colour gets transparent 0x00000000.
 */
package us.renbenix.mix.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import us.renbenix.pat360.obverio.mix.R;

public class PgTintImageView extends AppCompatImageView{
    public PgTintImageView(Context context) {
        this(context, null);
    }

    ColorStateList tintList = null;

    private void applyTint(){
        setColorFilter(tintList.getColorForState(getDrawableState(), 0x00000000));
    }

    public void clearTint(){
        clearColorFilter();
        tintList = null;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // A list that is not stateful has one colour, so the filter set once stays correct; after
        // clearTint the list is null and nothing is reapplied.
        if (tintList != null && tintList.isStateful()) {
            applyTint();
        }
    }

    public void setColorFilter(ColorStateList tList){
        tintList = tList;
        super.setColorFilter(tintList.getColorForState(getDrawableState(), 0x00000000));
    }

    public PgTintImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PgTintImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Load the styled attributes
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.PgTintImageView,
                defStyle, 0);

        try {
            if (typedArray.hasValue(R.styleable.PgTintImageView_pgTintList)) {
                ColorStateList list = typedArray.getColorStateList(R.styleable.PgTintImageView_pgTintList);
                if (list != null) {
                    setColorFilter(list);
                }
            }
        } finally {
            typedArray.recycle();
        }
    }
}
