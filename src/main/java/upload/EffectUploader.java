package upload;

import android.content.Context;
import android.graphics.Bitmap;

import app.effect.pipeline.EffectPipeline;

import us.renbenix.mix.effects.data.EffectSaveManager;
import us.renbenix.mix.effects.model.EffectModel;
import us.renbenix.mix.effects.model.entity.CompositeEffect;
import us.renbenix.mix.toolkit.utils.BitmapUtils;
import us.renbenix.mix.toolkit.utils.CompositeUtil;

/**
 * Saves the editor's effects as one of the user's own filters ("mine") in the effect store, with the
 * rendered photo as its icon; the caller's UploadCallback then hands the saved filter to sync.
 */
public class EffectUploader {

    public interface UploadCallback {
        void onEffectSaved(String filepath, boolean isCover);
    }

    public static CompositeEffect saveCompositeEffect(Context context, boolean mustNotify, String name, String parentName,
                                                      String parentKey, String showName, String description, Bitmap icon,
                                                      String rootKey, int parentVersion, EffectPipeline[] effects) {
        CompositeEffect ce = EffectPipeline.toCompositeEffect(effects);
        ce.name = name;
        ce.localeName = showName;
        ce.description = description;
        ce.isDefault = 2;
        ce.packKey = "mine";
        ce.parentKey = parentKey;
        ce.parentName = parentName;
        ce.authorId = "";
        ce.ownerId = "";
        CompositeUtil.fillExtraFields(ce, rootKey, parentVersion);
        if (icon != null) {
            ce.setIconBitmap(BitmapUtils.scaleBitmap(icon.copy(Bitmap.Config.ARGB_8888, true), EffectSaveManager.ICON_SIZE, 0));
        }
        EffectModel.getInstance().init(context).save(ce, null);
        return ce;
    }
}
