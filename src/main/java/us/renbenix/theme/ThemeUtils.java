/*
 * Resolves colors and drawables from attributes of the context's current theme, falling back to
 * fixed app resources when a lookup yields null. Two private helpers each read one attribute
 * through a one-entry styled-attribute array and return null on any exception. Most public getters
 * call a helper and substitute a resource on null. Two getters read resources directly without
 * consulting the theme.
 */
package us.renbenix.theme;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

public class ThemeUtils {

    private static ColorStateList getColorByAttrId(Context context, int attrID) {
        TypedArray array;
        try {
            // The array holds only the requested attribute, so its value sits at index 0.
            array = context.getTheme().obtainStyledAttributes(new int[]{attrID});
            // Yields null when the theme does not define the attribute, which triggers the
            // callers' fallbacks.
            ColorStateList colorStateList = array.getColorStateList(0);
            array.recycle();
            return colorStateList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static Drawable getDrawableByAttrId(Context context, int attrID) {
        TypedArray array;
        try {
            array = context.getTheme().obtainStyledAttributes(new int[]{attrID});
            Drawable drawable = array.getDrawable(0);
            array.recycle();
            return drawable;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static int getAppEnabledColor(Context context) {
        ColorStateList csl = getColorByAttrId(context, R.attr.ThemeEnabledColor);
        if (csl == null) {
            return context.getResources().getColor(R.color.theme_enabled);
        }
        // Only the default-state color is returned, so pressed or disabled variants in the list
        // are dropped.
        return csl.getDefaultColor();
    }

    public static int getAppSelectedColor(Context context) {
        ColorStateList csl = getColorByAttrId(context, R.attr.ThemeSelectedColor);
        if (csl == null) {
            return context.getResources().getColor(R.color.theme_selected);
        }
        return csl.getDefaultColor();
    }

    public static int getAppSelectedEnableColor(Context context) {
        return context.getResources().getColor(R.color.theme_selected_enable);
    }

    public static int getAppNormalColor(Context context) {
        ColorStateList csl = getColorByAttrId(context, R.attr.ThemeNormalColor);
        if (csl == null) {
            return context.getResources().getColor(R.color.theme_normal);
        }
        return csl.getDefaultColor();
    }

    public static int getAppNormalEnableColor(Context context) {
        return context.getResources().getColor(R.color.theme_text_enabled);
    }

    public static ColorStateList getAppThemeImageTint(Context context) {
        ColorStateList csl = getColorByAttrId(context, R.attr.ThemeImageTint);
        if (csl == null) {
            // An empty state set matches every state, so the fallback tints all states with the
            // normal color.
            csl = new ColorStateList(new int[][] { new int[0] }, new int[] { context.getResources().getColor(R.color.theme_normal) });
        }
        return csl;
    }

    public static Drawable getAppThemeMainNavBg(Context context) {
        Drawable drawable = getDrawableByAttrId(context, R.attr.ThemeMainNavBg);
        if (drawable == null) {
            drawable = context.getResources().getDrawable(R.drawable.theme_main_nav_normal);
        }
        return drawable;
    }

    public static ColorStateList getAppTextColor(Context context) {
        // Unlike the other getters there is no fallback, so callers must handle a null result.
        return getColorByAttrId(context, R.attr.ThemeTextColor);
    }
}
