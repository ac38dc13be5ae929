/*
 * Provides an image view whose color filter follows a ColorStateList read from the pgTintList
 * attribute or set in code. Each time the drawable state changes (pressed, selected and so on),
 * the color for the new state is picked and applied as a plain color filter. clearTint removes the
 * filter and stops the state tracking.
 */
package us.renbenix.old.mix.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import us.renbenix.pat360.obverio.mix.R;

public class PgTintImageView extends AppCompatImageView{

    /**
     * Held so drawableStateChanged can pick a new color; null means no state tracking.
     */
    ColorStateList tint = null;

    public PgTintImageView(Context context) {
        this(context ,null);
    }

    public PgTintImageView( Context context,  AttributeSet attrs) {
        this(context, attrs,0);
    }

    public PgTintImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray =
                getContext().obtainStyledAttributes(attrs, R.styleable.PgTintImageView, defStyle, 0);
        try {
            if (typedArray.hasValue(R.styleable.PgTintImageView_pgTintList)) {
                setColorFilter(typedArray.getColorStateList(R.styleable.PgTintImageView_pgTintList));
            }
        } finally {
            typedArray.recycle();
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Only stateful lists need updating; a single-color list never changes with state.
        if (tint != null  && tint.isStateful()) updateTintColor();
    }

    public void setColorFilter( ColorStateList tint) {
        this.tint = tint;
        // Color for the current drawable state, or 0 (transparent) when the list has no match.
        super.setColorFilter(tint.getColorForState(getDrawableState(), 0));
    }

    private void updateTintColor() {
        // Calls the inherited int overload, so the stored list is kept and only the applied color
        // changes.
        setColorFilter(tint.getColorForState(getDrawableState(), 0));
    }

    public void clearTint() {
        this.clearColorFilter();
        this.tint = null;
    }

}
