/*
 * Wraps a Context so a view can use the theme overlay named in its attributes or default style:
 * wrapWithOverlay reads the overlay, wraps the context once, and reapplies on top any theme set
 * directly in the attribute set.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.R;

public class ThemeOverlayHelper {
    private static final int[] THEME_ATTRS = {16842752, R.attr.theme};
    private static final int[] OVERLAY_ATTRS = {R.attr.materialThemeOverlay};

    private static int getThemeResId(Context context, AttributeSet attributeSet) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, THEME_ATTRS);
        int resourceId = obtainStyledAttributes.getResourceId(0, 0);
        int resourceId2 = obtainStyledAttributes.getResourceId(1, 0);
        obtainStyledAttributes.recycle();
        // The first entry of THEME_ATTRS wins when it is set; the second is used only when the
        // first is 0.
        return resourceId != 0 ? resourceId : resourceId2;
    }

    private static int getOverlayResId(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, OVERLAY_ATTRS, defStyleAttr, defStyleRes);
        int resourceId = obtainStyledAttributes.getResourceId(0, 0);
        obtainStyledAttributes.recycle();
        return resourceId;
    }

    public static Context wrapWithOverlay(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        int overlayResId = getOverlayResId(context, attributeSet, defStyleAttr, defStyleRes);
        boolean alreadyWrapped = (context instanceof ContextThemeWrapper) && ((ContextThemeWrapper) context).getThemeResId() == overlayResId;
        // With no overlay, or a wrapper already built on this overlay, the context is returned as
        // is, so nested views don't stack wrappers.
        if (overlayResId == 0 || alreadyWrapped) {
            return context;
        }
        Context contextThemeWrapper = new ContextThemeWrapper(context, overlayResId);
        int themeResId = getThemeResId(context, attributeSet);
        if (themeResId != 0) {
            // Applied after the overlay with force true, so the view's own theme overrides any
            // matching overlay values.
            contextThemeWrapper.getTheme().applyStyle(themeResId, true);
        }
        return contextThemeWrapper;
    }
}
