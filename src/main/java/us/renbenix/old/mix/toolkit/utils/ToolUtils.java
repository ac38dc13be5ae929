/*
 * Static helpers for a photo-editing app: loading image files downscaled to a target long side and
 * turned upright from their EXIF orientation, building cache and file paths, drawing text on
 * bitmaps, and reading bytes from streams or URLs. A second group decides whether arrays of
 * MakePhotoModel slots change a photo. isDefEffect checks every parameter of an effect against its
 * no-effect value, clearDefEffect and filterNoEffectModel drop such slots, and
 * isDifferentComposite compares the JSON of two cleaned composites. The loaders follow one path:
 * decode or scale, then getRotatedDegree feeds getRotateBitmap, which recycles its input when it
 * makes a new bitmap. isFastDoubleClick keeps the time of the last accepted click in one static
 * field shared by all callers.
 */
package us.renbenix.old.mix.toolkit.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import us.renbenix.old.mix.effects.model.entity.CompositeEffect;
import us.renbenix.old.mix.effects.model.entity.Effect;
import us.renbenix.old.mix.effects.model.entity.param.ParamCurveItem;
import us.renbenix.old.mix.effects.model.entity.param.ParamFloatItem;
import us.renbenix.old.mix.effects.model.entity.param.ParamItem;
import us.renbenix.old.mix.effects.model.entity.param.ParamNoEffectItem;
import us.renbenix.old.mix.effects.model.entity.param.ParamStringItem;
import us.renbenix.old.mix.effects.model.entity.param.ParamVecItem;
import us.renbenix.old.mix.renderer.model.MakePhotoModel;
import us.renbenix.pat360.obverio.MainApplication;

/**
 * Several calls here are deprecated platform APIs (android.media.ExifInterface, StatFs block
 * getters, getExternalStorageDirectory), hence the class-wide suppression.
 */
@SuppressWarnings("deprecation")
public class ToolUtils {
    /**
     * The EXIF rotation is read first and passed on, so the result is scaled to length and then
     * turned upright.
     */
    public static Bitmap getBitmap(String path, int length) {
        return getBitmap(path, length, getRotatedDegree(path));
    }

    /**
     * 获取控件的宽度
     *
     * @param view
     */
    public static int getViewWidth(final View view) {
        // Stays 0 if measuring throws, so callers get 0 instead of an exception.
        int width = 0;
        try {
            // UNSPECIFIED specs let the view report the width it wants on its own, which can
            // differ from the width a parent gives it during layout.
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(w, h);
            width = view.getMeasuredWidth();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return width;
    }

    /**
     * 获取指定路径的图片的压缩逻辑,以界面显示压缩与分享压缩
     *
     * @param path          路径
     * @param length        长边的长度
     * @param rotatedDegree 旋转角度
     */
    public static Bitmap getBitmap(String path, int length, int rotatedDegree) {
        // getRotateBitmap may recycle the scaled bitmap and return a rotated copy, so callers must
        // keep only the returned bitmap.
        Bitmap bitmap = BitmapUtils.scalePicture(path, length, false);
        return getRotateBitmap(bitmap, rotatedDegree);
    }

    /**
     * 获取指定路径的图片的压缩逻辑,以原始图压缩
     *
     * @param path 图片路径
     */
    public static Bitmap getBitmap(String path) {
        int degrees = ToolUtils.getRotatedDegree(path);
        // Decodes at full resolution with no sampling, so large photos cost a lot of memory;
        // decodeFile gives null for an unreadable file, and getRotateBitmap passes null through
        // unchanged.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        return getRotateBitmap(bitmap, degrees);
    }

    public static Bitmap getBitmapForSmall(String path, int length) throws IllegalArgumentException {
        if (length < 10 && length > 5000) {
            throw new IllegalArgumentException("length must between [10,5000],but value is:" + length);
        }
        Bitmap bitmap = null;
        Bitmap temp = null;
        try {
            // A bounds-only decode fills outWidth and outHeight without allocating pixels.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);

            // outWidth and outHeight stay -1 when the file cannot be decoded, and null is returned
            // before any pixel decode.
            if (options.mCancel || options.outWidth == -1 || options.outHeight == -1) {
                return null;
            }

            // When the long side exceeds length, the sample size is one more than
            // BitmapUtils.getSampleSize gives, for a coarser decode. An image whose long side
            // already fits is decoded at sample size 1 and sized only by scaleBitmap.
            options.inSampleSize = BitmapUtils.getSampleSize(options, length, true);
            int longSide = Math.max(options.outWidth, options.outHeight);
            options.inSampleSize = longSide > length ? options.inSampleSize + 1 : 1;
            options.inJustDecodeBounds = false;
            options.inDither = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            temp = BitmapFactory.decodeFile(path, options);
            if (temp == null) {
                return null;
            }
            try {
                // scaleBitmap brings the sampled bitmap to the exact target length.
                bitmap = BitmapUtils.scaleBitmap(temp, length, 0);
            } catch (OutOfMemoryError ex) {
                // An out-of-memory error while scaling asks for a collection and returns null
                // instead of crashing the caller.
                System.gc();
                return null;
            }
        } catch (OutOfMemoryError ex) {
            return null;
        }
        // Rotation comes last, on the already reduced bitmap, so the rotated copy is as small as
        // possible.
        int degrees = ToolUtils.getRotatedDegree(path);
        bitmap = getRotateBitmap(bitmap, degrees);
        return bitmap;
    }

    /**
     * Maps the EXIF orientation to clockwise degrees. Normal, undefined and mirrored orientations
     * give 0, and so does any exception while reading the file, which is caught here.
     */
    public static int getRotatedDegree(String path) {
        int degree = 0;
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return degree;
    }

    public static Bitmap getRotateBitmap(Bitmap bitmap, int rotatedDegree) {
        // A null bitmap or a degree of 0 or less returns the same instance untouched.
        if (bitmap != null && rotatedDegree > 0) {
            Matrix matrix = new Matrix();
            matrix.setRotate(rotatedDegree);
            // The last argument turns on filtering for a smooth rotation; createBitmap can hand
            // back the source itself, which the next check allows for.
            Bitmap tempBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                    bitmap.getWidth(), bitmap.getHeight(), matrix, true);

            // The input is recycled only when a distinct bitmap was made, so after a rotation the
            // caller's original reference is no longer usable.
            if (tempBitmap != null && tempBitmap != bitmap) {
                bitmap.recycle();
                bitmap = tempBitmap;
            }
        }

        return bitmap;
    }

    // 缩放图片
    public static Bitmap zoomoutBitmapByWidth(String path, int newWidth) {
        int rotatedDegree = getRotatedDegree(path);

        // 获取bitmap信息
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        int bitmapWidth = options.outWidth;
        int bitmapHeight = options.outHeight;
        // For 90 and 270 degrees the stored sides are swapped, so bitmapWidth means the width as
        // displayed after rotation.
        if (rotatedDegree == 90 || rotatedDegree == 270) {
            bitmapWidth = options.outHeight;
            bitmapHeight = options.outWidth;
        }

        // 如果宽度大约所给宽度，则压缩
        if (bitmapWidth > newWidth) {
            // Example: stored 4000x3000 with rotation 90 is displayed 3000 wide and 4000 high.
            // With newWidth 1080, scale is 0.75, bH is round(1080 / 0.75) = 1440, and the long
            // side 1440 yields a width of 1080.
            float scale = bitmapWidth * 1.0f / bitmapHeight;
            int bH = Math.round(newWidth / scale);
            int length = Math.max(newWidth, bH);
            return getBitmap(path, length);
        } else {
            // An image not wider than newWidth is decoded at full resolution with no scaling.
            return ToolUtils.getBitmap(path);
        }
    }

    public static String getDiskCacheDir(Context context, String uniqueName) {
        String cachePath;
        // External storage is used only while mounted; otherwise the internal cache directory is
        // used. The returned path is only composed, and no directory is created.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cachePath = getExternalCacheDir(context).getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        return cachePath + File.separator + uniqueName;
    }

    public static String getFileDir(Context context, String fileName) {
        return context.getFilesDir().getAbsolutePath() + File.separator + fileName;
    }

    public static String getSharePhotoPath(Context context) {
        // The millisecond timestamp keeps names apart between calls, except for two calls in the
        // same millisecond. The four photo-path helpers differ only in their file prefix.
        return getDiskCacheDir(context, "pcraft") + "/tmp_eft_pic_" + System.currentTimeMillis() + ".jpg";
    }

    public static String getOrgPhotoPath(Context context) {
        return getDiskCacheDir(context, "pcraft") + "/tmp_org_pic_" + System.currentTimeMillis() + ".jpg";
    }

    public static String getAddEffectPhotoPath(Context context) {
        return getDiskCacheDir(context, "pcraft") + "/add_eft_pic_" + System.currentTimeMillis() + ".jpg";
    }

    public static String getAddOrgPhotoPath(Context context) {
        return getDiskCacheDir(context, "pcraft") + "/add_org_pic_" + System.currentTimeMillis() + ".jpg";
    }

    public static File getExternalCacheDir(Context context) {
        // context.getExternalCacheDir can return null, for example when storage is unavailable, so
        // the hand-built path below is the fallback and this method never returns null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            File result = context.getExternalCacheDir();
            if (result != null) {
                return result;
            }
        }
        return new File(Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + context.getPackageName() + "/cache/");
    }

    public static String getCompositeDiskCachePath(Context context, String uniqueName) {
        // Gives exactly the same path as getCompositeDiskFilePath, under the internal files
        // directory, not a cache directory.
        return getCompositeDiskFilePath(context, uniqueName);
    }

    public static String getCompositeDiskFilePath(Context context, String uniqueName) {
        return context.getFilesDir().getAbsolutePath() + File.separator + "compositesdk" + File.separator + uniqueName;
    }

    public static String getCompositeSDCardPath() {
        return Environment.getExternalStorageDirectory().toString() + File.separator + "Mix";
    }

    public static byte[] getByteArray(Bitmap bitmap) {
        if (bitmap == null) return null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // JPEG at quality 100, so any alpha channel is lost; a null bitmap gives null.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

    public static int[] getColorArray(Bitmap bitmap) {
        if (bitmap == null) return null;
        // One packed ARGB int per pixel, row by row with a stride of the bitmap width.
        int[] colors = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(colors, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return colors;
    }

    public static Bitmap addTextOnBitmap(Bitmap bitmap, String text, int color, float size, float x, float y) {
        // Drawing onto a Canvas needs a mutable bitmap. The text is drawn in place, with y as the
        // text baseline, and the same instance is returned.
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setTextSize(size);
        paint.setAntiAlias(true);
        paint.setTypeface(Typeface.SANS_SERIF);
        canvas.drawText(text, x, y, paint);

        return bitmap;
    }

    public static Bitmap addTextOnBitmapWidthCopy(Bitmap bitmap, String text, int color, float size, float x, float y) {
        // Copying first leaves the caller's bitmap untouched and guarantees a mutable ARGB_8888
        // target.
        bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        return addTextOnBitmap(bitmap, text, color, size, x, y);
    }

    public static Bitmap addTextOnBitmap(int id, Context context, String text, int color, float size, float x, float y) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), id);
        // Decoded resources can be immutable, so drawing goes onto a mutable copy.
        bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        return addTextOnBitmap(bitmap, text, color, size, x, y);
    }

    public static int getMaxSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        // Landscape and square images give 640. Portrait images give the long side at which the
        // width would be 640, e.g. 3000x4000 gives round(4000 * 640 / 3000) = 853. An unreadable
        // file leaves both sides at -1 and gives 640.
        int expectMaxSize = 640;
        if (options.outHeight > options.outWidth) {
            expectMaxSize = Math.round(options.outHeight * expectMaxSize * 1.0f / options.outWidth);
        }
        return expectMaxSize;
    }

    public static boolean isDifferentComposite(MakePhotoModel[] fullEffects1, MakePhotoModel[] fullEffects2) {
        // Both arrays null counts as the same, and exactly one null counts as different.
        if (fullEffects1 == null) {
            return fullEffects2 != null;
        } else if (fullEffects2 == null) {
            return true;
        }

        // clearDefEffect sets no-effect slots to null in the caller's array itself, so both
        // arguments are changed by this call.
        fullEffects1 = ToolUtils.clearDefEffect(fullEffects1);
        CompositeEffect compositeEffect1 = new CompositeEffect();
        for (MakePhotoModel makePhotoModel : fullEffects1) {
            if (makePhotoModel != null) {
                try {
                    // Each effect is cloned before its labels are blanked. Clearing icon and name
                    // means display text never counts as a difference; only types and parameter
                    // values do.
                    Effect ef = (Effect) makePhotoModel.getEffect().clone();
                    ef.icon = "";
                    ef.name = "";
                    if (ef.param != null && ef.param.items != null) {
                        Collection<List<ParamItem>> paramItemLists = ef.param.items.values();
                        for (List<ParamItem> paramItemList : paramItemLists) {
                            for (ParamItem item : paramItemList) {
                                item.icon = "";
                                item.name = "";
                                // Vector values are rewritten to four decimals and tilt-shift
                                // shape values to rounded percents, so tiny float noise does not
                                // register as a change.
                                normalizeParamVecItem(item);
                                normalizeTiltshiftFValue2Percent(item);
                            }
                        }
                    }
                    compositeEffect1.addEffect(ef);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        }
        // The second array gets exactly the same cleaning and normalization as the first, so the
        // two JSON strings are comparable.
        fullEffects2 = ToolUtils.clearDefEffect(fullEffects2);
        CompositeEffect compositeEffect2 = new CompositeEffect();
        for (MakePhotoModel makePhotoModel : fullEffects2) {
            if (makePhotoModel != null) {
                try {
                    Effect ef = (Effect) makePhotoModel.getEffect().clone();
                    ef.icon = "";
                    ef.name = "";
                    if (ef.param != null && ef.param.items != null) {
                        Collection<List<ParamItem>> paramItemLists = ef.param.items.values();
                        for (List<ParamItem> paramItemList : paramItemLists) {
                            for (ParamItem item : paramItemList) {
                                item.icon = "";
                                item.name = "";
                                normalizeParamVecItem(item);
                                normalizeTiltshiftFValue2Percent(item);
                            }
                        }
                    }
                    compositeEffect2.addEffect(ef);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        }

        String ceStr1 = null, ceStr2 = null;
        // Only the JSON of the effect list is compared; a composite whose effectList is null gives
        // null here.
        if (compositeEffect1.effectList != null) {
            ceStr1 = CompositeEffect.getEffectListJson(compositeEffect1.toString());
        }

        if (compositeEffect2.effectList != null) {
            ceStr2 = CompositeEffect.getEffectListJson(compositeEffect2.toString());
        }

        // Two absent lists count as equal, and a list on only one side counts as different.
        if (ceStr1 == null && ceStr2 == null) {
            return false;
        } else if (ceStr1 == null) {
            return true;
        } else if (ceStr2 == null) {
            return true;
        }

        return !ceStr1.equals(ceStr2);
    }

    private static String removeSpaceFromString(String str) {
        if (str == null) {
            return "";
        }
        return str.replaceAll("\\s", "");
    }

    /**
     * Rebuilds value from getValues with four decimals. Locale.US keeps the decimal point a
     * period, e.g. {0.5, 1} becomes "0.5000,1.0000".
     */
    private static void normalizeParamVecItem(ParamItem item) {
        if (item instanceof ParamVecItem) {
            ParamVecItem vecItem = (ParamVecItem) item;
            float[] values = vecItem.getValues();
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < values.length; ++i) {
                builder.append(String.format(Locale.US, "%.4f", values[i]));
                if (i != values.length - 1) {
                    builder.append(",");
                }
            }
            vecItem.value = builder.toString();
        }
    }

    /**
     * Only the two tilt-shift shape keys are converted, through MathUtils, and then rounded to
     * whole numbers. effectKey must not be null for any float item reaching this method.
     */
    private static void normalizeTiltshiftFValue2Percent(ParamItem item) {
        if (item instanceof ParamFloatItem) {
            ParamFloatItem floatItem = (ParamFloatItem) item;
            if (floatItem.effectKey.equals("TiltShiftCircle_BBlur_Shape") || floatItem.effectKey.equals("TiltShiftLine_BBlur_Shape")) {
                floatItem.value = Math.round(MathUtils.convertTiltshiftFValue2Percent(floatItem.value));
            }
        }
    }

    /**
     * True only for the three color keys of the LightZ_HSL effect; a null key or effectKey gives
     * false instead of throwing.
     */
    public static boolean isColorBalanceItem(ParamItem item) {
        return item.effectKey != null
                && item.key != null
                && item.effectKey.equals("LightZ_HSL")
                && (item.key.equals("HighlightColor") || item.key.equals("ShadowColor") || item.key.equals("MiddleColor"));
    }

    /**
     * Only the listed types can count as no-effect. Any other type returns false even with
     * untouched parameters, so callers always keep such effects.
     */
    public static boolean isDefEffect(Effect effect) {
        if (effect.type.equals(Effect.Type.AdvanceHSL.name())
                || effect.type.equals(Effect.Type.EnhanceSkin.name())
                || effect.type.equals(Effect.Type.EnhanceHdr.name())
                || effect.type.equals(Effect.Type.Sharpen.name())
                || effect.type.equals(Effect.Type.SplitTone.name())
                || effect.type.equals(Effect.Type.Grain.name())
                || effect.type.equals(Effect.Type.Fade.name())
                || effect.type.equals(Effect.Type.BlacksWhitesAdjust.name())
                || effect.type.equals(Effect.Type.Clarity.name())
                || effect.type.equals(Effect.Type.AlphaBlending.name())
                || effect.type.equals(Effect.Type.ShadowHighlights.name())
                || effect.type.equals(Effect.Type.Selfie.name())
                || effect.type.equals(Effect.Type.Gray.name())
                || effect.type.equals(Effect.Type.AdvanceVignette.name())
                || effect.type.equals(Effect.Type.AdvanceBase.name())) {
            boolean res = true;
            // getParam().items must be non-null for the listed types, because it is read without a
            // check.
            Collection<List<ParamItem>> paramItemLists = effect.getParam().items.values();
            for (List<ParamItem> paramItemList : paramItemLists) {
                for (ParamItem item : paramItemList) {
                    if (item instanceof ParamFloatItem) {
                        ParamFloatItem fItem = (ParamFloatItem) item;
                        // vignetteRange and Rough are skipped, so changing only them never makes
                        // an effect count as applied.
                        if (item.key.equals("vignetteRange") || item.key.equals("Rough")) {
                            continue;
                        } else if (fItem.value != fItem.noEffectValue) {
                            res = false;
                            break;
                        }
                    } else if (item instanceof ParamVecItem) {
                        ParamVecItem vecItem = (ParamVecItem) item;
                        String noEffectValue = vecItem.noEffectValue;
                        // For LightZ_HSL vectors whose no-effect value is "0", the item's
                        // defaultValue becomes the reference instead.
                        if (vecItem.effectKey.equals("LightZ_HSL") && noEffectValue.equals("0")) {
                            noEffectValue = vecItem.defaultValue;
                        }
                        float values[] = ParamVecItem.parseValueFromString(noEffectValue);
                        float currentValues[] = ParamVecItem.parseValueFromString(vecItem.value);
                        // Color balance items pass 3 to MathUtils.equals and all others pass -1.
                        boolean equelRes = MathUtils.equals(currentValues, values, isColorBalanceItem(vecItem) ? 3 : -1);
                        if (!equelRes) {
                            res = false;
                            break;
                        }

                    } else if (item instanceof ParamCurveItem) {
                        ParamCurveItem curveItem = (ParamCurveItem) item;
                        String noEffectValue = curveItem.noEffectValue;
                        String value = curveItem.value;
                        // A curve counts as untouched when empty, equal to its no-effect value, or
                        // equal to the all-zero four-channel string.
                        if (TextUtils.isEmpty(value)
                                || value.equals(noEffectValue)
                                || value.equals("<R>0=0</R><G>0=0</G><B>0=0</B><A>0=0</A>")) {
                            continue;
                        } else {
                            res = false;
                            break;
                        }
                    } else if (item instanceof ParamNoEffectItem) {
                        ParamNoEffectItem noEffectItem = (ParamNoEffectItem) item;
                        if (noEffectItem.value != noEffectItem.noEffectValue) {
                            res = false;
                            break;
                        }
                    } else if (item instanceof ParamStringItem) {
                        ParamStringItem stringItem = (ParamStringItem) item;
                        // An empty string value counts as untouched, just like a value equal to
                        // noEffectValue.
                        if (!TextUtils.isEmpty(stringItem.value) && !stringItem.value.equals(stringItem.noEffectValue)) {
                            res = false;
                            break;
                        }
                    }
                }
                // The first changed item ends both loops; item types not handled above never
                // affect the result.
                if (!res) {
                    break;
                }
            }
            return res;
        } else {
            return false;
        }
    }

    public static boolean isNoEffectModelArray(MakePhotoModel[] fullFragment) {
        return isNoEffectModelArray(fullFragment, false);
    }

    /**
     * Slots are treated as indexed by Effect.Type ordinal, which is how ignoreTiltshift finds the
     * tilt-shift slot. A null array and null slots count as no effect; the public overload never
     * skips tilt-shift.
     */
    private static boolean isNoEffectModelArray(MakePhotoModel[] fullFragment, boolean ignoreTiltshift) {
        if (fullFragment == null)
            return true;

        for (int i = 0; i < fullFragment.length; i++) {
            if (ignoreTiltshift && i == Effect.Type.TiltShift.ordinal()) {
                continue;
            }
            MakePhotoModel model = fullFragment[i];
            if (model != null && !isDefEffect(model.getEffect())) {
                return false;
            }
        }
        return true;
    }

    public static MakePhotoModel[] filterNoEffectModel(MakePhotoModel[] fullFragment) {
        if (fullFragment == null)
            return null;

        // Returns a new array of the same length, so each kept model stays at its slot index and
        // the input is left alone.
        MakePhotoModel[] res = new MakePhotoModel[fullFragment.length];
        for (int i = 0; i < fullFragment.length; i++) {
            if (fullFragment[i] != null && !isDefEffect(fullFragment[i].getEffect())) {
                res[i] = fullFragment[i];
            }
        }
        return res;
    }

    public static MakePhotoModel[] clearDefEffect(MakePhotoModel[] fullFragment) {
        if (fullFragment == null)
            return null;

        // Unlike filterNoEffectModel, this changes the given array in place and returns that same
        // array.
        for (int i = 0; i < fullFragment.length; i++) {
            if (fullFragment[i] != null && isDefEffect(fullFragment[i].getEffect())) {
                fullFragment[i] = null;
            }
        }
        return fullFragment;
    }

    /**
     * Returns the Opacity of the first AlphaBlending effect that has one, or 0 when the composite,
     * its list or the parameter is absent.
     */
    public static float getAlphaBlendingValueFromCe(CompositeEffect compositeEffect) {
        float value = 0;
        if (compositeEffect == null || compositeEffect.effectList == null)
            return value;

        for (Effect effect : compositeEffect.effectList) {
            if (!effect.type.equals(Effect.Type.AlphaBlending.name()))
                continue;

            // param.items is read without a null check for AlphaBlending effects.
            Collection<List<ParamItem>> paramItemLists = effect.param.items.values();
            for (List<ParamItem> paramItemList : paramItemLists) {
                for (ParamItem paramItem : paramItemList) {
                    if (paramItem instanceof ParamFloatItem && paramItem.key.equals("Opacity")) {
                        return ((ParamFloatItem) paramItem).value;
                    }
                }
            }
        }
        return value;
    }

    public static boolean isZhcn() {
        String language = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry();
        // Both parts are lowercased before comparing, so zh_CN matches, while zh_TW or a bare zh
        // do not.
        return language.toLowerCase().equals("zh") && country.toLowerCase().equals("cn");
    }

    public static long getSDFreeSize() {
        String sdcard = Environment.getExternalStorageDirectory().getPath();
        if (sdcard == null) {
            return 0;
        }
        StatFs sf = new StatFs(sdcard);
        // Both factors are longs before multiplying, so large cards do not overflow int
        // arithmetic.
        long blockSize = sf.getBlockSize();
        long freeBlocks = sf.getAvailableBlocks();
        return freeBlocks * blockSize;
    }

    public static String getTagString(String[] tags) {
        StringBuilder builder = new StringBuilder();
        // Example: {"a", "b"} gives "a,b" and an empty array gives "". A null element is appended
        // as the text "null", and a null array throws.
        for (String tag : tags) {
            builder.append(tag).append(",");
        }
        // drop the trailing separator
        if (builder.length() > 0) {
            builder.delete(builder.length() - 1, builder.length());
        }
        return builder.toString();
    }

    public static boolean hasSD() {
        long size = getSDFreeSize();
        // A mounted card with no free space also reports false, since only free bytes are checked.
        return size != 0;
    }

    public static byte[] getByteArray(String url) {
        byte[] data = null;
        try {
            URL imgUrl = new URL(url);
            InputStream is = imgUrl.openConnection().getInputStream();
            // The stream is closed inside getByteArray(InputStream). Any failure is caught and
            // logged, leaving null.
            data = getByteArray(is);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    public static byte[] getByteArray(InputStream is) {
        ByteArrayOutputStream baos = null;
        byte[] data = null;
        try {
            byte[] b = new byte[1024];
            baos = new ByteArrayOutputStream();
            int len;
            // Reads 1024-byte chunks until end of stream. The finally block closes the input on
            // success and failure alike, so callers hand over ownership of the stream.
            while ((len = is.read(b)) != -1) {
                baos.write(b, 0, len);
            }
            data = baos.toByteArray();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {

            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (baos != null) {
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // An empty stream is reported as null, the same as a failed read.
        if (data != null && data.length == 0) {
            data = null;
        }
        return data;
    }

    /**
     * Shared by every caller, so one rapid click anywhere blocks all callers; it starts at 0, so
     * the first call returns false.
     */
    private static long lastClickTime;

    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(800);
    }

    public static boolean isFastDoubleClick(long millSeconds) {
        long time = System.currentTimeMillis();
        // The absolute difference also treats a clock set backwards as a gap. A rejected click
        // leaves lastClickTime alone, so the window counts from the last accepted click: accepted
        // at 1000 ms, a call at 1500 returns true and one at 1900 returns false.
        if (Math.abs(time - lastClickTime) > millSeconds) {
            lastClickTime = time;
            return false;
        }
        return true;
    }

    public static boolean fileExists(String savePath) {
        File file = new File(savePath);
        return file.exists();
    }

    public static String getZhCN(){
        // Builds "zh_CN" from Locale.CHINA, lowercase language and uppercase country.
        return Locale.CHINA.getLanguage().toLowerCase() + "_" + Locale.CHINA.getCountry();
    }

    public static boolean isGooglePlayPayChannel() {
        String channel = Utils.getChannel(MainApplication.Companion.getAppContext());
        // For the GooglePlay and "MIX官方" channels only checkPlayServices decides. Every other
        // channel also needs a locale other than zh_CN.
        if ("GooglePlay".equalsIgnoreCase(channel) || "MIX官方".equalsIgnoreCase(channel)) {
            return checkPlayServices(MainApplication.Companion.getAppContext());
        } else {
            return !isZhcn() && checkPlayServices(MainApplication.Companion.getAppContext());
        }
    }

    public static boolean checkPlayServices(Context context) {
        return false;
    }
}
