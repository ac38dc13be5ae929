/*
 * Static helpers for an image-effects app: they load bitmaps at reduced size and turn them upright
 * from EXIF, build cache and storage paths, convert bitmaps and streams to byte or pixel arrays,
 * draw text on bitmaps, and decide whether arrays of MakePhotoModel carry any visible effect. The
 * bitmap loaders follow one pattern: read bounds or pick a size, decode, then pass the result
 * through getRotatedDegree and getRotateBitmap so the pixels come out upright. The effect checks
 * build on isDefEffect, which clearDefEffect, filterNoEffectModel and isNoEffectModelArray apply
 * slot by slot. isDifferentComposite compares two arrays after removing such entries and
 * normalizing parameter text. The only mutable state is lastClickTime, which isFastDoubleClick
 * reads and writes.
 */
package us.renbenix.mix.toolkit.utils;

import android.content.Context;
import android.content.res.Resources;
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

import us.renbenix.mix.effects.model.entity.CompositeEffect;
import us.renbenix.mix.effects.model.entity.Effect;
import us.renbenix.mix.effects.model.entity.param.ParamCurveItem;
import us.renbenix.mix.effects.model.entity.param.ParamFloatItem;
import us.renbenix.mix.effects.model.entity.param.ParamItem;
import us.renbenix.mix.effects.model.entity.param.ParamNoEffectItem;
import us.renbenix.mix.effects.model.entity.param.ParamStringItem;
import us.renbenix.mix.effects.model.entity.param.ParamVecItem;
import us.renbenix.mix.renderer.model.MakePhotoModel;
import us.renbenix.pat360.obverio.MainApplication;

public class ToolUtils
{

    /**
     * Reads the EXIF rotation first, then delegates to the three-argument overload, so the file is
     * opened once for EXIF and again to decode.
     */
    public static Bitmap getBitmap(String path, int length)
    {
        return getBitmap(path, length, getRotatedDegree(path));
    }

    /**
     * Measures with UNSPECIFIED specs, so the view reports the width its content wants regardless
     * of any parent constraint; this works before layout has run. Returns 0 if measuring throws.
     */
    public static int getViewWidth(View view)
    {
        int width = 0;
        try
        {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    , View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            width = view.getMeasuredWidth();
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        return width;
    }

    /**
     * Scaling happens before rotation, so length applies to the stored, unrotated dimensions.
     * getRotateBitmap then recycles the scaled bitmap whenever it produces a rotated copy.
     */
    public static Bitmap getBitmap(String path, int length, int degree)
    {
        Bitmap bitmap = BitmapUtils.scalePicture(path, length, false);
        bitmap = getRotateBitmap(bitmap, degree);
        return bitmap;
    }

    /**
     * Decodes at full resolution with no sampling, so a large photo costs its full pixel count in
     * memory; only rotation is applied. A failed decode yields null, because getRotateBitmap
     * passes null through.
     */
    public static Bitmap getBitmap(String path)
    {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        bitmap = getRotateBitmap(bitmap, getRotatedDegree(path));
        return bitmap;
    }

    /**
     * @param path   图片地址
     * @param length 图片长边>length的图片压缩，否则不压缩
     */
    public static Bitmap getBitmapForSmall(String path, int length)
    {
        if (length < 10 && length > 5000)
            throw new IllegalArgumentException("length must between [10,5000],but value is:" + length);
        Bitmap bitmap = null;
        // 获取预览bitmap
        try
        {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // 只获取大小
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and
            // returns no pixels. An unreadable file leaves them at -1, which the next check turns
            // into a null result.
            BitmapFactory.decodeFile(path, options);
            if (options.mCancel || options.outWidth == -1
                    || options.outHeight == -1)
            {
                return null;
            }
            int inSampleSize = BitmapUtils.getSampleSize(options, length, true);
            // Whenever the long side exceeds length, the sample size is one step above
            // getSampleSize's answer, so the decode lands at or below the target and scaleBitmap
            // does the final fit. An image already within length decodes at full size with sample
            // size 1.
            options.inSampleSize = Math.max(options.outWidth, options.outHeight) > length ? inSampleSize + 1 : 1;
            options.inJustDecodeBounds = false;
            options.inDither = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // 获取bitmap
            bitmap = BitmapFactory.decodeFile(path, options);
            // 二次缩放
            if (bitmap == null)
            {
                return null;
            }
            try
            {
                // Running out of memory while scaling requests garbage collection and returns
                // null. An out-of-memory during decoding is caught by the outer handler and also
                // gives null. Rotation runs only on the successful path.
                bitmap = BitmapUtils.scaleBitmap(bitmap, length, 0);
            } catch (OutOfMemoryError error)
            {
                System.gc();
                return null;
            }
        } catch (OutOfMemoryError error)
        {
            return null;
        }
        bitmap = getRotateBitmap(bitmap, getRotatedDegree(path));
        return bitmap;
    }

    /**
     * 取得图片的旋转信息
     *
     * @param imgpath 文件路径名
     * @return 图片的旋转角度
     */
    public static int getRotatedDegree(String imgpath)
    {
        // Only the three pure rotation values are mapped. Mirrored or transposed orientations, a
        // missing tag and any exception while reading the file all yield 0, meaning no rotation.
        int degree = 0;
        try
        {
            ExifInterface exif = new ExifInterface(imgpath);
            //获取相片拍摄角度
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED);
            switch (orientation)
            {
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
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * 把图片旋转角度
     *
     * @param bm     源图片
     * @param degree 角度
     * @return 旋转后的图片
     */
    public static Bitmap getRotateBitmap(Bitmap bm, final int degree)
    {
        if (null == bm)
        {
            return bm;
        }
        // Only positive degrees rotate; 0 and negative values return the input unchanged. When
        // createBitmap produces a new object, the source is recycled, so callers must drop the
        // bitmap they passed in and keep only the returned one.
        if (degree > 0)
        {
            Matrix matrix = new Matrix();
            matrix.setRotate(degree);
            Bitmap bitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(),
                    matrix, true);
            if (null != bitmap && bitmap != bm)
            {
                bm.recycle();
                bm = bitmap;
            }
        }
        return bm;
    }

    public static Bitmap zoomoutBitmapByWidth(String path, int maxWidth)
    {
        // 按宽度进行高宽等比压缩
        int degree = ToolUtils.getRotatedDegree(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int w = options.outWidth;
        int h = options.outHeight;
        // A 90 or 270 degree rotation makes the upright width equal to the stored height, so the
        // sides are swapped before comparing against maxWidth.
        if (degree == 90 || degree == 270)
        {
            //如果图片旋转90度或者270度，宽高对换
            w = options.outHeight;
            h = options.outWidth;
        }
        Bitmap bitmap;
        // If the upright width is within maxWidth, the full-resolution loader is used and no
        // downscaling happens.
        if (w > maxWidth)
        {
            int scaleWidth = maxWidth;// 缩放到的宽度
            float scale = w * 1.f / h; // 图片宽高比例
            // Example: upright 3000x4000 with maxWidth 1080 gives scale 0.75 and scaleHeight
            // round(1080/0.75)=1440, which is passed as the length. Landscape 4000x3000 gives 810,
            // which the max raises back to 1080.
            int scaleHeight = Math.round(scaleWidth / scale);// 根据比例缩放的高度
            scaleHeight = Math.max(scaleHeight, scaleWidth);// 取scaleWidth,scaleHeight中较大的值
            bitmap = getBitmap(path, scaleHeight);
        } else
        {
            bitmap = getBitmap(path);
        }
        return bitmap;
    }

    /**
     * 获取thumbnails及缓存的根目录
     */
    public static String getDiskCacheDir(Context context, String folder)
    {
        String cachePath;

        // When external storage is mounted, the app's external cache is used; otherwise the
        // internal cache is used. The folder is only appended to the path, and nothing here
        // creates the directory.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
        {
            cachePath = getExternalCacheDir(context).getPath();
        } else
        {
            cachePath = context.getCacheDir().getPath();
        }
        return cachePath + File.separator + folder;
    }

    /**
     * APP内文件缓存路径
     */
    public static String getFileDir(Context context, String folder)
    {
        return context.getFilesDir().getAbsolutePath() + File.separator + folder;
    }

    /**
     * 存储分享缓存的图片
     */
    public static String getSharePhotoPath(Context context)
    {
        // File names carry the current time in milliseconds, so two calls within the same
        // millisecond return the same path; the same holds for the other photo-path helpers below.
        return getDiskCacheDir(context, "pcraft")
                + "/tmp_eft_pic_" + System.currentTimeMillis() + ".jpg";
    }

    /**
     * 存储缓存的原始图片
     */
    public static String getOrgPhotoPath(Context context)
    {
        return getDiskCacheDir(context, "pcraft")
                + "/tmp_org_pic_" + System.currentTimeMillis() + ".jpg";
    }

    /**
     * 存储缓存的添加效果图片
     */
    public static String getAddEffectPhotoPath(Context context)
    {
        return getDiskCacheDir(context, "pcraft")
                + "/add_eft_pic_" + System.currentTimeMillis() + ".jpg";
    }

    /**
     * Same layout as the other cached photo paths under the pcraft folder, with the add_org_pic_
     * prefix.
     */
    public static String getAddOrgPhotoPath(Context context)
    {
        return getDiskCacheDir(context, "pcraft")
                + "/add_org_pic_" + System.currentTimeMillis() + ".jpg";
    }

    public static File getExternalCacheDir(Context context)
    {
        // Context.getExternalCacheDir exists from API 8 and can return null when storage is
        // unavailable. In either case the path is built by hand under the external storage root
        // from the package name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
        {
            File cacheDir = context.getExternalCacheDir();
            if (cacheDir != null)
            {
                return cacheDir;
            }
        }
        String cacheDir = "/Android/data/" + context.getPackageName() + "/cache/";
        return new File(Environment.getExternalStorageDirectory().getPath() + cacheDir);
    }

    public static String getCompositeDiskCachePath(Context context, String folder)
    {
        // Resolves to the same path as getCompositeDiskFilePath: compositesdk plus the folder
        // under the internal files directory.
        return getCompositeDiskFilePath(context, folder);
    }

    public static String getCompositeDiskFilePath(Context context, String folder)
    {
        return context.getFilesDir().getAbsolutePath() + File.separator + "compositesdk" + File.separator + folder;
    }

    public static String getCompositeSDCardPath()
    {
        return Environment.getExternalStorageDirectory().toString() + File.separator + "Mix";
    }

    public static byte[] getByteArray(Bitmap bitmap)
    {
        if (bitmap == null)
            return null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Encodes as JPEG at quality 100. JPEG carries no alpha, so transparency is lost. A null
        // bitmap gives null.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

    public static int[] getColorArray(Bitmap bitmap)
    {
        if (bitmap == null)
            return null;
        // Holds one int per pixel in row-major order with a stride equal to the width. For
        // example, a 4x3 bitmap fills 12 entries and pixel (x,y) is at index y*4+x.
        int[] argb = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(argb, 0, bitmap.getWidth(), 0, 0,
                bitmap.getWidth(), bitmap.getHeight());
        return argb;
    }

    /**
     * 给Bitmap图片添加文字
     *
     * @param bitmap  资源Bitmap
     * @param content 要添加的内容
     * @param color   字体颜色
     * @param size    大小
     * @param x       起始位置
     * @param y       起始位置
     */
    public static Bitmap addTextOnBitmap(Bitmap bitmap, String content, int color, float size, float x, float y)
    {
        // 将bitmap 添加到画布
        Canvas canvas = new Canvas(bitmap);
        // 初始化画笔
        Paint paint = new Paint();
        // Draws directly on the passed bitmap and returns that same object. A Canvas can only be
        // built on a mutable bitmap, so decoded or immutable bitmaps need a copy first.
        paint.setColor(color);
        paint.setTextSize(size);
        paint.setAntiAlias(true);
        paint.setTypeface(Typeface.SANS_SERIF);
        // y is the text baseline, not its top, as Canvas.drawText defines it, so text drawn at y=0
        // sits above the visible area.
        canvas.drawText(content, x, y, paint);
        return bitmap;
    }

    public static Bitmap addTextOnBitmapWidthCopy(Bitmap bitmap, String content, int color, float size, float x, float y)
    {
        // The mutable ARGB_8888 copy leaves the caller's bitmap unchanged and allows drawing even
        // when the source is immutable.
        Bitmap tempBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        return addTextOnBitmap(tempBitmap, content, color, size, x, y);
    }

    public static Bitmap addTextOnBitmap(int resouce, Context context, String content, int color, float size, float x, float y)
    {
        Resources resources = context.getResources();
        // Resource decoding can yield an immutable bitmap, which is why the next line copies it to
        // a mutable ARGB_8888 one before drawing.
        Bitmap bitmap = BitmapFactory.decodeResource(resources, resouce);
        bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        return addTextOnBitmap(bitmap, content, color, size, x, y);
    }

    public static int getMaxSize(String picPath)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picPath, options);
        // Reads bounds only. For a portrait image it returns the height the image would have at
        // width 640: 3000 wide by 4000 tall gives round(4000*640/3000)=853. Square and landscape
        // images return 640.
        int left = options.outHeight;
        int right = options.outWidth;
        if (left > right)
        {
            return Math.round(left * 640.0F / right);
        } else
        {
            return 640;
        }
    }

    // 判断模型数组是否存在不同项
    public static boolean isDifferentComposite(MakePhotoModel[] model1, MakePhotoModel[] model2)
    {
        // Two null arrays count as equal; exactly one null counts as different. clearDefEffect
        // below nulls default-effect slots in the caller's arrays themselves.
        if (model1 == null) return (model2 != null);
        if (model2 == null) return true;
        model1 = clearDefEffect(model1);
        CompositeEffect compositeEffect1 = new CompositeEffect();
        for (MakePhotoModel model : model1)
        {
            if (model != null)
            {
                Effect effect = model.getEffect();

                try
                {
                    // Icon and name are blanked on the clone so display text cannot affect the
                    // comparison. Each parameter item gets the same two normalizations, and both
                    // arrays go through identical steps so their serialized forms are comparable.
                    effect = (Effect) effect.clone();
                    // clear effect name
                    effect.icon = "";
                    effect.name = "";
                    if (effect.param != null && effect.param.items != null)
                    {

                        Collection<List<ParamItem>> collections = effect.param.items.values();
                        for (List<ParamItem> paramItems : collections)
                        {
                            for (ParamItem paramItem : paramItems)
                            {
                                paramItem.icon = "";
                                paramItem.name = "";

                                // convert vector-strength
                                normalizeParamVecItem(paramItem);

                                // convert tiltshift value
                                normalizeTiltshiftFValue2Percent(paramItem);
                            }
                        }
                    }

                    compositeEffect1.addEffect(effect);
                } catch (CloneNotSupportedException e)
                {
                    e.printStackTrace();
                }
            }
        }

        // The second array is prepared exactly like the first. Any change to the normalization
        // must be made in both loops, or matching effects will compare as different.
        model2 = clearDefEffect(model2);
        CompositeEffect compositeEffect2 = new CompositeEffect();
        for (MakePhotoModel model : model2)
        {
            if (model != null)
            {
                Effect effect = model.getEffect();
                try
                {
                    effect = (Effect) effect.clone();
                    // clear effect name
                    effect.icon = "";
                    effect.name = "";
                    if (effect.param != null && effect.param.items != null)
                    {
                        Collection<List<ParamItem>> collections = effect.param.items.values();
                        for (List<ParamItem> paramItems : collections)
                        {
                            for (ParamItem paramItem : paramItems)
                            {
                                paramItem.icon = "";
                                paramItem.name = "";

                                // convert vector-strength
                                normalizeParamVecItem(paramItem);

                                // convert tiltshift value
                                normalizeTiltshiftFValue2Percent(paramItem);
                            }
                        }

                    }

                    compositeEffect2.addEffect(effect);
                } catch (CloneNotSupportedException e)
                {
                    e.printStackTrace();
                }
            }
        }

        // Both composites are serialized with toString and reduced by getEffectListJson. The
        // arrays differ when exactly one string is null or the two strings are unequal, so the
        // result depends on the serialized text, including the order in which effects were added.
        String compositeEffectString1 = null;
        if (compositeEffect1 != null && compositeEffect1.effectList != null)
            compositeEffectString1 = CompositeEffect.getEffectListJson(compositeEffect1.toString());

        String compositeEffectString2 = null;
        if (compositeEffect2 != null && compositeEffect2.effectList != null)
            compositeEffectString2 = CompositeEffect.getEffectListJson(compositeEffect2.toString());
        if (compositeEffectString1 == null && compositeEffectString2 == null) return false;
        if (compositeEffectString1 == null) return true;
        if (compositeEffectString2 == null) return true;
        return !compositeEffectString1.equals(compositeEffectString2);
    }

    // remove all space chars
    private static String removeSpaceFromString(String source)
    {
        if (source == null) return "";
        return source.replaceAll("\\s", "");
    }

    // format vector values with 4 decimals
    private static void normalizeParamVecItem(ParamItem paramItem)
    {
        // Rewrites value from getValues with four decimals, comma-separated, using Locale.US so
        // the decimal separator is always a dot. For example, values 0.5 and 1 become
        // "0.5000,1.0000", so both sides serialize identically however the value was first
        // written.
        if (paramItem instanceof ParamVecItem)
        {
            ParamVecItem paramVecItem = (ParamVecItem) paramItem;
            float[] values = paramVecItem.getValues();
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < values.length; i++)
            {
                builder.append(String.format(Locale.US, "%.4f", values[i]));
                if (i != values.length - 1) builder.append(",");
            }
            paramVecItem.value = builder.toString();
        }
    }

    // convert float to int for tiltshift effect value
    private static void normalizeTiltshiftFValue2Percent(ParamItem paramItem)
    {
        if (paramItem instanceof ParamFloatItem)
        {
            ParamFloatItem fi = (ParamFloatItem) paramItem;
            // Only the circle and line tilt-shift shape keys are converted, to a whole-number
            // percent through MathUtils.convertTiltshiftFValue2Percent and Math.round; other float
            // items keep their value.
            if (fi.effectKey.equals("TiltShiftCircle_BBlur_Shape") || fi.effectKey.equals("TiltShiftLine_BBlur_Shape"))
                fi.value = Math.round(MathUtils.convertTiltshiftFValue2Percent(fi.value));
        }
    }

    /**
     * 是否为平衡颜色
     */
    public static boolean isColorBalanceItem(ParamItem paramItem)
    {
        // Checks effectKey and key for null before comparing. Returns true only for the three
        // color keys of LightZ_HSL.
        return (paramItem.effectKey != null && paramItem.key != null
                && paramItem.effectKey.equals("LightZ_HSL") && (paramItem.key.equals("HighlightColor") || paramItem.key.equals("ShadowColor") || paramItem.key.equals("MiddleColor")));
    }

    public static boolean isDefEffect(Effect effect)
    {
        String effectType = effect.type;
        boolean result = false;
        // Effect types outside this list are never treated as default, so they always count as
        // carrying an effect. For listed types the result starts true, and each parameter item is
        // checked against its no-effect value until one differs.
        if (effectType.equals(Effect.Type.AdvanceHSL.name()) || effectType.equals(Effect.Type.EnhanceSkin.name())
                || effectType.equals(Effect.Type.EnhanceHdr.name()) || effectType.equals(Effect.Type.Sharpen.name())
                || effectType.equals(Effect.Type.SplitTone.name()) || effectType.equals(Effect.Type.Grain.name())
                || effectType.equals(Effect.Type.Fade.name()) || effectType.equals(Effect.Type.BlacksWhitesAdjust.name())
                || effectType.equals(Effect.Type.Clarity.name()) || effectType.equals(Effect.Type.AlphaBlending.name())
                || effectType.equals(Effect.Type.ShadowHighlights.name()) || effectType.equals(Effect.Type.Selfie.name())
                || effectType.equals(Effect.Type.Gray.name())
                || effectType.equals(Effect.Type.AdvanceVignette.name()) || effectType.equals(Effect.Type.AdvanceBase.name())
                )
        {
            result = true;
            for (List<ParamItem> params : effect.getParam().items.values())
            {
                for (ParamItem param_item : params)
                {
                    if (param_item instanceof ParamFloatItem)
                    {
                        ParamFloatItem paramFloatItem = ((ParamFloatItem) param_item);
                        // vignetteRange and Rough are skipped, so changing only them still counts
                        // as default. Float values are compared exactly with !=, with no
                        // tolerance.
                        if (param_item.key.equals("vignetteRange") || param_item.key.equals("Rough")) continue;
                        if (paramFloatItem.value != paramFloatItem.noEffectValue)
                        {
                            result = false;
                            break;
                        }
                    } else if (param_item instanceof ParamVecItem)
                    {

                        ParamVecItem vecItem = ((ParamVecItem) param_item);
                        String noEffect = vecItem.noEffectValue;
                        // For LightZ_HSL vectors whose no-effect text is "0", the item's
                        // defaultValue is used as the reference instead. Color balance items pass
                        // 3 to MathUtils.equals and all others pass -1.
                        if (vecItem.effectKey.equals("LightZ_HSL") && noEffect.equals("0"))
                            noEffect = vecItem.defaultValue;
                        float[] noEffectVec = ParamVecItem.parseValueFromString(noEffect);
                        float[] values = ParamVecItem.parseValueFromString(vecItem.value);

                        if (!MathUtils.equals(values, noEffectVec, isColorBalanceItem(vecItem) ? 3 : -1))
                        {
                            result = false;
                            break;
                        }
                    } else if (param_item instanceof ParamCurveItem)
                    {
                        ParamCurveItem paramCurveItem = (ParamCurveItem) param_item;
                        String noEffect = paramCurveItem.noEffectValue;
                        String value = paramCurveItem.value;
                        // An empty curve value, a value equal to noEffectValue, or the literal
                        // with all four channels at 0=0 each count as no effect.
                        if (!TextUtils.isEmpty(value) && !value.equals(noEffect) && !value.equals("<R>0=0</R><G>0=0</G><B>0=0</B><A>0=0</A>"))
                        {
                            result = false;
                            break;
                        }
                    } else if (param_item instanceof ParamNoEffectItem)
                    {
                        ParamNoEffectItem paramNoEffectItem = (ParamNoEffectItem) param_item;
                        if (paramNoEffectItem.value != paramNoEffectItem.noEffectValue)
                        {
                            result = false;
                            break;
                        }
                    } else if (param_item instanceof ParamStringItem)
                    {
                        ParamStringItem paramStringItem = (ParamStringItem) param_item;
                        // An empty string value counts as no effect. Item types not handled in
                        // this chain are ignored.
                        if (!TextUtils.isEmpty(paramStringItem.value) && !paramStringItem.value.equals(paramStringItem.noEffectValue))
                        {
                            result = false;
                            break;
                        }
                    }
                }
                // The inner break only leaves the current item list, so this check is needed to
                // stop scanning the remaining groups.
                if (!result) break;
            }
        }
        return result;
    }

    public static boolean isNoEffectModelArray(MakePhotoModel[] models)
    {
        return isNoEffectModelArray(models, false);
    }

    /**
     * A null array and null slots count as no effect. With ignoreIsTiltShift set, the slot whose
     * index equals TiltShift's ordinal is skipped, which expects slots to be indexed by
     * Effect.Type ordinal. Returns false at the first non-default effect.
     */
    private static boolean isNoEffectModelArray(MakePhotoModel[] models, boolean ignoreIsTiltShift)
    {
        if (models == null)
            return true;
        for (int i = 0; i < models.length; i++)
        {
            if (ignoreIsTiltShift && (i == Effect.Type.TiltShift.ordinal()))
                continue;
            MakePhotoModel model = models[i];
            if (model != null)
            {
                if (!(isDefEffect(model.getEffect())))
                    return false;
            }
        }
        return true;
    }

    /**
     * 过滤空的模型数组
     *
     * @param models
     * @return 过滤后的model数组
     */
    public static MakePhotoModel[] filterNoEffectModel(MakePhotoModel[] models)
    {
        if (models == null)
            return null;
        // Builds a new array of the same length so indices keep their meaning. Default-effect and
        // null slots stay null, and the input is left unchanged.
        MakePhotoModel[] result = new MakePhotoModel[models.length];
        for (int i = 0; i < models.length; i++)
        {
            MakePhotoModel model = models[i];
            if (model != null)
            {
                if (!(isDefEffect(model.getEffect())))
                    result[i] = models[i];
            }
        }
        return result;
    }

    /**
     * Unlike filterNoEffectModel, this nulls default-effect slots in the given array itself and
     * returns that same array. Null input gives null.
     */
    public static MakePhotoModel[] clearDefEffect(MakePhotoModel[] models){
    	if(models == null) return null;
    	for(int i=0;i< models.length;i++){
    		MakePhotoModel model = models[i];
    		if(model != null && isDefEffect(model.getEffect())){
    			models[i] = null;   
    		}
    	}
    	return models;
    }

    public static float getAlphaBlendingValueFromCe(CompositeEffect compositeEffect)
    {
        if (compositeEffect != null && compositeEffect.effectList != null)
        {
            for (Effect effect : compositeEffect.effectList)
            {
                // Returns the Opacity float of the first AlphaBlending effect that has one. If
                // none is found, or the composite or its list is null, the result is 0.
                if (!effect.type.equals(Effect.Type.AlphaBlending.name())) continue;
                for (List<ParamItem> params : effect.param.items.values())
                {
                    for (ParamItem paramItem : params)
                    {
                        if (paramItem instanceof ParamFloatItem)
                        {
                            if (paramItem.key.equals("Opacity"))
                                return ((ParamFloatItem) paramItem).value;
                        }
                    }
                }
            }
        }
        return 0f;
    }

    public static boolean isZhcn()
    {
        String language = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry();
        // Language and country must both match, so zh with country TW, or with an empty country,
        // returns false.
        if (language.toLowerCase().equals("zh") && country.toLowerCase().equals("cn"))
        {
            return true;
        }
        return false;
    }

    public static long getSDFreeSize()
    {
        //取得SD卡文件路径
        String path = Environment.getExternalStorageDirectory().getPath();
        if (path == null)
        {
            return 0;
        }
        StatFs fs = new StatFs(path);
        //获取blok的size
        long blockSize = fs.getBlockSize();
        //获取可使用的blok数目
        long availableBlocks = fs.getAvailableBlocks();
        // Free bytes are available blocks times block size, multiplied as long. For example,
        // 1,000,000 blocks of 4096 bytes give 4,096,000,000.
        return availableBlocks * blockSize;
    }

    /**
     * 连接获取的标签
     */
    public static String getTagString(String[] strings)
    {
        // Joins the strings with commas and removes only the final trailing one. An empty array
        // yields "", and a null element appears as "null".
        StringBuilder builder = new StringBuilder();
        for (String str : strings)
        {
            builder.append(str).append(",");
        }
        if (builder.length() > 0)
        {
            builder.delete(builder.length() - 1, builder.length());
        }
        return builder.toString();
    }

    /**
     * 检测是否有SD卡存在的方法
     */
    public static boolean hasSD()
    {
        // Any case where getSDFreeSize returns 0, including a full card, is reported as no card.
        return getSDFreeSize() == 0 ? false : true;
    }


    /**
     * Opens the URL and reads the whole body into memory through the InputStream overload, which
     * also closes the stream. Any failure, including a malformed URL, yields null.
     */
    public static byte[] getByteArray(String net_path)
    {
        URL url = null;
        try
        {
            url = new URL(net_path);
            InputStream inputStream = url.openConnection().getInputStream();
            return getByteArray(inputStream);
        } catch (MalformedURLException e)
        {
            e.printStackTrace();
        } catch (IOException e)
        {
            e.printStackTrace();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Takes ownership of inStream: close is attempted in finally whether reading succeeds or
     * fails. Reads in 1024-byte chunks until the end of the stream. An empty stream or an
     * IOException gives null rather than an empty array.
     */
    public static byte[] getByteArray(InputStream inStream)
    {
        ByteArrayOutputStream outStream = null;
        try
        {
            byte[] buffer = new byte[1024];
            int len = 0;
            outStream = new ByteArrayOutputStream();
            while ((len = inStream.read(buffer)) != -1)
            {
                outStream.write(buffer, 0, len);
            }
            byte[] data = outStream.toByteArray();//网页的二进制数据
            data = (data != null && data.length == 0) ? null : data;
            return data;
        } catch (MalformedURLException e)
        {
            e.printStackTrace();
        } catch (IOException e)
        {
            e.printStackTrace();
        } finally
        {
            try
            {
                if (inStream != null)
                    inStream.close();
            } catch (IOException e)
            {
                e.printStackTrace();
            }
            try
            {
                if (outStream != null)
                    outStream.close();
            } catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Time in milliseconds of the last click isFastDoubleClick accepted. It is shared by all
     * callers, so clicks on different views throttle each other.
     */
    private static long lastClickTime;

    /**
     * 是否是快速多次点击
     */
    public static boolean isFastDoubleClick() {

        // Uses an 800 ms window.
        return isFastDoubleClick(800);
    }

    /**
     * 防止快速点击
     * @param intervalTime
     */
    public static boolean isFastDoubleClick(long intervalTime){
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Only an accepted click updates lastClickTime, so a burst of rapid clicks is measured
        // from its first click. With 800, clicks at 1000, 1500 and 1900 give false, true, false,
        // because 1500-1000 is 500 and 1900-1000 is 900. Math.abs also accepts a click if the
        // clock moved backwards by more than the interval.
        if(Math.abs(timeD) > intervalTime){
            lastClickTime = time;
            return false;
        }
        return true;
    }

    public static boolean fileExists(String path)
    {
        return new File(path).exists();
    }

    /**
     * 获取zh-cn 字符串
     */
    public static String getZhCN()
    {
        Locale locale = Locale.CHINA;
        // Locale.CHINA has language zh and country CN, so this returns "zh_CN".
        return locale.getLanguage().toLowerCase() + "_" + locale.getCountry();
    }

    /**
     * check service is available
     */
    public static boolean checkPlayServices(Context context)
    {
        return false;
    }

    /**
     * Google Play 支付
     */
    public static boolean isGooglePlayPayChannel()
    {
        String channelId = Utils.getChannel(MainApplication.Companion.getAppContext());
        // For the two listed channel strings the result is checkPlayServices. For other channels,
        // a zh-CN locale returns false and any other locale also falls back to checkPlayServices.
        if ("GooglePlay".equalsIgnoreCase(channelId) || "MIX官方".equalsIgnoreCase(channelId))
        {
            return checkPlayServices(MainApplication.Companion.getAppContext());
        }else {
            if (ToolUtils.isZhcn())
            {
                return false;
            }
            return checkPlayServices(MainApplication.Companion.getAppContext());
        }
    }
}
