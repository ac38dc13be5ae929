/*
 * Builds a CompositeEffect from the effects now being edited and persists it through EffectModel,
 * then drops ImageLoader caches so the saved icon is loaded fresh. downloadEffect turns a
 * downloaded composite into one of the user's own and writes it to the database, after which the
 * model is reloaded.
 */
package us.renbenix.old.mix.effects.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.Settings;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import us.renbenix.old.mix.effects.model.EffectModel;
import us.renbenix.old.mix.effects.model.IEffectModel;
import us.renbenix.old.mix.effects.model.entity.CompositeEffect;
import us.renbenix.old.mix.effects.model.entity.Effect;
import us.renbenix.old.mix.renderer.model.MakePhotoModel;
import us.renbenix.old.mix.toolkit.utils.BitmapUtils;
import us.renbenix.old.mix.toolkit.utils.CompositeUtil;
import us.renbenix.pat360.obverio.MainApplication;

public class EffectSaveManager {

    /**
     * The target size passed to BitmapUtils.scaleBitmap for the saved icon.
     */
    public static final int ICON_SIZE = 252;
    private static final String TAG = "EffectSaveManager";

    public interface SaveCallback {
        void onSaveFinished(String filterId, String[] configValues, Bitmap icon, boolean isTempEffect);
    }

    /**
     * 保存预览滤镜配置
     * 
     * @param context
     * @param isTemp 是否是临时滤镜
     */
    public static CompositeEffect saveEffect(Context context, boolean isTemp, String name, String key, String type,
            String bingoType, Bitmap effectBitmap, String v2EffectKey, int v2EffectIndex, MakePhotoModel[] modelArray) {
        // isTemp picks the pack "mineTemp" or "mine"; the type goes into description and bingoType
        // into author.
        CompositeEffect ce;
        ce = new CompositeEffect();
        ce.name = name;
        ce.description = type;
        ce.isDefault = 2;
        ce.packKey = isTemp ? "mineTemp" : "mine";
        ce.author = bingoType;
        ce.rootKey = v2EffectKey;

        ce.authorId = "";
        ce.ownerId = "";

        // A non-empty caller key is kept; otherwise the key is ANDROID_ID followed by createTime,
        // and if ANDROID_ID is null the key is left unset.
        if (!TextUtils.isEmpty(key)) {
            ce.key = key;
        } else {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.System.ANDROID_ID);
            if (androidId != null) {
                ce.key = androidId + ce.createTime; // 生成key
            }
        }

        Effect effect;
        // Each non-null model adds its effect taken through EffectDataManager.getEffect, so the
        // cached edited copy is what gets saved, and it also becomes current for its type.
        for (MakePhotoModel models : modelArray) {
            if (models != null) {
                key = models.getEffect().key;
                effect = EffectDataManager.getInstance().getEffect(key);
                ce.addEffect(effect);
            }
        }

        CompositeUtil.fillExtraFields(ce, v2EffectKey, v2EffectIndex);

        if (effectBitmap != null) {
            // The icon is copied into a separate mutable ARGB_8888 bitmap before scaling, so the
            // caller's bitmap is not the one handed to scaleBitmap.
            ce.setIconBitmap(BitmapUtils.scaleBitmap(effectBitmap.copy(Bitmap.Config.ARGB_8888, true), ICON_SIZE, 0));
        }

        EffectModel effectModel = EffectModel.getInstance();
        effectModel.init(context).save(ce, new IEffectModel.Callback() {
            @Override
            public void onPostExecute(Object... params) {
                // 清除缓存,必须同时清空
                ImageLoader.getInstance().getMemoryCache().clear();
                if (params != null && params.length != 0 && null != params[0]) {
                    String path = params[0].toString();
                    ImageLoader.getInstance().getDiscCache().get("file://" + path).delete();
                }
            }

            @Override
            public void onExecute(Object... params) {

            }

            @Override
            public void onPreExecute(Object... params) {

            }
        });
        return ce;
    }

    /**
     * Marks the composite as the user's own with pack "mine" and no owner, saves it to the
     * database, then forces the model to re-initialise with the application context.
     */
    public static CompositeEffect downloadEffect(Context context, CompositeEffect ce, String name) {
        ce.name = name;
        ce.isDefault = 2;
        ce.packKey = "mine";
        ce.ownerId = "";
        EffectModel effectModel = EffectModel.getInstance().init(context);
        effectModel.saveForSql(ce);
        effectModel.forceInit(MainApplication.Companion.getAppContext());

        return ce;
    }

}
