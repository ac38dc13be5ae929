/*
 * Helpers for photo editing: decoding, scaling and EXIF-rotating bitmaps from files, building
 * cache and storage paths, and deciding whether effect pipelines change an image. isDefaultEffect
 * is the core test, and nullDefaultEffects, copyNonDefaultEffects, allEffectsDefault and
 * effectsDiffer apply it to each slot of an EffectPipeline array. effectsDiffer also normalises
 * cloned effects with formatVecValue and roundBlurShape before comparing their JSON. A static
 * timestamp shared by isThrottled and isRapidRepeat debounces repeated actions.
 */
package app.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import app.effect.pipeline.EffectPipeline;
import us.renbenix.mix.effects.model.entity.CompositeEffect;
import us.renbenix.mix.effects.model.entity.Effect;
import us.renbenix.mix.effects.model.entity.param.ParamCurveItem;
import us.renbenix.mix.effects.model.entity.param.ParamFloatItem;
import us.renbenix.mix.effects.model.entity.param.ParamItem;
import us.renbenix.mix.effects.model.entity.param.ParamNoEffectItem;
import us.renbenix.mix.effects.model.entity.param.ParamStringItem;
import us.renbenix.mix.effects.model.entity.param.ParamVecItem;

public class EffectBitmapUtils {

    /**
     * Works in place: default slots in the caller's array become null and the same array is
     * returned, so slot positions are kept.
     */
    public static EffectPipeline[] nullDefaultEffects(EffectPipeline[] effectPipeline){
        if (effectPipeline == null) return null;
        for(int i=0; i<effectPipeline.length; i++) {
            if (effectPipeline[i] != null && isDefaultEffect(effectPipeline[i].getEffect())) {
                effectPipeline[i] = null;
            }
        }
        return effectPipeline;
    }

    public static EffectPipeline[] copyNonDefaultEffects(EffectPipeline[] effectPipeline){
        if (effectPipeline == null) return null;
        // The new array has the same length so each kept pipeline stays at its original index, and
        // default or empty slots stay null; the input is not modified.
        EffectPipeline[] pipeline=new EffectPipeline[effectPipeline.length];
        for(int i=0; i<effectPipeline.length; i++) {
            if (effectPipeline[i] != null && !isDefaultEffect(effectPipeline[i].getEffect())) {
                pipeline[i] =effectPipeline[i];
            }
        }
        return pipeline;
    }

    public static Bitmap decodeRotated(String photoPath, int maxSize) {
        return decodeAndRotate(photoPath, maxSize, readExifRotation(photoPath));
    }

    /**
     * Decodes first and rotates the result, so degree applies to the already scaled bitmap; a null
     * decode passes through rotateBitmap as null.
     */
    public static Bitmap decodeAndRotate(String photoPath, int maxSize, int degree) {
        return rotateBitmap(BitmapUtils.loadScaledBitmap(photoPath, maxSize, false), degree);
    }

    public static Bitmap decodeScaled(String photoPath,int maxWidth) {
        Bitmap src;
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = 1;
            // First pass reads only the image size; no pixels are allocated.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(photoPath, opts);
            // A cancelled decode or a width or height of -1 means the file could not be read as an
            // image.
            if(opts.mCancel || opts.outWidth == -1 || opts.outHeight == -1) {
                return null;
            }
            int sampleSize = BitmapUtils.calculateInSampleSize(opts, maxWidth, true);
            // Images whose longer side already fits maxWidth decode at full size; larger ones use
            // one more than the computed sample size.
            opts.inSampleSize = Math.max(opts.outWidth, opts.outHeight) > maxWidth ? sampleSize + 1 : 1;
            opts.inJustDecodeBounds = false;
            opts.inDither = false;
            opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
            src = BitmapFactory.decodeFile(photoPath, opts);
            if(src == null) {
                return null;
            }
        } catch (OutOfMemoryError error) {
            return null;
        }

        try {
            // The sampled bitmap is then scaled to maxWidth, and any OutOfMemoryError here also
            // yields null after requesting a collection.
            src = BitmapUtils.scaleBitmap(src, maxWidth, 0);
        } catch (OutOfMemoryError e) {
            System.gc();
            return null;
        }

        // Rotation comes last so the EXIF turn is applied to the smaller, scaled bitmap.
        int degree = EffectBitmapUtils.readExifRotation(photoPath);
        return rotateBitmap(src, degree);
    }

    public static String getCompositePath(Context context, String filename) {
        return getInternalCompositePath(context, filename);
    }

    /**
     * Path of a file in the "compositesdk" folder of the internal files directory.
     */
    public static String getInternalCompositePath(Context context, String filename) {
        return context.getFilesDir().getAbsolutePath() + File.separator + "compositesdk"
                + File.separator + filename;
    }

    public static String getCacheFilePath(Context context, String filename) {
        String parentDir;
        // External cache is used only when external storage is mounted; otherwise the app's
        // internal cache directory is used.
        if (android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState())) {
            parentDir = getExternalCacheDirectory(context).getPath();
        } else {
            parentDir = context.getCacheDir().getPath();
        }
        return parentDir + File.separator + filename;
    }

    public static File getExternalCacheDirectory(Context context) {
        File filesDir = context.getExternalCacheDir();
        if (filesDir != null) return filesDir;
        // Fallback path rebuilt under the external storage root, e.g.
        // "<root>/Android/data/<package>/cache/", used when the system returns no external cache
        // directory.
        String cachePath = "/Android/data/" + context.getPackageName() + "/cache/";
        return new File(android.os.Environment.getExternalStorageDirectory().getPath() + cachePath);
    }

    public static int computeTargetHeight(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int width = opts.outWidth;
        int height = opts.outHeight;
        // Target width is fixed at 640; landscape and square images get a height of 640 too.
        int w2h = 640;
        if (height <= width) {
            return w2h;
        }
        // Portrait images keep their aspect ratio at width 640, e.g. 3000x4000 gives round(4000 *
        // 640 / 3000) = 853.
        return Math.round(height * 640f / width);
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        // Only positive degrees rotate; 0, negative values and a null bitmap return the input as
        // is.
        if (bitmap != null && degree > 0) {
            Matrix matrix = new Matrix();
            matrix.setRotate(degree);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // The source is recycled only when a distinct bitmap was created, since createBitmap
            // can return the same instance.
            if (rotated != null && rotated != bitmap) {
                bitmap.recycle();
                bitmap = rotated;
            }
        }
        return bitmap;
    }

    /**
     * Maps the EXIF orientation tag to clockwise degrees; normal, undefined and mirrored
     * orientations give 0.
     */
    public static int readExifRotation(String photoPath) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(photoPath);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degree = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degree = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degree = 270;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return degree;
    }


    public static long getAvailableStorageBytes() {
        String dir = Environment.getExternalStorageDirectory().getPath();
        if (dir == null) return 0;
        StatFs fs = new StatFs(dir);
        // Casting to long before multiplying avoids int overflow, e.g. 1,000,000 blocks of 4096
        // bytes is 4,096,000,000, beyond the int range.
        return (long) fs.getAvailableBlocks() * fs.getBlockSize();
    }

    public static boolean hasAvailableStorage() {
        // Any non-zero number of free bytes counts as available, however small.
        return getAvailableStorageBytes() != 0;
    }

    public static boolean isLightZHslColorItem(ParamItem item){
        // Null keys simply give false; only the three colour entries of the LightZ_HSL effect
        // match.
        if(item.effectKey != null && item.key != null && item.effectKey.equals("LightZ_HSL")){
            if(item.key.equals("HighlightColor") || item.key.equals("ShadowColor")|| item.key.equals("MiddleColor")){
                return true;
            }
        }
        return false;
    }

    /**
     * Only the effect types listed below can be default; every other type returns false even with
     * untouched parameters. effect.type and the parameter item map are dereferenced, so neither
     * may be null.
     */
    public static boolean isDefaultEffect(Effect effect) {
        if (effect.type.equals(Effect.Type.AdvanceHSL.name()) ||
                effect.type.equals(Effect.Type.EnhanceSkin.name()) ||
                effect.type.equals(Effect.Type.EnhanceHdr.name()) ||
                effect.type.equals(Effect.Type.Sharpen.name()) ||
                effect.type.equals(Effect.Type.SplitTone.name()) ||
                effect.type.equals(Effect.Type.Grain.name()) ||
                effect.type.equals(Effect.Type.Fade.name()) ||
                effect.type.equals(Effect.Type.BlacksWhitesAdjust.name()) ||
                effect.type.equals(Effect.Type.Clarity.name()) ||
                effect.type.equals(Effect.Type.AlphaBlending.name()) ||
                effect.type.equals(Effect.Type.ShadowHighlights.name()) ||
                effect.type.equals(Effect.Type.Selfie.name()) ||
                effect.type.equals(Effect.Type.Gray.name()) ||
                effect.type.equals(Effect.Type.AdvanceVignette.name()) ||
                effect.type.equals(Effect.Type.AdvanceBase.name())) {

            // Starts as default and turns false at the first parameter whose value differs from
            // its no-effect value, which ends both loops.
            boolean isDefaultEffect = true;

            Collection<List<ParamItem>> values = effect.getParam().items.values();
            for (List<ParamItem> list : values) {
                for (ParamItem item : list) {
                    boolean isDefaultParam = true;
                    if (item instanceof ParamFloatItem) {
                        ParamFloatItem floatParam = (ParamFloatItem) item;
                        // Float parameters keyed vignetteRange or Rough are never checked, so they
                        // cannot make an effect non-default.
                        if (!(item.key.equals("vignetteRange") || item.key.equals("Rough"))) {
                            // Exact float equality: even a tiny difference from the no-effect
                            // value counts as a change.
                            if (floatParam.value == floatParam.noEffectValue) {
                                isDefaultParam = true;
                            } else {
                                isDefaultParam = false;
                            }
                        }
                    } else if (item instanceof ParamVecItem) {
                        ParamVecItem vecItem = (ParamVecItem) item;
                        String noEffectValue = vecItem.noEffectValue;
                        // For LightZ_HSL vectors a no-effect value of "0" is replaced by the
                        // item's default value as the baseline.
                        if(vecItem.effectKey.equals("LightZ_HSL") && noEffectValue.equals("0")){
                            noEffectValue = vecItem.defaultValue;
                        }
                        float[] array0 = ParamVecItem.parseValueFromString(noEffectValue);
                        float[] array = ParamVecItem.parseValueFromString(vecItem.value);
                        int count = -1;
                        // The three LightZ_HSL colour items pass a count of 3 to the comparison;
                        // all other vectors pass -1.
                        if(isLightZHslColorItem(vecItem)){
                            count = 3;
                        }
                        if (FloatMath.arraysEqualUpTo(array, array0, count)) {
                            isDefaultParam = true;
                        } else {
                            isDefaultParam = false;
                        }
                    } else if (item instanceof ParamCurveItem) {
                        ParamCurveItem curveItem = (ParamCurveItem) item;
                        String noEffectValue = curveItem.noEffectValue;
                        String value = curveItem.value;
                        // An empty curve, one equal to its no-effect value, or the literal
                        // all-zero curve string all count as unchanged.
                        if (TextUtils.isEmpty(value) || value.equals(noEffectValue) || value.equals("<R>0=0</R><G>0=0</G><B>0=0</B><A>0=0</A>")) {
                            isDefaultParam = true;
                        } else {
                            isDefaultParam = false;
                        }
                    } else if (item instanceof ParamNoEffectItem) {
                        ParamNoEffectItem floatParam = (ParamNoEffectItem) item;
                        if (floatParam.value == floatParam.noEffectValue) {
                            isDefaultParam = true;
                        } else {
                            isDefaultParam = false;
                        }
                    } else if (item instanceof ParamStringItem) {
                        ParamStringItem stringItem = (ParamStringItem) item;
                        if (TextUtils.isEmpty(stringItem.value) || stringItem.value.equals(stringItem.noEffectValue)) {
                            isDefaultParam = true;
                        } else {
                            isDefaultParam = false;
                        }
                    } else {
                        // Parameter types not handled above are skipped and never affect the
                        // result.
                        continue;
                    }

                    if (isDefaultParam == false) {
                        isDefaultEffect = false;
                        break;
                    }
                }

                if (isDefaultEffect == false) {
                    break;
                }
            }

            return isDefaultEffect;
        }
        return false;
    }


    /**
     * Returns whether the two pipeline arrays produce different effects, ignoring default effects
     * and cosmetic fields. Both null gives false, exactly one null gives true. The non-null arrays
     * are passed through nullDefaultEffects, so default slots in the caller's arrays are set to
     * null as a side effect.
     */
    public static boolean effectsDiffer(EffectPipeline[] originEffect, EffectPipeline[] newEffect) {
        if (originEffect == null) {
            return (newEffect != null);
        } else if (newEffect == null) {
            return true;
        }
        originEffect = nullDefaultEffects(originEffect);
        CompositeEffect composite = new CompositeEffect();
        for(EffectPipeline pipeline : originEffect){
            if(pipeline != null){
                try {
                    // Works on a clone so the blanking and normalisation below are applied to the
                    // copy used for comparison.
                    Effect effect = (Effect)pipeline.getEffect().clone();
                    // Icon and name are cleared so differing labels alone never make the effects
                    // compare as different.
                    effect.icon = "";
                    effect.name = "";
                    if(effect.param != null && effect.param.items != null) {
                        for (List<ParamItem> list : effect.param.items.values()) {
                            for (ParamItem item : list) {
                                item.icon = "";
                                item.name = "";
                                // Vector values are rewritten to four decimals and blur shapes
                                // rounded, so tiny float noise does not count as a difference.
                                formatVecValue(item);
                                roundBlurShape(item);
                            }
                        }
                    }

                    composite.addEffect(effect);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        }

        newEffect = nullDefaultEffects(newEffect);
        CompositeEffect newComposite = new CompositeEffect();
        for(EffectPipeline pipeline : newEffect){
            if(pipeline != null){
                try {
                    Effect effect = (Effect)pipeline.getEffect().clone();
                    effect.icon = "";
                    effect.name = "";
                    if(effect.param != null && effect.param.items != null) {
                        for (List<ParamItem> list : effect.param.items.values()) {
                            for (ParamItem item : list) {
                                item.icon = "";
                                item.name = "";
                                formatVecValue(item);
                                roundBlurShape(item);
                            }
                        }
                    }

                    newComposite.addEffect(effect);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        }

        String sourceMap = null;
        if(composite.effectList != null){
            sourceMap = CompositeEffect.getEffectListJson(composite.toString());
        }

        String newDstMap = null;
        if(newComposite.effectList != null){
            newDstMap = CompositeEffect.getEffectListJson(newComposite.toString());
        }

        // An effect list that stays null on one side only counts as a difference; otherwise the
        // two JSON strings must match exactly.
        if(sourceMap == null && newDstMap == null){
            return false;
        }else if(sourceMap == null){
            return true;
        }else if(newDstMap == null){
            return true;
        }else{
            return !sourceMap.equals(newDstMap);
        }
    }

    /**
     * Time of the last call that was let through, shared by every caller of isThrottled; starts at
     * 0 so the first call passes.
     */
    private static long lastCheckTime;

    /**
     * Returns false and records the time when more than threshold ms have passed, else true
     * without updating. With 800: calls at 1000, 1500 and 1900 give false, true, false, since 1900
     * - 1000 = 900. Math.abs lets a clock set backwards still pass once the gap is large enough.
     */
    public static boolean isThrottled(long threshold) {
        long time = System.currentTimeMillis();
        long timeD = Math.abs(time - lastCheckTime);
        if (timeD > threshold) {
            lastCheckTime = time;
            return false;
        }
        return true;
    }

    public static boolean isRapidRepeat() {
        return isThrottled(800L);
    }

    public static boolean allEffectsDefault(EffectPipeline[] effects) {
        return allDefaultSkipping(effects, false);
    }

    /**
     * Slots are indexed by Effect.Type ordinal, which is why the TiltShift slot can be skipped by
     * index; a null array or all-null slots count as all default.
     */
    private static boolean allDefaultSkipping(EffectPipeline[] effects, boolean skipTiltShift) {
        if (effects == null) return true;
        for (int i = 0; i < effects.length; ++i) {
            if (skipTiltShift && i == Effect.Type.TiltShift.ordinal()) continue;
            EffectPipeline pipeline = effects[i];
            if (pipeline == null) continue;
            if(!isDefaultEffect(pipeline.getEffect())){
                return false;
            }
        }
        return true;
    }

    /**
     * Rewrites a vector's value in place as comma-separated numbers with four decimals, e.g. [0.5,
     * 1] becomes "0.5000,1.0000"; Locale.US keeps the decimal point regardless of device locale.
     */
    private static void formatVecValue(ParamItem item){
        if(!(item instanceof ParamVecItem)){
            return;
        }

        ParamVecItem vecItem = (ParamVecItem)item;
        float[] values = vecItem.getValues();
        StringBuilder sb = new StringBuilder();
        for(int i = 0; i < values.length; i++){
            float value = values[i];
            sb.append(String.format(Locale.US, "%.4f", value));
            if(i != values.length - 1){
                sb.append(",");
            }
        }

        vecItem.value = sb.toString();
    }

    private static void roundBlurShape(ParamItem item){
        if(!(item instanceof ParamFloatItem)){
            return;
        }

        ParamFloatItem floatItem = (ParamFloatItem)item;
        // Only the two tilt-shift blur shape keys are changed; other float items keep their value.
        if(!(floatItem.effectKey.equals("TiltShiftCircle_BBlur_Shape")
                || floatItem.effectKey.equals("TiltShiftLine_BBlur_Shape"))){
            return;
        }

        // The value is passed through FloatMath.mapLowToPercent and rounded to the nearest whole
        // number, stored back as a float.
        floatItem.value = Math.round(FloatMath.mapLowToPercent(floatItem.value));

    }

}
