/*
 * Decodes, resizes, rotates, mirrors, crops and saves Android Bitmaps, turns them into packed
 * three-byte pixel arrays, and builds the two headers of a 24-bit BMP file. The path- and
 * byte-based loaders first decode only the image bounds, pick a power-of-two sample size with
 * getSampleSize, and decode at that reduced size. They then pass the bitmap to scaleBitmap or
 * scalePreviewBitmap for the exact scale and an optional rotation, which comes from EXIF or from
 * the caller. Most transforms build a Matrix and call Bitmap.createBitmap. Some overloads recycle
 * the input once a distinct bitmap comes back and others leave it alone, so the overload a caller
 * picks decides who still owns the source afterwards.
 */
package us.renbenix.mix.toolkit.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Camera;
import android.graphics.Canvas;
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
 * 处理bitmap的一些工具方法
 */
public final class BitmapUtils {
    private static final String TAG = "BitmapUtils";

    /**
     * Private constructor, so the class serves only as a holder of static helpers.
     */
    private BitmapUtils() {
    }

    public static final int QUALITY_MAX = 100;
    /**
     * Compresses the whole bitmap as JPEG at quality 95 into an in-memory stream and returns its
     * bytes; a null bitmap throws NullPointerException at the compress call.
     */
    public static byte[] bitmap2Bytes(Bitmap img) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        img.compress(Bitmap.CompressFormat.JPEG, 95, baos);

        return baos.toByteArray();
    }

    /**
     * 保存Bitmap到文件中
     * @param img           图片的数据
     * @param path          文件保存的路径
     * @param isJpeg        是否压缩成JPEG的格式
     */
    public static boolean saveBitmap2JpegFile(Bitmap img, String path, boolean isJpeg) {
        // Picks the codec from the flag: JPEG at quality 95, or PNG at 100. The false branch
        // therefore writes a PNG file despite the method name.
        if (isJpeg) {
            return BitmapUtils.saveBitmap2JpegFile(img, path, Bitmap.CompressFormat.JPEG, 95);
        } else {
            return BitmapUtils.saveBitmap2JpegFile(img, path, Bitmap.CompressFormat.PNG, 100);
        }
    }

    /**
     * 保存Bitmap到文件中
     * @param img           图片的数据
     * @param path          文件保存的路径
     * @param format        图片保存的格式
     * @param quality       图片的质量[0~100]
     */
    public static boolean saveBitmap2JpegFile(Bitmap img, String path,
                                              Bitmap.CompressFormat format,
                                              int quality) {
        // A null bitmap or a null or empty path returns false before any file is opened.
        if (img == null || TextUtils.isEmpty(path)) {
            return false;
        }

        boolean result = false;
        FileOutputStream out = null;
        try {
            // FileOutputStream creates the file or truncates an existing one; a missing parent
            // directory makes it throw, which lands in the catch and leaves result false.
            out = new FileOutputStream(path);
            img.compress(format, quality, out);
            out.flush();
            // result turns true once the stream opened, compress returned and flush finished
            // without throwing; the boolean returned by compress is not consulted.
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed on every path, including after a failure; a close error is
            // printed but does not change the returned value.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * 缩放图片
     * @param imgPath       图片的路径
     * @param length        图片最长边的数值[10~5000]
     * @param retainExif    是否从图片的Exif中获取Rotate的角度
     * @return              图片缩放后的Bitmap数据
     */
    public static Bitmap scalePicture(String imgPath, int length, boolean retainExif) {
        if (length < 10 && length > 5000) {
            throw new IllegalArgumentException("length must between [10,5000],but value is:"
                    + length);
        }

        Bitmap b0;
        try {
            // Two-pass decode: the first pass with inJustDecodeBounds reads only the size, so no
            // pixel memory is allocated, and the second pass decodes at the sample size picked
            // from that size.
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inSampleSize = 1;
            opt.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imgPath, opt);
            // A cancelled or unreadable file leaves outWidth or outHeight at -1, which ends the
            // call with null.
            if (opt.mCancel || opt.outWidth == -1 || opt.outHeight == -1) {
                GLogger.w(TAG, "Decode picture failed!");
                return null;
            }

            // getSampleSize halves the long side while it stays at least twice length, so the
            // decoded long side ends between length and just under 2 x length, or stays below
            // length for small pictures; 4000x3000 with length 1000 gives sample size 4 and a
            // 1000x750 decode.
            opt.inSampleSize = getSampleSize(opt, length, true);
            opt.inJustDecodeBounds = false;
            opt.inDither = false;
            opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
            b0 = BitmapFactory.decodeFile(imgPath, opt);
            if (b0 == null) {
                GLogger.w(TAG, "Decode picture failed by not exists!");
                return null;
            }
        } catch (OutOfMemoryError e) {
            GLogger.e(TAG, e);
            GLogger.w(TAG, "Decode picture failed by OOM!");
            // After an OutOfMemoryError the method requests garbage collection and returns null
            // instead of propagating the error.
            System.gc();
            return null;
        }

        int orientation = 0;
        // Any IOException while reading EXIF leaves orientation at 0, so the picture is scaled
        // without rotation.
        if (retainExif) {
            try {
                ExifInterface exifInterface = new ExifInterface(imgPath);
                orientation = Exif.getOrientation(exifInterface.getAttributeInt(
                        ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL));
            } catch (IOException e) {
                // 读取Exif失败时不旋转
            }
        }

        try {
            // scaleBitmap brings the long side exactly to length, applies the rotation and
            // recycles the decoded intermediate whenever it returns a new bitmap.
            return scaleBitmap(b0, length, orientation);
        } catch (OutOfMemoryError e) {
            GLogger.e(TAG, e);
            GLogger.w(TAG, "scale failed by OOM!");
            System.gc();
            return null;
        }
    }

    /**
     * 缩放图片
     * @param img           图片的数据
     * @param length        图片最长变的数值
     * @param retainExit    是否从图片的Exif中获取Rotate的角度
     * @return              图片缩放后的Bitmap数据
     */
    public static Bitmap scalePicture(byte[] img, int length, boolean retainExit) {
        // Null data returns null at once.
        if (img == null) {
            return null;
        }

        if (length < 10 && length > 5000) {
            throw new IllegalArgumentException("length must between [10,5000],but value is:"
                    + length);
        }

        Bitmap b0;
        try {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inSampleSize = 1;
            opt.inJustDecodeBounds = true;
            // Each pass wraps the array in a new ByteArrayInputStream because the first decode
            // consumes the stream it reads.
            BitmapFactory.decodeStream(new ByteArrayInputStream(img), null, opt);
            if (opt.mCancel || opt.outWidth == -1 || opt.outHeight == -1) {
                return null;
            }

            opt.inSampleSize = getSampleSize(opt, length, true);
            opt.inJustDecodeBounds = false;
            opt.inDither = false;
            opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // b0 can be null here when the bytes are not a decodable image; scaleBitmap then
            // returns null rather than throwing.
            b0 = BitmapFactory.decodeStream(new ByteArrayInputStream(img), null, opt);
        } catch (OutOfMemoryError e) {
            GLogger.e(TAG, e);
            return null;
        }

        // 从EXIF中读取旋转角度
        int orientation = 0;
        // Orientation is read straight from the byte array. Unlike the path overload, an
        // OutOfMemoryError from the final scaleBitmap call is not caught here and propagates.
        if (retainExit) {
            orientation = Exif.getOrientation(img);
        }

        return scaleBitmap(b0, length, orientation);
    }

    /**
     * 缩放图片
     * @param imgPath   图片的路径
     * @param maxWidth  缩放图片宽度的最大值
     * @param maxHeight 缩放图片高度的最大值
     * @return          图片缩放后的Bitmap数据
     */
    public static Bitmap scaleJpegPath(String imgPath, int maxWidth, int maxHeight) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, opt);

        double totalPixel = maxWidth * maxHeight;
        double oldTotalPixel = opt.outWidth * opt.outHeight;
        // The sample size is the square root of the pixel-count ratio plus 0.8, truncated.
        // 4000x3000 into 1000x750 gives ratio 16 and root 4, and 4.8 truncates to 4; 1600x1200
        // into the same bounds gives root 1.6 and result 2. The decoded size is not clamped
        // afterwards, so it can exceed maxWidth or maxHeight.
        opt.inSampleSize = (int) ((float) Math.sqrt(oldTotalPixel * 1.0 / totalPixel) + 0.8);
        opt.inJustDecodeBounds = false;
        opt.inDither = false;
        opt.inPreferredConfig = Bitmap.Config.ARGB_8888;

        // Returns the decoder's result as is, which is null when the file cannot be decoded.
        return BitmapFactory.decodeFile(imgPath, opt);
    }

    /**
     * 缩放预览的JPEG的图片
     * @param jpegData          预览图片的JPEG的数据
     * @param length            预览图片的最长边的长度
     * @param rotateDegree      预览图片应该旋转的角度（手机旋转的角度）
     * @return                  缩放后预览的图片的数据
     */
    public static Bitmap scalePreviewJpegData(byte[] jpegData,
                                              int length,
                                              int rotateDegree) {
        if (length < 10 && length > 5000) {
            throw new IllegalArgumentException("length must between [10,5000],but value is:"
                    + length);
        }

        try {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inSampleSize = 1;
            opt.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(new ByteArrayInputStream(jpegData), null, opt);
            if (opt.mCancel || opt.outWidth == -1 || opt.outHeight == -1) {
                return null;
            }

            // Sampling is planned against 80 percent of length, so the decoded long side stays
            // under 1.6 x length and at least 0.8 x length when the source is that large. A
            // 4000-pixel long side with length 1000 uses reference 800: 4000 to 2000 to 1000,
            // giving sample size 4.
            opt.inSampleSize = getSampleSize(opt, (int) (length * 0.8f), true);
            opt.inJustDecodeBounds = false;
            opt.inDither = false;
            opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // The decode result goes straight to scalePreviewBitmap, which returns null for a null
            // bitmap.
            Bitmap b0 = BitmapFactory.decodeStream(new ByteArrayInputStream(jpegData), null, opt);

            return scalePreviewBitmap(b0, length, rotateDegree);
        } catch (OutOfMemoryError e) {
            GLogger.e(TAG, e);
            return null;
        }
    }

    /**
     * 缩放预览的Bitmap
     * @param orgBitmap         预览的bitmap
     * @param length            预览图片的最长边的长度
     * @param rotateDegree      预览图片应该旋转的角度（手机旋转的角度）
     * @return                  预览的缩放后的，旋转后的Bitmap
     */
    private static Bitmap scalePreviewBitmap(Bitmap orgBitmap,
                                             int length,
                                             int rotateDegree) {
        if (length < 10 && length > 5000) {
            throw new IllegalArgumentException("length must between [10,5000],but value is:"
                    + length);
        }

        if (orgBitmap == null) {
            return null;
        }

        int width = orgBitmap.getWidth();
        int height = orgBitmap.getHeight();

        // The ratio maps the longer side onto length; 800x600 with length 1000 gives 1.25.
        float ratio = 1;
        if (width >= height) {
            ratio = length / (float) width;
        } else {
            ratio = length / (float) height;
        }

        // 缩放比例小于1.1时不缩放，只按需旋转
        if (ratio < 1.1f) {
            // Every ratio under 1.1 lands here, including all ratios below 1, so a bitmap longer
            // than length comes back at its own size. A 1500-pixel long side with length 1000
            // gives 0.67 and is not shrunk; only enlargements of at least 10 percent are applied.
            if (rotateDegree == 0) {
                return orgBitmap;
            } else {
                // The int overload of getRotateBitmap rotates only for positive angles and does
                // not recycle the input.
                return getRotateBitmap(orgBitmap, rotateDegree);
            }
        }

        // Enlargements go through scaleBitmap, which recycles orgBitmap once a new bitmap is
        // created.
        return scaleBitmap(orgBitmap, ratio, ratio, rotateDegree);
    }

    /**
     * 缩放Bitmap
     * @param orgBitmap         图片的Bitmap数据
     * @param length            图片最长边的长度
     * @param rotateDegree      图片旋转的角度
     * @return                  Bitmap缩放后的图片数据
     */
    public static Bitmap scaleBitmap(Bitmap orgBitmap,
                                     int length,
                                     int rotateDegree) {
        // Delegates with recycleOld set, so the input is recycled whenever a distinct bitmap is
        // returned.
        return scaleBitmapEx(orgBitmap, length, rotateDegree, true);
    }

    public static Bitmap scaleBitmapEx(Bitmap orgBitmap,
                                       int length,
                                       int rotateDegree, boolean recycleOld) {
        if (length < 10 && length > 5000) {
            throw new IllegalArgumentException("length must between [10,5000],but value is:"
                    + length);
        }

        if (orgBitmap == null) {
            return null;
        }

        int width = orgBitmap.getWidth();
        int height = orgBitmap.getHeight();

        // Uniform ratio from the longer side: 3000x2000 with length 1500 gets 0.5 and comes out
        // 1500x1000, while 600x800 with length 1000 gets 1.25 and is enlarged to 750x1000.
        float ratio = 1;
        if (width >= height) {
            ratio = length / (float) width;
        } else {
            ratio = length / (float) height;
        }

        // 最长边已等于目标长度且无需旋转时直接返回
        if (Math.max(width, height) == length && rotateDegree == 0) {
            return orgBitmap;
        }

        // Any size other than an exact match of the long side, or any non-zero rotation, allocates
        // a new bitmap through the ratio overload.
        return scaleBitmapEx(orgBitmap, ratio, ratio, rotateDegree, recycleOld);
    }

    /**
     * 旋转图片
     * @param bitmap            图片的数据
     * @param rotateDegree      旋转的角度
     * @return                  旋转后的图片的数据
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int rotateDegree) {
        // A null bitmap or a zero angle returns the input itself, with nothing recycled.
        if (bitmap == null || rotateDegree == 0) {
            return bitmap;
        }

        Matrix matrix = new Matrix();
        // postRotate turns about the origin, and createBitmap places the rotated bounds at the
        // origin of the new bitmap, so 90 or 270 degrees swap width and height.
        matrix.postRotate(rotateDegree);

        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                                               matrix, true);

        // The identity check guards against createBitmap returning the source itself, since
        // recycling it would also destroy the result.
        if (newBitmap != bitmap) {
            // 回收原来的图片
            bitmap.recycle();
        }

        return newBitmap;
    }

    /**
     * 缩放Bitmap
     * @param orgBitmap         图片bitmap的数据
     * @param widthRatio        宽度缩放的倍数
     * @param heightRatio       高度缩放的倍数
     * @param rotateDegree      照片的旋转角度（手机旋转的角度）
     * @return                  缩放后的Bitmap的数据
     */
    public static Bitmap scaleBitmap(Bitmap orgBitmap, float widthRatio,
                                     float heightRatio, int rotateDegree) {
        // Same as scaleBitmapEx with recycleOld true; a caller that still needs orgBitmap
        // afterwards must call scaleBitmapEx with false.
        return scaleBitmapEx(orgBitmap, widthRatio, heightRatio, rotateDegree, true);
    }

    public static Bitmap scaleBitmapEx(Bitmap orgBitmap, float widthRatio,
                                       float heightRatio, int rotateDegree, boolean recycleOld) {
        if (orgBitmap == null) {
            return null;
        }

        Matrix matrix = new Matrix();
        // Scale is posted before rotation, so the ratios apply to the unrotated width and height:
        // a 400x300 bitmap at 0.5 and 90 degrees becomes 150x200.
        matrix.postScale(widthRatio, heightRatio);
        if (rotateDegree != 0) {
            matrix.postRotate(rotateDegree);
        }

        Bitmap newBitmap = Bitmap.createBitmap(orgBitmap, 0, 0, orgBitmap.getWidth(),
                orgBitmap.getHeight(), matrix, true);

        // The original is recycled only when the caller asks for it and a distinct bitmap came
        // back, because createBitmap can hand back the source instance itself.
        if (recycleOld && newBitmap != orgBitmap) {
            // 回收原来的图片
            orgBitmap.recycle();
        }

        return newBitmap;
    }

    public static Bitmap zoomAndRotate(Bitmap orgBitmap, int width, int height, int rotateDegree) {
        // This method takes target pixel sizes instead of ratios and derives separate width and
        // height factors, so the aspect ratio can change: 400x300 into 200x100 uses 0.5 and about
        // 0.33. A null orgBitmap throws at once.
        int oldWidth = orgBitmap.getWidth();
        int oldHeight = orgBitmap.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidth = (float) width / oldWidth;
        float scaleHeight = (float) height / oldHeight;
        matrix.reset();
        // The scale factors are measured on the unrotated size, so they are applied before the
        // rotation. At 90 or 270 degrees the output is height x width.
        if (rotateDegree != 0) {
            matrix.postRotate(rotateDegree);
        }
        matrix.preScale(scaleWidth, scaleHeight);

        // The size check runs after the factors are computed; a zero source width or height gives
        // infinite or NaN factors rather than an exception, and this branch then raises
        // IllegalArgumentException carrying the sizes and the matrix.
        if (oldWidth > 0 && oldHeight > 0) {
            try {
                // The input is never recycled here; any exception from createBitmap is logged and
                // rethrown as IllegalStateException listing the original size, the target size and
                // the matrix.
                return Bitmap.createBitmap(orgBitmap, 0, 0, oldWidth, oldHeight, matrix, true);
            } catch (Exception e) {
                GLogger.e(TAG, e);
                throw new IllegalStateException("orgSize : " + oldWidth + "x"
                        + oldHeight + ", size : " + width + "x" + height
                        + ", matrix : " + matrix.toShortString());
            }
        } else {
            throw new IllegalArgumentException("Width or Heigth < 0:"
                    + oldHeight + "/" + oldWidth + "/"
                    + matrix.toString() + "/" + width + "/"
                    + height + "/" + rotateDegree);
        }
    }

    /**
     * 计算采样率：对比基准边不小于length的2倍时，采样率翻倍
     * @param opt                    已解码出尺寸的Options
     * @param length                 目标长度
     * @param useLongSideAsReference 是否用长边作为对比基准
     * @return                       2的幂次的采样率
     */
    public static int getSampleSize(BitmapFactory.Options opt, int length,
                                    boolean useLongSideAsReference) {
        int side;
        // With useLongSideAsReference the longer side is used (height when strictly longer, else
        // width); without it the shorter side is used (height when width is strictly longer, else
        // width). Equal sides use width either way.
        if (useLongSideAsReference && opt.outWidth < opt.outHeight) {
            side = opt.outHeight;
        } else if (!useLongSideAsReference && opt.outWidth > opt.outHeight) {
            side = opt.outHeight;
        } else {
            side = opt.outWidth;
        }

        // Each loop turn doubles the sample size and halves the side: a 4000-pixel side with
        // length 1000 runs twice, 4000 to 2000 to 1000, and returns 4. A side under 2 x length
        // returns 1, and a length of 0 throws ArithmeticException from the integer division.
        int sampleSize = 1;
        while (side / length >= 2) {
            sampleSize <<= 1;
            side >>= 1;
        }

        return sampleSize;
    }

    public static Bitmap makeTextBitmap(String str, float textSize) {
        Rect bound = new Rect();
        // Requests the typeface by family name in normal style; the paint draws white anti-aliased
        // text with a black shadow offset one pixel right and one pixel down.
        Typeface font = Typeface.create("黑体", Typeface.NORMAL);
        Paint tp = new Paint(Paint.ANTI_ALIAS_FLAG);
        tp.setColor(0xFFFFFFFF);// 白色文字
        tp.setTypeface(font);
        tp.setTextSize(textSize);
        tp.setShadowLayer(0.5f, 1.0f, 1.0f, 0xFF000000);
        // getTextBounds measures the tight box of the glyphs. The bitmap adds 6 pixels to each
        // dimension, and the text starts at x 2 with its baseline 3 pixels above the bottom edge.
        tp.getTextBounds(str, 0, str.length(), bound);
        int width = bound.width() + 6;
        int height = bound.height() + 6;
        Bitmap contentWaterMarkBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas contentWaterMarkCanvas = new Canvas(contentWaterMarkBitmap);
        contentWaterMarkCanvas.drawColor(0x00000000);
        contentWaterMarkCanvas.drawARGB(0, 255, 255, 255);// 背景
        contentWaterMarkCanvas.drawText(str, 2, height - 3, tp);
        return contentWaterMarkBitmap;
    }

    public static Bitmap getRotateBitmap(Bitmap b, String jpegpath) {
        int rotate = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(jpegpath);
            // ORIENTATION_UNDEFINED is the fallback when the tag is absent. It leaves rotate at 0,
            // as does every value other than the three plain rotations, so mirrored orientations
            // are not turned.
            int angle = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED);
            switch (angle) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            // A failure to open or parse the EXIF data is printed and also leaves rotate at 0, so
            // the bitmap is returned unchanged.
            ex.printStackTrace();
        }

        // 处理原图旋转
        if (b != null && rotate > 0) {
            // The rotated copy replaces b and the original is recycled, so after a rotation the
            // caller must stop using the bitmap it passed in.
            Matrix m = new Matrix();
            m.setRotate(rotate);

            Bitmap newBitmap = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
            if (newBitmap != null && newBitmap != b) {
                // 回收原来的图片
                b.recycle();
                b = newBitmap;
            }
        }
        return b;
    }

    public static Bitmap getMirrorBitmap(Bitmap bitmap) {
        // Draws into a fresh ARGB_8888 bitmap of the same size; the input is left untouched and is
        // not recycled.
        Canvas canvas = new Canvas();
        Paint paint = new Paint();

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Bitmap bmp2 = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bmp2);

        Camera camera = new Camera();
        Matrix matrix = new Matrix();
        // Camera.rotateY(180) yields a matrix that maps x to -x for the flat image. The
        // translation by w moves the flipped image back into the 0 to w range, giving a left-right
        // mirror.
        camera.rotateY(180);
        camera.getMatrix(matrix);
        matrix.postTranslate(w, 0);

        canvas.save();
        canvas.drawBitmap(bitmap, matrix, paint);
        canvas.restore();
        return bmp2;
    }

    public static Bitmap getRotateBitmap(Bitmap b, int rotate) {
        // 处理原图旋转
        if (b != null && rotate > 0) {
            // Only positive angles rotate, and zero or negative values return the input. Unlike
            // the path overload, the input is not recycled, so the caller still holds the original
            // alongside the result.
            Matrix m = new Matrix();
            m.setRotate(rotate);

            b = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
        }
        return b;
    }

    public static Bitmap getRotateBitmap(Bitmap b, float rotate) {
        // The float overload rotates any non-null input, including zero and negative angles, and
        // does not recycle the input.
        if (b != null) {
            Matrix m = new Matrix();
            m.setRotate(rotate);

            b = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
        }

        return b;
    }

    public static Bitmap getMirrorXBitmap(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        // Scale -1 on x mirrors around the left edge, and the translation by the width shifts the
        // image back into view, so a single createBitmap does a left-right flip. The input is not
        // recycled, and a null bitmap throws.
        matrix.setScale(-1f, 1f);
        matrix.postTranslate(bitmap.getWidth(),0);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),bitmap.getHeight(), matrix, true);
        return bitmap;
    }

    public static byte[] decodeByRGB888(String filename) {
        // Decodes the whole file at ARGB_8888 with no sampling before packing the pixels; an
        // unreadable file returns null.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap image = BitmapFactory.decodeFile(filename, options);
        if (image == null) {
            return null;
        } else {
            int w = image.getWidth();
            int h = image.getHeight();
            // Holds the image twice: w x h ints from getPixels plus 3 x w x h output bytes, packed
            // row after row with no padding.
            int[] pix = new int[w * h];
            byte[] data = new byte[w * h * 3];
            image.getPixels(pix, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
            int rI = 0;
            int gI = 1;
            int bI = 2;
            int temp = -1;
            int color = -1;
            int index = 0;

            for (int i = 0; i < h; ++i) {
                int bias = 0;

                for (int j = 0; j < w; ++j) {
                    index = i * w + j;
                    color = pix[index];
                    // temp equals (i x w + j) x 3 because bias grows by 3 per column; for w = 4,
                    // the pixel at row 1, column 2 has index 6 and starts at byte 18.
                    temp = i * w * 3 + bias;
                    // Offset 0 takes the lowest 8 bits of the ARGB int, which is blue, offset 1
                    // takes green and offset 2 takes red. Each triple is therefore stored blue,
                    // green, red, and alpha is dropped.
                    data[temp + rI] = (byte) (color & 255);
                    data[temp + gI] = (byte) ((color & '\uff00') >> 8);
                    data[temp + bI] = (byte) ((color & 16711680) >> 16);
                    bias += 3;
                }
            }

            return data;
        }
    }

    public static byte[] decodeByRGB888(Bitmap bitmap) {
        // Same packing as the file overload, applied to a bitmap already in memory; a null bitmap
        // throws, and the input is not recycled.
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        byte[] data = new byte[w * h * 3];
        bitmap.getPixels(pix, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        int rI = 0;
        int gI = 1;
        int bI = 2;
        int temp = -1;
        int color = -1;
        int index = 0;

        for (int i = 0; i < h; ++i) {
            int bias = 0;

            for (int j = 0; j < w; ++j) {
                index = i * w + j;
                color = pix[index];
                temp = i * w * 3 + bias;
                // Same layout: three bytes per pixel in blue, green, red order at offset (i x w +
                // j) x 3.
                data[temp + rI] = (byte) (color & 255);
                data[temp + gI] = (byte) ((color & '\uff00') >> 8);
                data[temp + bI] = (byte) ((color & 16711680) >> 16);
                bias += 3;
            }
        }

        return data;
    }

    /**
     * Decodes through an explicit FileInputStream so the stream is closed in finally. A missing
     * file throws FileNotFoundException to the caller, a decode failure returns null, and close
     * errors are ignored.
     */
    public static Bitmap decodeFile(String pathName, BitmapFactory.Options opts) throws Exception {
        InputStream in = null;
        try {
            in = new FileInputStream(pathName);
            return BitmapFactory.decodeStream(in, null, opts);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public static Bitmap copy(String path)  {
        Bitmap bp = null;
        RandomAccessFile raf = null;
        try {
            // Decodes the file at full size; a null result makes getWidth throw, the catch prints
            // it, and the method returns null.
            Bitmap src = BitmapFactory.decodeFile(path);
            File file = new File(ToolUtils.getCompositeDiskCachePath(
                    MainApplication.Companion.getAppContext(), "tmp_copy"));
            // The parent directories of the cache path are created first so RandomAccessFile can
            // open the file in read-write mode.
            file.getParentFile().mkdirs();
            raf = new RandomAccessFile(file, "rw");

            int w = src.getWidth();
            int h = src.getHeight();
            FileChannel fc = raf.getChannel();
            // Maps the temp cache file for read and write, sized to the pixel byte count. The
            // mapping grows the file if it is shorter, and its leading bytes are overwritten with
            // raw pixels.
            MappedByteBuffer map = fc.map(FileChannel.MapMode.READ_WRITE, 0, src.getByteCount());
            // The pixels are written to the mapped file and the source is recycled before the new
            // bitmap is allocated, so the two pixel buffers are never in memory together.
            src.copyPixelsToBuffer(map);
            src.recycle();

            bp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            // Rewinding is required because copyPixelsToBuffer moved the buffer position to the
            // end of the written bytes; without it copyPixelsFromBuffer would fail for lack of
            // remaining bytes.
            map.position(0);
            bp.copyPixelsFromBuffer(map);
            fc.close();
            raf.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The file is closed again in finally to cover the error path; closing an already
            // closed RandomAccessFile has no effect.
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bp;
    }

    public static Bitmap cropSquareImage(Bitmap bp, int dstWidth) {
        // A null or recycled input returns null.
        if (bp != null && !bp.isRecycled()) {
            Bitmap copyBitmap = null;

            int srcWidth = bp.getWidth();
            int srcHeight = bp.getHeight();

            int maxLen = Math.max(srcWidth, srcHeight);
            int minLen = Math.min(srcWidth, srcHeight);

            // The scaled size keeps the aspect ratio with the shorter side at dstWidth: 400x300
            // with dstWidth 150 gives maxLen 400, minLen 300 and 200x150, and a square input gives
            // dstWidth x dstWidth.
            int bpWidth = (int) (maxLen * dstWidth * 1.0F / minLen);
            int bpHeight = bpWidth;

            if (srcWidth > srcHeight) {
                bpHeight = dstWidth;
            } else {
                bpWidth = dstWidth;
            }
            try {
                copyBitmap = Bitmap.createScaledBitmap(bp, bpWidth, bpHeight, true);
            } catch (Exception e) {
                return null;

            }

            // The crop is centred: the 200x150 example starts at x 25, y 0 and takes a 150x150
            // square.
            int beginX = (bpWidth - dstWidth) / 2;
            int beginY = (bpHeight - dstWidth) / 2;

            try {
                Bitmap _copyBitmap = Bitmap.createBitmap(copyBitmap, beginX, beginY,
                        dstWidth, dstWidth);
                // The scaled intermediate is recycled unless it is the crop result itself or the
                // caller's bitmap, which createScaledBitmap can return when no resize is needed;
                // the input bp is never recycled here.
                if (copyBitmap != _copyBitmap && copyBitmap != bp) {
                    copyBitmap.recycle();
                }
                copyBitmap = _copyBitmap;
                return copyBitmap;
            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }
    }

    public static int[] getImgBound(String imgPath) {
        // Bounds-only decode that returns {width, height} without loading pixels; when the file
        // cannot be read, these are the -1 values that the scaling methods here treat as failure.
        int[] res = new int[2];
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, options);

        res[0] = options.outWidth;
        res[1] = options.outHeight;
        return res;
    }

    private final static float PRECISION = 0.01f;
    // 添加BMP图象头信息
    public static byte[] addBMPImageHeader(int size) {
        // Builds the 14-byte BMP file header: two signature bytes, then the total file size in
        // little-endian order at bytes 2 to 5, four reserved zero bytes, and the pixel data offset
        // at bytes 10 to 13.
        byte[] buffer = new byte[14];
        buffer[0] = 0x42;
        buffer[1] = 0x4D;
        buffer[2] = (byte) (size >> 0);
        buffer[3] = (byte) (size >> 8);
        buffer[4] = (byte) (size >> 16);
        buffer[5] = (byte) (size >> 24);
        buffer[6] = 0x00;
        buffer[7] = 0x00;
        buffer[8] = 0x00;
        buffer[9] = 0x00;
        // The offset 54 is this 14-byte header plus the 40-byte info header from
        // addBMPImageInfosHeader, so the pixel data must follow both directly, with no colour
        // table.
        int offset = 14 + 40;// 偏移量
        buffer[10] = (byte) (offset >> 0);
        buffer[11] = (byte) (offset >> 8);
        buffer[12] = (byte) (offset >> 16);
        buffer[13] = (byte) (offset >> 24);
        return buffer;
    }

    // 添加BMP图象附加信息
    public static byte[] addBMPImageInfosHeader(int width, int height) {
        // Builds the 40-byte BMP info header with width and height in little-endian order, one
        // plane, 24 bits per pixel and no compression. 24-bit BMP pixels are stored blue, green,
        // red, which is the order decodeByRGB888 writes.
        byte[] buffer = new byte[40];
        buffer[0] = 0x28;// 0-3 Length 该结构的大小：40字节
        buffer[1] = 0x00;
        buffer[2] = 0x00;
        buffer[3] = 0x00;
        buffer[4] = (byte) (width >> 0);// 4-7 wide 宽度,指定位图的宽度（单位是像素）
        buffer[5] = (byte) (width >> 8);
        buffer[6] = (byte) (width >> 16);
        buffer[7] = (byte) (width >> 24);
        buffer[8] = (byte) (height >> 0);// 8-11 heigth 高度,指定位图的高度（单位是像素）
        buffer[9] = (byte) (height >> 8);
        buffer[10] = (byte) (height >> 16);
        buffer[11] = (byte) (height >> 24);
        buffer[12] = 0x01;// 12-13 biPlanes 位平面数，总被设置为1
        buffer[13] = 0x00;
        buffer[14] = 0x18;// 14-15 biBitCount 比特数/像素,指定每个像素的位数（bpp），范围值为1，4，8，16，24、32等等
        buffer[15] = 0x00;
        buffer[16] = 0x00;// 16-19 biCompression 图像数据压缩类型
        buffer[17] = 0x00;
        buffer[18] = 0x00;
        buffer[19] = 0x00;
        buffer[20] = 0x00;// 20-23 biSizeImage 图像的大小，以字节为单位,BI_RGB时可为0
        buffer[21] = 0x00;
        buffer[22] = 0x00;
        buffer[23] = 0x00;
        buffer[24] = (byte) (0xE0 >> 0);// 24-27 biXPelsPermeter 水平分辨率，单位是像素/米
        buffer[25] = 0x01;
        buffer[26] = 0x00;
        buffer[27] = 0x00;
        buffer[28] = 0x02;// 28-31 biYPelsPermeter 垂直分辨率，单位是像素/米
        buffer[29] = 0x03;
        buffer[30] = 0x00;
        buffer[31] = 0x00;
        buffer[32] = 0x00;// 32-35 biClrused 位图实际使用的颜色表中的颜色变址数。如该项的值是0，说明使用颜色数为2的n次方
        buffer[33] = 0x00;
        buffer[34] = 0x00;
        buffer[35] = 0x00;
        buffer[36] = 0x00;// 36-39 biClrImportant 位图显示过程中起重要作用的颜色变址数。
        buffer[37] = 0x00;// 如为0，表示都重要。
        buffer[38] = 0x00;
        buffer[39] = 0x00;

        return buffer;
    }
}
