package us.renbenix.theme;

import android.content.Context;

/**
 * The app's theme: one style, applied to the application and to the editor's activities.
 */
public class PgTheme {
    private static final PgTheme INSTANCE = new PgTheme();

    public static PgTheme getInstance() {
        return INSTANCE;
    }

    public int getTheme(Context context) {
        return R.style.PgTheme;
    }

    public int getThemeStyle(Context context) {
        return getTheme(context);
    }

    public int getThemeId(Context context) {
        return getTheme(context);
    }
}
