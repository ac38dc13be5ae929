/*
 * Turns the current edits into a user composite effect and persists it, or registers a downloaded
 * composite. saveEffect fills in metadata, then collects the effect of each non-null photo model
 * through EffectDataManager.getEffect, which also marks it current for its type. It then adds
 * derived fields and a scaled icon and saves through the model with a callback. The callback
 * clears the image loader's memory cache and deletes the disk-cached file for any path passed
 * back. downloadEffect stamps ownership fields, writes with saveForSql, and re-initialises the
 * model with the application context.
 */
package us.renbenix.mix.effects.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.Settings;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import us.renbenix.mix.effects.model.EffectModel;
import us.renbenix.mix.effects.model.IEffectModel;
import us.renbenix.mix.effects.model.entity.CompositeEffect;
import us.renbenix.mix.effects.model.entity.Effect;
import us.renbenix.mix.renderer.model.MakePhotoModel;
import us.renbenix.mix.toolkit.utils.BitmapUtils;
import us.renbenix.mix.toolkit.utils.CompositeUtil;
import us.renbenix.pat360.obverio.MainApplication;

public class EffectSaveManager {


    private static final String TAG = "EffectSaveManager";

    public static final int ICON_SIZE = 252;

    public static CompositeEffect saveEffect(Context context, boolean isTemp, String name,
                                             String key, String desc, String author, Bitmap icon, String root, int hasGuide, MakePhotoModel[] makePhotoModels) {

        CompositeEffect compositeEffect = new CompositeEffect();
        compositeEffect.name = name;
        compositeEffect.description = desc;
        compositeEffect.isDefault = 2;
        // Temporary saves use a separate pack key from permanent ones.
        compositeEffect.packKey = isTemp ? "mineTemp" : "mine";
        compositeEffect.author = author;
        compositeEffect.rootKey = root;
        compositeEffect.authorId = "";
        compositeEffect.ownerId = "";


        if (!TextUtils.isEmpty(key)) {
            compositeEffect.key = key;
        } else {
            // Without a caller key, the key is the device's Android ID followed by createTime. If
            // the ID is null, the key keeps whatever CompositeEffect set.
            String androidId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            if (androidId != null) {
                compositeEffect.key = androidId + compositeEffect.createTime;
            }
        }

        // A null array throws NullPointerException here, while null entries are skipped.
        for (MakePhotoModel photoModel : makePhotoModels) {
            if (photoModel != null) {
                String effectKey = photoModel.getEffect().key;
                Effect effect = EffectDataManager.getInstance().getEffect(effectKey);
                compositeEffect.addEffect(effect);
            }
        }

        CompositeUtil.fillExtraFields(compositeEffect, root, hasGuide);
        if (icon != null) {
            // The icon is copied as a mutable ARGB_8888 bitmap so the caller's bitmap is
            // untouched, then scaled against ICON_SIZE (252).
            compositeEffect.setIconBitmap(BitmapUtils.scaleBitmap(
                    icon.copy(Bitmap.Config.ARGB_8888, true), ICON_SIZE, 0));
        }
        EffectModel model = EffectModel.getInstance().init(context);
        model.save(compositeEffect, new IEffectModel.Callback() {
            public void onPreExecute(Object... params) {

            }

            public void onExecute(Object... params) {

            }

            @Override
            public void onPostExecute(Object... params) {
                ImageLoader.getInstance().getMemoryCache().clear();
                // The memory cache is cleared in every case; a disk entry is deleted only when the
                // first parameter carries a path.
                if (params == null || params.length == 0 || params[0] == null) {
                    return;
                } else {
                    String emotionKey = params[0].toString();
                    String uri = "file://" + emotionKey;
                    ImageLoader.getInstance().getDiscCache().get(uri).delete();
                }
            }
        });
        return compositeEffect;
    }

    /**
     * 下载特效插件
     */
    public static CompositeEffect downloadEffect(Context context, CompositeEffect compositeEffect, String name) {
        compositeEffect.name = name;
        compositeEffect.isDefault = 2;
        compositeEffect.packKey = "mine";
        compositeEffect.ownerId = "";

        EffectModel model = EffectModel.getInstance().init(context);
        model.saveForSql(compositeEffect);
        // The reload uses the application context rather than the caller's context.
        model.forceInit(MainApplication.Companion.getAppContext());
        return compositeEffect;

    }




    public static interface SaveCallback {
        void onSaveFinished(String name, String[] paths, Bitmap icon, boolean success);
    }
}
