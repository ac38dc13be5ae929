/*
 * Base activity that lays the app's current theme style over the activity's own theme whenever
 * Android applies the theme resource.
 */
package us.renbenix.mix.modules.theme;

import android.content.res.Resources;

import androidx.appcompat.app.AppCompatActivity;

import us.renbenix.theme.PgTheme;

public abstract class AppCompatThemeActivity extends AppCompatActivity {

    @Override
    protected void onApplyThemeResource(Resources.Theme theme, int resid, boolean first) {
        // A style id of zero or below means no extra style. With force false, applyStyle only
        // fills attributes the theme has not already set, and super runs afterwards.
        int styleResId = getThemeResId();
        if (styleResId > 0) {
            theme.applyStyle(styleResId, false);
        }
        // must call it
        super.onApplyThemeResource(theme, resid, first);
    }

    public int getThemeResId() {
        return PgTheme.getInstance().getThemeStyle(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
