package upload;

import android.content.Context;
import android.graphics.Bitmap;

import app.effect.pipeline.EffectPipeline;

import bridge.EffectTempSaver;

import us.renbenix.mix.effects.model.EffectModel;
import us.renbenix.mix.effects.model.entity.CompositeEffect;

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
        CompositeEffect ce = EffectTempSaver.buildUserEffect(effects, name, showName, "mine", parentKey, parentName,
                rootKey, parentVersion, icon);
        ce.description = description;
        EffectModel.getInstance().init(context).save(ce, null);
        return ce;
    }
}
