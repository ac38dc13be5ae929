/*
 * Static helpers that turn image files, JPEG byte arrays and Bitmaps into scaled, rotated,
 * mirrored, cropped or re-encoded Bitmaps, and that build raw 24-bit pixel bytes and BMP header
 * bytes. The scalePicture and scalePreviewJpegData entry points decode in two passes: a
 * bounds-only decode feeds getSampleSize, which picks a power-of-two subsample, and the full
 * decode is then handed to scaleBitmap or scalePreviewBitmap, which reach the exact size through a
 * Matrix in scaleBitmapEx. Some helpers recycle the Bitmap they were given whenever they create a
 * new one, so the caller must then use only the returned instance. The class keeps no mutable
 * state and cannot be instantiated.
 */
package us.renbenix.old.mix.toolkit.utils;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.text.TextUtils;

import com.renbenix.Camera360Lib.log.GLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

import us.renbenix.mix.modules.camera.util.Exif;
import us.renbenix.pat360.obverio.MainApplication;

/**
 * 图片相关辅助方法类.
 */
public final class BitmapUtils {
    public static final int QUALITY_MAX = 100;

    private static final float PRECISION = 0.01f; //计算精度

    /**
     * Log tag for the warnings and errors logged by the decode and scale methods.
     */
    private static final String TAG = "BitmapUtils";

    /**
     * 私有构造方法.
     */
    private BitmapUtils() {
    }

    /**
     * 将Bitmap转为Jpeg格式的图片数据.
     *
     * @param bitmap 需要转换的Bitmap
     * @return jpeg的图片字节数据
     */
    public static byte[] bitmap2Bytes(Bitmap bitmap) {
        //直接将Bitmap压缩为Jpeg格式的byte数组
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality is fixed at 95 here. toByteArray returns a copy of everything the stream
        // received.
        bitmap.compress(CompressFormat.JPEG, 95, baos);
        return baos.toByteArray();
    }


    /**
     * 将Bitmap图片存储到指定的文件中.
     *
     * @param bitmap   Bitmap
     * @param filePath Bitmap存储的路径
     * @param saveJpeg 是否存储为Jpeg格式，false时为png格式
     * @return true:存储成功
     */
    public static boolean saveBitmap2JpegFile(Bitmap bitmap, String filePath, boolean saveJpeg) {
        // The JPEG branch uses quality 95. PNG is lossless, so the 100 passed on that branch does
        // not change the output.
        if (saveJpeg) {
            return saveBitmap2JpegFile(bitmap, filePath, CompressFormat.JPEG, 95);
        } else {
            return saveBitmap2JpegFile(bitmap, filePath, CompressFormat.PNG, 100);
        }
    }

    /**
     * 将Bitmap图片存储到指定的文件中.
     *
     * @param bitmap            Bitmap
     * @param filePath          Bitmap存储的路径
     * @param compressFormat    Bitmap编码格式
     * @param compressingQuality 编码质量
     * @return true:存储成功
     */
    public static boolean saveBitmap2JpegFile(Bitmap bitmap, String filePath, CompressFormat compressFormat,
                                              int compressingQuality) {
        // result becomes true only after compress and flush both finish without throwing.
        boolean result = false;

        if (bitmap == null || TextUtils.isEmpty(filePath)) {
            return false;
        }

        FileOutputStream fos = null;

        try {
            // FileOutputStream creates or truncates the file. A missing parent directory or a
            // permission error throws here, is caught below, and leaves result false.
            fos = new FileOutputStream(filePath);
            bitmap.compress(compressFormat, compressingQuality, fos);
            fos.flush();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the descriptor whether or not compress threw. A close
            // failure is only printed and does not change result.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }


    /**
     * 缩放并旋转图片.
     *
     * @param picPath    图片路径
     * @param length     缩放边长
     * @param correctDir 是否根据EXIF信息调整图片的方向
     * @return 缩放后的图片
     */
    public static Bitmap scalePicture(String picPath, int length, boolean correctDir) {
        if (length < 10 && length > 5000) {
            throw new IllegalArgumentException("length must between [10,5000],but value is:" + length);
        }

        Bitmap bitmap;

        try {
            // First pass: with inJustDecodeBounds set, decodeFile only fills outWidth and
            // outHeight and allocates no pixels, so even a very large file is measured cheaply.
            Options options = new Options();

            options.inSampleSize = 1;
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(picPath, options);

            // BitmapFactory leaves outWidth and outHeight at -1 when it cannot read the header,
            // for example for a missing or unsupported file, so that case counts as a decode
            // failure.
            if (options.mCancel || options.outWidth == -1 || options.outHeight == -1) {
                GLogger.w(TAG, "Decode picture failed!");
                return null;
            }

            // The subsample is the largest power of two that keeps the longer edge at or above
            // length. For example, 3000 pixels with length 1000 gives 2, which decodes to 1500,
            // and scaleBitmap then makes the exact final size.
            int sampleSize = getSampleSize(options, length, true);
            options.inSampleSize = sampleSize;
            // Second pass: decode the real pixels at the chosen subsample as ARGB_8888.
            options.inJustDecodeBounds = false;
            options.inDither = false;
            options.inPreferredConfig = Config.ARGB_8888;
            bitmap = BitmapFactory.decodeFile(picPath, options);

            if (bitmap == null) {
                GLogger.w(TAG, "Decode picture failed by not exists!");
                return null;
            }
        } catch (OutOfMemoryError e) {
            // Catching OutOfMemoryError turns an image too large to decode into a null result
            // instead of a crash. System.gc only requests a collection.
            GLogger.e(TAG, e);
            GLogger.w(TAG, "Decode picture failed by OOM!");
            System.gc();
            return null;
        }

        // rotate stays 0 when correctDir is false or when reading EXIF throws.
        int rotate = 0;

        if (correctDir) {
            try {
                ExifInterface exif = new ExifInterface(picPath);
                int exifRotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_NORMAL);
                // The EXIF orientation tag is mapped to the angle that scaleBitmap passes to
                // Matrix.postRotate.
                rotate = Exif.getOrientation(exifRotation);
            } catch (IOException e) {
                // a file does not have EXIF
            }
        }

        try {
            // scaleBitmap recycles the decoded bitmap whenever it produces a new one, so only the
            // returned Bitmap is valid afterwards.
            return scaleBitmap(bitmap, length, rotate);
        } catch (OutOfMemoryError e) {
            GLogger.e(TAG, e);
            GLogger.w(TAG, "scale failed by OOM!");
            System.gc();
            return null;
        }
    }


    /**
     * 缩放并旋转图片.
     *
     * @param data       图片数据
     * @param length     缩放边长
     * @param correctDir 是否根据EXIF信息调整图片的方向
     * @return 缩放后的图片
     */
    public static Bitmap scalePicture(byte[] data, int length, boolean correctDir) {
        if (data == null) {
            return null;
        }

        if (length < 10 && length > 5000) {
            throw new IllegalArgumentException("length must between [10,5000],but value is:" + length);
        }

        Bitmap bitmap;

        try {
            Options options = new Options();

            options.inSampleSize = 1;
            options.inJustDecodeBounds = true;
            // Each pass gets a fresh ByteArrayInputStream because the bounds pass consumes the
            // first one.
            BitmapFactory.decodeStream(new ByteArrayInputStream(data), null, options);

            if (options.mCancel || options.outWidth == -1 || options.outHeight == -1) {
                return null;
            }

            int sampleSize = getSampleSize(options, length, true);
            options.inSampleSize = sampleSize;
            options.inJustDecodeBounds = false;
            options.inDither = false;
            options.inPreferredConfig = Config.ARGB_8888;
            // A null result from this decode is not checked here. scaleBitmapEx returns null for a
            // null source, so the method still returns null.
            bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(data), null, options);
        } catch (OutOfMemoryError e) {
            GLogger.e(TAG, e);
            return null;
        }

        int orientation = 0;

        if (correctDir) {
            // The orientation is read from the EXIF block inside the byte array itself, so no file
            // is needed.
            orientation = Exif.getOrientation(data);
        }

        return scaleBitmap(bitmap, length, orientation);
    }

    /**
     * 对给定path的JPEG进行缩放.
     *
     * @param path 图片路径
     * @param maxW 目标宽度
     * @param maxH 目标高度
     * @return 缩放后的图片
     */
    public static Bitmap scaleJpegPath(String path, int maxW, int maxH) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        // bitmapRatio is the source area divided by the target area, and its square root is the
        // linear shrink factor. For example, 4000x3000 into 1000x750 gives a ratio of 16 and a
        // square root of 4.
        double bitmapRatio = opts.outWidth * opts.outHeight * 1d / (maxW * maxH);
        // Adding 0.8 before truncating rounds up unless the fraction is below 0.2: a square root
        // of 2.3 gives 3 and 2.1 gives 2. BitmapFactory rounds any sample size down to a power of
        // two, so 3 acts as 2. No exact resize follows, so the result only roughly fits maxW by
        // maxH.
        opts.inSampleSize = (int) ((float) Math.sqrt(bitmapRatio) + 0.8);
        opts.inJustDecodeBounds = false;
        opts.inDither = false;
        opts.inPreferredConfig = Config.ARGB_8888;

        return BitmapFactory.decodeFile(path, opts);
    }

    /**
     * 对预览数据JPEG进行缩放.
     *
     * @param jpegData      预览数据
     * @param length        缩放边长
     * @param deviceRotation 设备旋转角度
     * @return 缩放后的图片
     */
    public static Bitmap scalePreviewJpegData(byte[] jpegData, int length, int deviceRotation) {
        if (length < 10 && length > 5000) {
            throw new IllegalArgumentException("length must between [10,5000],but value is:" + length);
        }

        try {
            Options options = new Options();

            options.inSampleSize = 1;
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(new ByteArrayInputStream(jpegData), null, options);

            if (options.mCancel || options.outWidth == -1 || options.outHeight == -1) {
                return null;
            }

            // The sample size is computed for 80 percent of length, which permits coarser
            // subsampling. For example, with length 1000 an edge of 1700 gets sample 2 and decodes
            // to 850 pixels, and scalePreviewBitmap then enlarges it to 1000.
            int sampleSize = getSampleSize(options, (int) (length * 0.8f), true);
            options.inSampleSize = sampleSize;
            options.inJustDecodeBounds = false;
            options.inDither = false;
            options.inPreferredConfig = Config.ARGB_8888;
            Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(jpegData), null, options);

            // If the second decode returned null, scalePreviewBitmap returns null too.
            return scalePreviewBitmap(bitmap, length, deviceRotation);
        } catch (OutOfMemoryError e) {
            // OutOfMemoryError is logged, and control falls through to return null.
            GLogger.e(TAG, e);
        }

        return null;
    }


    /**
     * 对预览数据Bitmap进行缩放.
     *
     * @param srcBitmap     预览数据Bitmap
     * @param length        缩放之后的目标的最大边的尺寸
     * @param deviceRotation 设备旋转角度
     * @return 缩放后的图片
     */
    private static Bitmap scalePreviewBitmap(Bitmap srcBitmap, int length, int deviceRotation) {
        if (length < 10 && length > 5000) {
            throw new IllegalArgumentException("length must between [10,5000],but value is:" + length);
        }

        if (srcBitmap == null) {
            return null;
        }

        int srcBmpWidth = srcBitmap.getWidth();
        int srcBmpHeight = srcBitmap.getHeight();
        float scaleTimes = 0;

        // scaleTimes maps the longer edge onto length. It is below 1 when the bitmap is larger
        // than the target, and this method never shrinks. For example, length 1000 with a
        // 1200-wide frame gives 0.83, and the frame stays 1200 wide.
        if (srcBmpWidth >= srcBmpHeight) {
            scaleTimes = length / (float) srcBmpWidth;
        } else {
            scaleTimes = length / (float) srcBmpHeight;
        }

        //若缩放倍数小于1.1则不进行缩放
        if (scaleTimes < 1.1f) {
            // On the no-scale path the source is only rotated, and only by a positive angle.
            // getRotateBitmap(Bitmap, int) does not recycle the source, while scaleBitmap in the
            // else branch does.
            if (deviceRotation == 0) {
                return srcBitmap;
            } else {
                return getRotateBitmap(srcBitmap, deviceRotation);
            }
        } else {
            // Scaling and rotation happen in a single createBitmap, and the source is recycled if
            // a new Bitmap results.
            return scaleBitmap(srcBitmap, scaleTimes, scaleTimes, deviceRotation);
        }
    }

    /**
     * 对照片Bitmap进行缩放并且回收被缩放的原图，返回缩放后的图片.
     *
     * @param srcBitmap 原始图片
     * @param length    缩放之后的目标的最大边的尺寸
     * @param rotate    旋转角度
     * @return 缩放之后的图片
     */
    public static Bitmap scaleBitmap(Bitmap srcBitmap, int length, int rotate) {
        return scaleBitmapEx(srcBitmap, length, rotate, true);
    }

    /**
     * 对照片Bitmap进行缩放，返回缩放后的图片.
     *
     * @param srcBitmap 原始图片
     * @param length    缩放之后的目标的最大边的尺寸
     * @param rotate    旋转角度
     * @param recycle   是否回收被缩放的原图
     * @return 缩放之后的图片
     */
    public static Bitmap scaleBitmapEx(Bitmap srcBitmap, int length, int rotate, boolean recycle) {
        if (length < 10 && length > 5000) {
            throw new IllegalArgumentException("length must between [10,5000],but value is:" + length);
        }

        if (srcBitmap == null) {
            return null;
        }

        int srcBmpWidth = srcBitmap.getWidth();
        int srcBmpHeight = srcBitmap.getHeight();
        float scaleTimes = 0;

        // The factor maps the longer edge onto length. For example, 4000x3000 with length 1000
        // gives 0.25 and a 1000x750 result.
        if (srcBmpWidth >= srcBmpHeight) {
            scaleTimes = length / (float) srcBmpWidth;
        } else {
            scaleTimes = length / (float) srcBmpHeight;
        }

        int max = Math.max(srcBmpWidth, srcBmpHeight);

        // A bitmap whose longer edge already equals length and that needs no rotation is returned
        // as is, and it is not recycled even when recycle is true.
        if (max == length && rotate == 0) {
            //无须处理
            return srcBitmap;
        }

        return scaleBitmapEx(srcBitmap, scaleTimes, scaleTimes, rotate, recycle);
    }

    /**
     * Rotates by any nonzero angle, including negative ones, and recycles the source when
     * createBitmap returns a new instance. A null bitmap or a zero angle returns the argument
     * unchanged.
     */
    public static Bitmap rotateBitmap(Bitmap srcBitmap, int rotate) {
        if (srcBitmap != null && rotate != 0) {
            Matrix m = new Matrix();
            m.postRotate(rotate);
            Bitmap newBitmap = Bitmap.createBitmap(srcBitmap, 0, 0,
                srcBitmap.getWidth(), srcBitmap.getHeight(), m, true);

            // createBitmap can return the same instance when the transform changes nothing, and
            // recycling it then would destroy the result.
            if (newBitmap != srcBitmap) {
                srcBitmap.recycle();
            }

            return newBitmap;
        }

        return srcBitmap;

    }


    /**
     * 对图片进行宽高比例缩放处理，并可设置是否旋转.
     *
     * @param srcBitmap    原始图片
     * @param widthScale   宽度缩放倍数
     * @param heightScale  高度缩放倍数
     * @param roudDegree   旋转角度（顺时针）
     * @return 处理后的图片
     */
    public static Bitmap scaleBitmap(Bitmap srcBitmap, float widthScale, float heightScale, int roudDegree) {
        return scaleBitmapEx(srcBitmap, widthScale, heightScale, roudDegree, true);
    }


    /**
     * 对图片进行宽高比例缩放处理，并可设置是否旋转.
     *
     * @param srcBitmap    原始图片
     * @param widthScale   宽度缩放倍数
     * @param heightScale  高度缩放倍数
     * @param roudDegree   旋转角度（顺时针）
     * @param recycleSrc   是否回收处理前的图片
     * @return 处理后的图片
     */
    public static Bitmap scaleBitmapEx(Bitmap srcBitmap, float widthScale, float heightScale, int roudDegree,
                                        boolean recycleSrc) {
        if (srcBitmap == null) {
            return null;
        }

        Matrix matrix = new Matrix();
        // Scaling is applied before rotation, so the width and height factors act on the unrotated
        // axes. For example, factors 0.5 and 0.25 on 400x400 with 90 degrees give 100 wide by 200
        // tall.
        matrix.postScale(widthScale, heightScale);

        if (roudDegree != 0) {
            matrix.postRotate(roudDegree);
        }

        // The trailing true enables bilinear filtering while resampling.
        Bitmap newBmp = Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(),
            srcBitmap.getHeight(), matrix, true);

        // The source is recycled only on request and only when it is not the object being
        // returned.
        if (recycleSrc && newBmp != srcBitmap) {
            srcBitmap.recycle();
        }

        return newBmp;
    }

    /**
     * 缩放并旋转图片
     *
     * @param bitmap   图像
     * @param w        缩放后的宽
     * @param h        缩放后的高
     * @param rotation 旋转角度
     * @return 缩放后的图像
     */
    public static Bitmap zoomAndRotate(Bitmap bitmap, int w, int h, int rotation) {
        // bitmap must not be null, because getWidth would throw. The source is never recycled
        // here.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // The scale factors are measured on the unrotated size, so they are applied before the
        // rotation. For example, 400x300 with w 200, h 150 and rotation 90 gives 150x200.
        float scaleWidth = ((float) w / width);
        float scaleHeight = ((float) h / height);

        matrix.reset();

        if (rotation != 0) {
            matrix.postRotate(rotation);
        }

        matrix.preScale(scaleWidth, scaleHeight);

        // A zero or negative source size throws IllegalArgumentException. If createBitmap throws,
        // the error is logged and IllegalStateException follows, so every failure ends in an
        // exception rather than a null.
        if (height > 0 && width > 0) {
            try {
                return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
            } catch (Exception e) {
                GLogger.e(TAG, e);
            }
        } else {
            throw new IllegalArgumentException("Width or Heigth < 0:" + height + "/" + width
                + "/" + matrix.toString() + "/" + w + "/" + h + "/" + rotation);
        }

        throw new IllegalStateException("orgSize : " + width + "x" + height + ", size : " + w + "x" + h
            + ", matrix : " + matrix.toShortString());
    }

    /**
     * 计算文件转换位图的压缩率.
     *
     * @param options 文件信息
     * @param length  目标的最大边的尺寸
     * @param max     是否对比最大边
     * @return 压缩率（结果大于等于1）
     */
    public static int getSampleSize(Options options, int length, boolean max) {
        // With max set, the longer edge is measured; otherwise the shorter edge is.
        int edge = options.outWidth;

        if (max) {
            if (options.outWidth < options.outHeight) {
                edge = options.outHeight;
            }
        } else {
            if (options.outWidth > options.outHeight) {
                edge = options.outHeight;
            }
        }

        // The loop yields the largest power of two not above edge / length, and 1 when that
        // quotient is below 2. For example, with edge 3000 and length 1000, i is 3, one pass makes
        // base 2 and i 1, and the result is 2. length must be nonzero, or the division throws.
        int i = edge / length;
        int base = 1;

        while (i >= 2) {
            base <<= 1;
            i >>= 1;
        }

        return base;
    }


    /**
     * 传入文本，返回带阴影的白色文字图片.
     * @param str Text
     * @param size Text Size
     * @return 图片
     */
    public static Bitmap makeTextBitmap(String str, float size) {
        Rect bounds = new Rect();
        Typeface typeface = Typeface.create("黑体", Typeface.NORMAL);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        paint.setColor(Color.WHITE);
        paint.setTypeface(typeface);
        paint.setTextSize(size);
        paint.setShadowLayer(0.5f, 1f, 1f, android.graphics.Color.BLACK);

        // getTextBounds returns the tight box around the glyphs. The 6 pixels added to each side
        // give room around the text for the one-pixel shadow offset.
        paint.getTextBounds(str, 0, str.length(), bounds);

        int width = bounds.width() + 6;
        int height = bounds.height() + 6;

        Bitmap bit = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bit);

        canvas.drawColor(Color.TRANSPARENT);
        canvas.drawARGB(0, 255, 255, 255);
        // drawText positions text by its baseline, so the text starts 2 pixels in from the left
        // and its baseline sits 3 pixels above the bottom edge.
        canvas.drawText(str, 2, height - 3, paint);

        return bit;
    }

    /**
     * 读取图片属性：旋转的角度.
     *
     * @param img      Bitmap
     * @param filePath 图片的全称路径
     * @return bitmap
     */
    public static Bitmap getRotateBitmap(Bitmap img, String filePath) {
        int degree = 0;

        // An unreadable file or a missing tag is caught below and leaves degree at 0.
        try {
            ExifInterface exif = new ExifInterface(filePath);
            //获取图片的旋转角度，有的图片本身带有旋转信息的
            int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_UNDEFINED);

            // Only the three pure rotation values map to angles. Flipped, transposed and undefined
            // orientations leave degree at 0, so the image comes back untouched.
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (img == null || degree <= 0) {
            return img;
        }

        Matrix matrix = new Matrix();
        matrix.setRotate(degree);
        Bitmap bitmap = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), matrix, true);

        // The input is recycled only when a distinct Bitmap was created, so the caller must switch
        // to the returned one.
        if (bitmap != null && bitmap != img) {
            img.recycle();
            return bitmap;
        }

        return img;
    }

    /**
     * 图片水平翻转
     *
     * @param source 图片
     * @return 返回图片
     */
    public static Bitmap getMirrorBitmap(Bitmap source) {
        Canvas canvas = new Canvas();
        Paint mPaint = new Paint();

        // The result is always a new ARGB_8888 bitmap of the same size, and the source is left
        // intact, so the caller owns both.
        Bitmap mirrorBitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);

        canvas.setBitmap(mirrorBitmap);

        Camera camera = new Camera();
        Matrix matrix = new Matrix();

        // Rotating the Camera 180 degrees about the Y axis maps x to -x. The following translation
        // by the width moves the flipped image back onto the canvas.
        camera.rotateY(180); // y轴旋转180
        camera.getMatrix(matrix);
        matrix.postTranslate(source.getWidth(), 0);

        canvas.save();
        canvas.drawBitmap(source, matrix, mPaint);
        canvas.restore();

        return mirrorBitmap;
    }

    /**
     * 按角度旋转图片，角度不大于0时返回原图.
     *
     * @param bitmap 图片
     * @param degree 度数
     * @return 处理后的图片
     */
    public static Bitmap getRotateBitmap(Bitmap bitmap, int degree) {
        // Unlike rotateBitmap, a zero or negative angle is ignored here and the source is not
        // recycled, so the caller still owns it.
        if (bitmap != null && degree > 0) {
            Matrix matrix = new Matrix();
            matrix.setRotate(degree);
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }

        return bitmap;
    }

    /**
     * 按角度旋转生成新的bitmap .
     * @param img bitmap
     * @param degree 旋转角度
     * @return 处理后的bitmap
     */
    public static Bitmap getRotateBitmap(Bitmap img, float degree) {
        // Every angle, including 0, goes through createBitmap, which may return the source itself
        // for an identity matrix.
        if (img == null) {
            return null;
        }

        Matrix matrix = new Matrix();
        matrix.setRotate(degree);
        return Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), matrix, true);
    }


    /**
     * 取得图片的水平方向的镜像图片.
     * @param img 图片
     * @return 生成后的图片
     */
    public static Bitmap getMirrorXBitmap(Bitmap img) {
        Matrix m = new Matrix();
        // Scaling x by -1 mirrors the image across its left edge, and translating by the width
        // shifts it back to start at x 0.
        m.setScale(-1, 1);
        m.postTranslate(img.getWidth(), 0);
        return Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), m, true);
    }

    /**
     * 将图片读取为RGB24格式.
     *
     * @param picPath 图片的绝对路径
     * @return 图片解码后的数据，RGB格式
     */
    public static byte[] decodeByRGB888(String picPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Config.ARGB_8888;
        Bitmap bitmap = BitmapFactory.decodeFile(picPath, options);

        if (bitmap == null) {
            return null;
        }

        // 原理：先读取图片的Bitmap数组，然后根据位移重写byte数组的数据
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // There is one int per pixel for getPixels, then three bytes per pixel, and alpha is
        // dropped. A 1000x1000 image needs 4 MB of ints plus 3 MB of bytes on top of the bitmap.
        int[] argb = new int[width * height];
        byte[] data = new byte[width * height * 3];
        bitmap.getPixels(argb, 0, bitmap.getWidth(), 0, 0,
            bitmap.getWidth(), bitmap.getHeight());

        // i always equals y, and j steps 0, 3, 6 and so on, so row y begins at byte y * width * 3.
        int i = 0;

        for (int y = 0; y < height; y++) {
            int j = 0;

            for (int x = 0; x < width; x++) {
                int v = argb[y * width + x];

                // getPixels returns ARGB ints, whose low byte is blue, so each triple is written
                // in the order blue, green, red.
                data[i * width * 3 + j + 0] = (byte) (0x0000ff & v);
                data[i * width * 3 + j + 1] = (byte) ((0x00ff00 & v) >> 8);
                data[i * width * 3 + j + 2] = (byte) ((0xff0000 & v) >> 16);
                j += 3;
            }

            i++;
        }

        return data;
    }

    /**
     * 将图片读取为RGB24格式.
     *
     * @param bitmap 图片数据
     * @return 图片解码后的数据，RGB格式
     */
    public static byte[] decodeByRGB888(Bitmap bitmap) {
        // 原理：先读取图片的Bitmap数组，然后根据位移重写byte数组的数据
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] argb = new int[width * height];
        byte[] data = new byte[width * height * 3];
        // This uses the same layout as the path version. The caller's bitmap is only read, and a
        // null bitmap throws from getWidth.
        bitmap.getPixels(argb, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

        int i = 0;

        for (int y = 0; y < height; y++) {
            int j = 0;

            for (int x = 0; x < width; x++) {
                int v = argb[y * width + x];

                data[i * width * 3 + j + 0] = (byte) (0x0000ff & v);
                data[i * width * 3 + j + 1] = (byte) ((0x00ff00 & v) >> 8);
                data[i * width * 3 + j + 2] = (byte) ((0xff0000 & v) >> 16);
                j += 3;
            }

            i++;
        }

        return data;
    }
    /**
     * Decodes from a FileInputStream that is closed in finally even when decoding throws. A
     * missing file throws FileNotFoundException to the caller, while unreadable image data returns
     * null.
     */
    public static  Bitmap decodeFile(String path , BitmapFactory.Options ops)throws Exception{
        InputStream in = null;
        try {
            in = new FileInputStream(path) ;
            return BitmapFactory.decodeStream(in, null, ops);
        } finally {
            if (in != null) {
                try {in.close() ;} catch (IOException e) {}
            }
        }
    }

    /**
     * 创建复制bitmap
     *
     * @param path bitmap地址
     * @return bitmap，失败时为null
     */
    public static Bitmap copy(String path) {
        Bitmap originBmp = null;
        RandomAccessFile raf = null;

        try {
            originBmp = BitmapFactory.decodeFile(path);
            // Pixels are staged in a memory-mapped file under the cache path obtained for the key
            // tmp_copy, and the mapping is sized to the bitmap's byte count.
            File file = new File(ToolUtils.getCompositeDiskCachePath(MainApplication.Companion.getAppContext(), "tmp_copy"));
            // mkdirs creates the cache directory before the file is opened for writing.
            file.getParentFile().mkdirs();
            raf = new RandomAccessFile(file, "rw");

            // If decodeFile returned null, getWidth throws here and the catch returns null.
            int width = originBmp.getWidth();
            int height = originBmp.getHeight();

            FileChannel channel = raf.getChannel();
// 获取直接内存区域
            MappedByteBuffer map = channel.map(FileChannel.MapMode.READ_WRITE, 0, originBmp.getByteCount());

// 注意，先写再读，先写再读
            originBmp.copyPixelsToBuffer(map);
// 回收原始bitmap
            originBmp.recycle();
            // The copy is always ARGB_8888. copyPixelsFromBuffer below reads from the start of the
            // mapping, which is why the position is reset first.
            originBmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
// pos到0
            map.position(0);
// 读取内存区域
            originBmp.copyPixelsFromBuffer(map);
// 释放这块内存
            channel.close();
            // raf is closed here and again in finally, and closing an already closed
            // RandomAccessFile has no effect.
            raf.close();

        } catch (Exception e) {
            // Any failure, including a null decode, returns null.
            originBmp = null;
            e.printStackTrace();
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return originBmp;
    }


    /**
     * @param bitmap 原图
     * @param edgeLength 希望得到的正方形部分的边长
     * @return 缩放截取正中部分后的位图
     */
    public static Bitmap cropSquareImage(Bitmap bitmap, int edgeLength) {

        if ( bitmap == null || bitmap.isRecycled() ) {
            return null;
        }

        Bitmap result = null;
        int widthOrg = bitmap.getWidth();
        int heightOrg = bitmap.getHeight();

        int minSize = Math.min(widthOrg, heightOrg);
        // Both sides start as the longer edge scaled so that the shorter edge becomes edgeLength,
        // and the branch then pins the shorter side to exactly edgeLength. For example, 400x300
        // with edgeLength 150 gives 200x150.
        int width = (int)(Math.max(widthOrg, heightOrg) * edgeLength * 1f / minSize);
        int height = (int)(Math.max(widthOrg, heightOrg) * edgeLength * 1f / minSize);

        if(widthOrg > heightOrg) {
            height = edgeLength;
        } else {
            width = edgeLength;
        }
        final Bitmap scaledBitmap;
        try {
            // Any exception from scaling or cropping returns null instead of propagating.
            scaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        } catch (Exception e) {
            return null;
        }

        // The offsets centre the square. For 200x150 the crop starts at x 25, y 0.
        int xTopLeft = (width - edgeLength) / 2;
        int yTopLeft = (height - edgeLength) / 2;

        try {
            result = Bitmap.createBitmap(scaledBitmap, xTopLeft, yTopLeft, edgeLength, edgeLength);
            // The intermediate scaled bitmap is recycled only when it is neither the input nor the
            // result, so the caller's bitmap is not recycled here.
            if (scaledBitmap != bitmap && scaledBitmap != result) {
                scaledBitmap.recycle();
            }
        } catch (Exception e) {
            return null;
        }

        return result;
    }

    /**
     * 获取图片的大小.
     *
     * @param path 地址.
     * @return 图片大小.
     */
    public static int[] getImgBound(String path) {
        int[] imgBound = new int[2];
        Options ops = new Options();
        ops.inJustDecodeBounds = true;
        // Only the header is read. For an unreadable file both values stay -1.
        BitmapFactory.decodeFile(path, ops);
        imgBound[0] = ops.outWidth;
        imgBound[1] = ops.outHeight;
        return imgBound;
    }


    /**
     * 添加BMP位图的头部信息.
     *
     * @param imageSize 位图文件的大小，以字节为单位
     * @return bmp的文件头数据
     */
    public static byte[] addBMPImageHeader(int imageSize) {
        // This builds the 14-byte file header. Together with the 40 bytes from
        // addBMPImageInfosHeader it puts the pixel data at offset 54.
        byte[] buffer = new byte[14];
        // bfType 该值必须为”BM”字符，说明是位图类型,对应的Ascii为0x4D42
        buffer[0] = 0x42;
        buffer[1] = 0x4D;
        // bfSize 表示位图文件的大小，以字节为单位
        buffer[2] = (byte) (imageSize >> 0);
        // bfSize is written little-endian, low byte first. For example, 0x00012345 becomes the
        // bytes 45 23 01 00.
        buffer[3] = (byte) (imageSize >> 8);
        buffer[4] = (byte) (imageSize >> 16);
        buffer[5] = (byte) (imageSize >> 24);
        // bfReserved1;该值必须为0
        buffer[6] = 0x00;
        buffer[7] = 0x00;
        // bfReserved2; 该值必须为0
        buffer[8] = 0x00;
        buffer[9] = 0x00;
        // bfOffBits;表示像素数据的偏移，以字节为单位
        // 因为我们是没经过压缩的Bitmap数据，所以一般为14+40
        buffer[10] = 0x36;
        buffer[11] = 0;
        buffer[12] = 0;
        buffer[13] = 0;
        return buffer;
    }

    /**
     * 添加BMP图像数据的头部信息.
     *
     * @param imageSize   图像宽度，以象素为单位
     * @param imageHeight 图像高度，以象素为单位
     * @return bmp的图像数据的头数据
     */
    public static byte[] addBMPImageInfosHeader(int imageSize, int imageHeight) {
        int width = imageSize;
        int height = imageHeight;
        // Width and height are stored little-endian, like bfSize. In the BMP format a positive
        // height means the rows are stored bottom-up.
        byte[] buffer = new byte[40];
        // 表示BMP-Info-Header的长度，以字节为单位
        buffer[0] = 0x28;
        buffer[1] = 0x00;
        buffer[2] = 0x00;
        buffer[3] = 0x00;
        // 表示图象的宽度,以象素为单位
        buffer[4] = (byte) (width >> 0);
        buffer[5] = (byte) (width >> 8);
        buffer[6] = (byte) (width >> 16);
        buffer[7] = (byte) (width >> 24);
        // 表示图象的高度,以象素为单位
        buffer[8] = (byte) (height >> 0);
        buffer[9] = (byte) (height >> 8);
        buffer[10] = (byte) (height >> 16);
        buffer[11] = (byte) (height >> 24);
        // biPlanes该值为1
        buffer[12] = 0x01;
        buffer[13] = 0x00;
        // 表示每个象素颜色的比特数,可能的值为:1,4,8,16,24,32分别对应黑白图象，16色图象,256色图象....,真彩色图象,真彩色带Alpha通道
        // 也就是说位图中是一个点需要占用多少bit
        buffer[14] = 0x18;
        // 0x18 is 24 bits per pixel. A 24-bit BMP stores each pixel as blue, green, red bytes, the
        // same order decodeByRGB888 writes.
        buffer[15] = 0x00;
        // 表示图象使用的压缩算法,0为不压缩，1是RLE8，2是RLE4
        buffer[16] = 0x00;
        buffer[17] = 0x00;
        buffer[18] = 0x00;
        buffer[19] = 0x00;
        // 表示图象数据占用的字节数,一般为0
        buffer[20] = 0x00;
        buffer[21] = 0x00;
        buffer[22] = 0x00;
        buffer[23] = 0x00;
        // 表示图象在水平方向上的分辩率
        buffer[24] = (byte) (0x1e0 >> 0);
        buffer[25] = (byte) (0x1e0 >> 8);
        buffer[26] = (byte) (0x1e0 >> 16);
        buffer[27] = (byte) (0x1e0 >> 24);
        // 表示图象在垂直方向上的分辩率
        buffer[28] = (byte) (0x302 >> 0);
        buffer[29] = (byte) (0x302 >> 8);
        buffer[30] = (byte) (0x302 >> 16);
        buffer[31] = (byte) (0x302 >> 24);
        // biClrUsed,表示图象实际用到的颜色数
        // 如果该值为0，则使用的颜色数为2N,其中N是biBitCount的值
        buffer[32] = 0x00;
        buffer[33] = 0x00;
        buffer[34] = 0x00;
        buffer[35] = 0x00;
        // biClrImportant,表示重要的颜色数目
        // 如果该值为0，则认为所有的颜色都重要
        buffer[36] = 0x00;
        buffer[37] = 0x00;
        buffer[38] = 0x00;
        buffer[39] = 0x00;
        return buffer;
    }
}
