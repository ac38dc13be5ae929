/*
 * Converts dp values to pixels using a screen density that is read from display metrics once and
 * then kept in a static cache. Both getters share that one cache, so whichever runs first fixes
 * the value for the whole process, and later calls ignore the context they are given.
 */
package app.bitmap;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import us.renbenix.mix.effects.model.entity.CompositeEffect;
import us.renbenix.mix.modules.beauty.BeautyEffectAdapter;
import us.renbenix.pat360.basemodule.FwApp;
import us.renbenix.pat360.obverio.MainApplication;

public class DensityUtils {

    /**
     * -1 marks a density not yet read; any other value is returned unchanged by both getters.
     */
    private static float cachedDensity = -1.0f;

    public static float dpToPxAppDensity(float dp) {
        return getAppDensity() * dp;
    }

    public static float dpToPx(Context context, float dp) {
        return getDensity(context) * dp;
    }

    public static float getAppDensity() {
        if(cachedDensity == -1) {
            DisplayMetrics dm = MainApplication.Companion.getAppContext().getResources().getDisplayMetrics();
            cachedDensity = dm.density;
        }

        return cachedDensity;
    }

    public static float getDensity(Context context) {
        // The passed context is consulted only while the cache is still empty.
        if(cachedDensity == -1) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            cachedDensity = dm.density;
        }

        return cachedDensity;
    }

    public static void prepareEffectPack(BeautyEffectAdapter.EffectItem effectItem) {
        CompositeEffect effect = effectItem.effect;
        if (effect != null && !TextUtils.isEmpty(effect.packKey)) {
            final String pkg = EffectVersionHelper.getProductInfo(FwApp.sApp, effect);
            TextUtils.isEmpty(pkg);
        }
    }
}
