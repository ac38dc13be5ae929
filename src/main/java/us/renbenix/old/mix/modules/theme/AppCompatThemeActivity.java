/*
 * Base activity for runtime skin switching: it overlays the style PgTheme picks for this activity
 * before AppCompat applies the theme resource.
 */
package us.renbenix.old.mix.modules.theme;

import android.content.res.Resources;

import androidx.appcompat.app.AppCompatActivity;

import us.renbenix.theme.PgTheme;

/**
 * Desc: 支持动态换肤切换的父Activity
 */
public abstract class AppCompatThemeActivity extends AppCompatActivity {

    @Override
    protected void onApplyThemeResource(Resources.Theme theme, int resid, boolean first) {
        int themeId = getThemeId();
        // A zero or negative id means no skin style; force=false keeps attributes the theme
        // already defines.
        if (themeId > 0) {
            theme.applyStyle(themeId, false);
        }
        super.onApplyThemeResource(theme, resid, first);
    }

    protected int getThemeId() {
        return PgTheme.getInstance().getThemeId(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
