/*
 * Turns the renderer's previous render result into a rotated, mirrored and cropped Bitmap for a
 * PictureInfo. rendererAction runs two passes on slot 0. The first crops to the bounding rect of
 * the rotated cut area, with the orientation rotation, horizontal mirror and a long-side size from
 * getOuterRectLongEdge. The second, cropFileByRectAndRotation, rotates that output by the negative
 * cut rotation and takes a centered crop of the target size. Each pass reads the previous one
 * through setResultImageToInput, so their order is fixed, and mFailReported keeps failures to a
 * single report.
 */
package us.renbenix.old.mix.renderer.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;

import com.renbenix.Camera360Lib.log.GLogger;

import java.util.Locale;

import us.renbenix.androidsdk.PGColorBuffer;
import us.renbenix.androidsdk.PGRect;
import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.old.mix.modules.beauty.CropTable;
import us.renbenix.old.mix.modules.camera.entity.PictureInfo;
import us.renbenix.old.mix.modules.camera.entity.SizeInfo;

public class CropRendererMethodForPictureInfoEx extends PGRendererMethod {

    private final static String TAG = CropRendererMethodForPictureInfoEx.class.getSimpleName();

    private PictureInfo mPictureInfo;
    private String mJpegPath;
    private byte[] mExif;

    private PGRect mPGRect;

    private RendererActionListener mListener;

    /**
     * Set when a helper has already called fail() itself; reset at the start of each
     * rendererAction so the final block does not report the same failure again.
     */
    private boolean mFailReported;

    /**
     * The context argument is not kept.
     */
    public CropRendererMethodForPictureInfoEx(Context context){

    }

    public void setExif(byte[] exifs) {
        mExif = exifs;
    }

    /**
     * rendererAction later overwrites the picture size in this PictureInfo and takes its rotation,
     * mirror, cut rect and cut long edge from it.
     */
    public void setInputPictureInfo(PictureInfo picInfo, String jpegPath, RendererActionListener listener) {
        mPictureInfo = picInfo;

        final RectF rectF = mPictureInfo.getCutRect();

        final float left = rectF.left;
        final float right = rectF.right;
        final float top = rectF.top;
        final float bottom = rectF.bottom;

        mPGRect = new PGRect(left, top, right, bottom);

        mJpegPath = jpegPath;
        mListener = listener;
    }

    /**
     * Builds a CropTable from the cut rect, passing its edges in top, left, bottom, right order
     * with the source aspect ratio. It applies the cut rotation and the optional horizontal
     * mirror, then returns the rect CropTable.getOuterRect computes from the table's corners.
     * rendererAction crops to that rect in its first pass.
     */
    private RectF getOuterRectOfCropArea() {
        final float rotAngle  = mPictureInfo.getCutRotation();
        final RectF cropRect  = mPictureInfo.getCutRect();
        final float srcRatio  = mPictureInfo.getSrcAspectRatio();
        final boolean mirrorH = mPictureInfo.isMirrorH();

        CropTable crop_table = new CropTable(cropRect.top, cropRect.left, cropRect.bottom,
                cropRect.right, srcRatio);
        crop_table.setNewAngle(rotAngle);
        if (mirrorH) {
            crop_table.mirrorH();
        }
        RectF outer_rect = CropTable.getOuterRect(crop_table.getCorners());

        return outer_rect;
    }

    /**
     * Crops slot 0 to a normalized rect with no rotation or mirroring and a size argument of 0,
     * then renders it; a null path reloads the previous render result instead of a file. A load
     * failure returns false without calling fail(), leaving the report to rendererAction, while
     * adjustImage or make failures call fail() here and set mFailReported.
     */
    private boolean cropRectEx(String fileSrcPath, RectF pgRect) {
        clearImage(0);
        if (fileSrcPath == null) {
            if (!setResultImageToInput(0)) {
                return false;
            }
        } else {
            if (!setImageFromPath(0, fileSrcPath)) {
                return false;
            }
        }
        PGRect pg_rect = new PGRect(pgRect.left, pgRect.top, pgRect.right, pgRect.bottom);
        boolean result = adjustImage(0, false, 0, pg_rect, false, false, 0, true);
        if (!result) {
            mFailReported = true;
            if (mListener != null) {
                mListener.fail();
            }
            GLogger.e(TAG, "cropRect, adjustImage failed...");
            return false;
        }

        result = make();
        if (!result) {
            mFailReported = true;
            if (mListener != null) mListener.fail();
            GLogger.e(TAG, "cropRect, make failed...");
            return false;
        }

        return true;
    }

    private boolean cropRectFromPrevRenderResult(RectF pgRect) {
        return cropRectEx(null, pgRect);
    }

    /**
     * Returns the picture's longer pixel side, scaled by cutLongEdge over the crop's longer pixel
     * side when cutLongEdge is smaller. Example: 4000x3000 with a 0.5 by 0.5 cut rect gives a
     * 2000x1500 crop; a cutLongEdge of 1000 yields ratio 0.5 and a result of 2000. A cutLongEdge
     * of 0 gives ratio 0 and a result of 0. The scaled outer sizes are only logged.
     */
    private int getOuterRectLongEdge() {
        final RectF[] outer_rect_tmp = new RectF[1];

        int w = mPictureInfo.getPicSize().getWidth();
        int h = mPictureInfo.getPicSize().getHeight();
        RectF crop_rect = mPictureInfo.getCutRect();
        int crop_w = Math.round(w * crop_rect.width());
        int crop_h = Math.round(h * crop_rect.height());

        GLogger.i(TAG, String.format(Locale.US, "expected cut long edge = %d\n", mPictureInfo.getCutLongEdge()));

        float scale_ratio = 1.0f;
        if (mPictureInfo.getCutLongEdge() < Math.max(crop_w, crop_h)) {
            scale_ratio = (float) mPictureInfo.getCutLongEdge() / (float) Math.max(crop_w, crop_h);
        }
        outer_rect_tmp[0] = getOuterRectOfCropArea();
        int scaled_outer_w = Math.round(outer_rect_tmp[0].width() * scale_ratio * w);
        int scaled_outer_h = Math.round(outer_rect_tmp[0].height() * scale_ratio * h);

        GLogger.i(TAG, String.format(Locale.US, "outer w = %d, h = %d\n", scaled_outer_w, scaled_outer_h));

        int long_edge = Math.max(w, h);
        return Math.round(long_edge * scale_ratio);
    }

    /**
     * Loads a file or, for a null path, the previous result, applies the Normal effect, rotates by
     * fAngle through adjustImageMIX and renders. The caller divides its targets by the returned
     * pair, index 0 against the width-based edge and index 1 against the height-based one. A zero
     * in either counts as failure. A failed setEffect returns null without calling fail(), so
     * rendererAction reports it.
     */
    private int[] rotateFileUseSdk(String fileSrcPath, float fAngle) {
        clearImage(0);
        if (fileSrcPath == null) {
            if (!setResultImageToInput(0)) {
                return null;
            }
        } else {
            if (!setImageFromPath(0, fileSrcPath)) {
                return null;
            }
        }

        // no filter
        boolean result = setEffect("Effect=Normal");
        if (!result) {
            GLogger.e(TAG, "set effect fail");
            return null;
        }

        int[] outVal = adjustImageMIX(0, fAngle, false);
        if (outVal == null || outVal[0] == 0 || outVal[1] == 0) {
            mFailReported = true;
            if (mListener != null) {
                mListener.fail();
            }
            GLogger.e(TAG, "cropRect, adjustImage failed...");
            return null;
        }

        result = make();
        if (!result) {
            mFailReported = true;
            if (mListener != null) mListener.fail();
            GLogger.e(TAG, "cropRect, make failed...");
            return null;
        }

        return outVal;
    }

    /**
     * Second pass, run on the first pass's result. The target edges are the cut rect's pixel size,
     * scaled down so the longer one is at most cutLongEdge, and a cutLongEdge of 0 means no
     * scaling. longEdge always comes from the crop width and shortEdge from the height, whichever
     * is actually longer.
     */
    private boolean cropFileByRectAndRotation() {
        int w = mPictureInfo.getPicSize().getWidth();
        int h = mPictureInfo.getPicSize().getHeight();
        RectF pg_rect = mPictureInfo.getCutRect();
        float fRot = mPictureInfo.getCutRotation();

        int cropW = Math.round(w * pg_rect.width());
        int cropH = Math.round(h * pg_rect.height());

        float fScale = 1.0f;
        if ((mPictureInfo.getCutLongEdge() != 0) && (mPictureInfo.getCutLongEdge() < Math.max(cropW, cropH))) {
            fScale = (float) mPictureInfo.getCutLongEdge() / (float) Math.max(cropW, cropH);
        }
        int longEdge = Math.round(cropW * fScale);
        int shortEdge = Math.round(cropH * fScale);

        long time_used = System.currentTimeMillis();

        // Rotates the first-pass result by the opposite of the cut rotation, without cropping; its
        // output is the input of the centered crop below.
        int[] outVal = rotateFileUseSdk(null, -fRot);        //only rotate, not cut
        if (outVal == null || outVal[0] == 0 || outVal[1] == 0) {
            return false;
        }

        GLogger.i(TAG, String.format(Locale.US, "2) rotate outer rect time used = %d\n", System.currentTimeMillis() - time_used));
        time_used = System.currentTimeMillis();

        // Each ratio is the target edge over the rotated size, capped at 1 so the crop stays
        // inside the image, and the crop starts at half the leftover to center it. Example:
        // rotated 2400x1800 with targets 2000x1500 gives ratios 0.833 and a rect from 0.083 to
        // 0.917 on both axes.
        float fLongRatio = (float)longEdge / (float)outVal[0];
        float fShortRatio = (float)shortEdge / (float)outVal[1];
        fLongRatio = Math.min(fLongRatio, 1.0f);
        fShortRatio = Math.min(fShortRatio, 1.0f);
        float fLongStart = (1.0f - fLongRatio) / 2.0f;
        float fShortStart = (1.0f - fShortRatio) / 2.0f;
        boolean result = cropRectFromPrevRenderResult(new RectF(fLongStart, fShortStart, fLongStart+fLongRatio, fShortStart+fShortRatio));
        if (!result) {
            return false;
        }
        GLogger.i(TAG, String.format(Locale.US, "3) crop final rect time used = %d\n", System.currentTimeMillis() - time_used));
        return true;
    }

    @Override
    public void rendererAction() {
        long start = System.currentTimeMillis();
        mFailReported = false;

        renderType(EM_MAKE_TYPE.RENDER_NORMAL);
        clearImage(0);
        boolean success = false;
        boolean cancelled = false;

        if(needCancel()){
            GLogger.e(TAG, "cancelled...");
            cancelled = true;
        } else{
            // load input image
            mPictureInfo.setPicSize(new SizeInfo(getMakedImage2BufferWidth(), getMakedImage2BufferHeight()));

            if (!setResultImageToInput(0)) {
                GLogger.e(TAG, "setResult2Input fail");
                success = false;
            } else {
                boolean canceled = needCancel();
                if (canceled) {
                    GLogger.e(TAG, "cancelled...");
                    success = false;
                    cancelled = true;
                } else {
                    // no filter
                    boolean result = setEffect("Effect=Normal");
                    if (!result) {
                        GLogger.e(TAG, "set effect fail");
                        success = false;
                    } else {
                        // print
                        long time_used = System.currentTimeMillis() - start;
                        GLogger.i(TAG, String.format(Locale.US, "1) Load image time used = %d\n", time_used));

                        // get the rotated image's outer rectangle
                        time_used = System.currentTimeMillis();
                        // True for rotations that are not a multiple of 180, such as 90 or 270;
                        // passed as adjustImage's first flag.
                        boolean isFlipDim = mPictureInfo.getRotateOrientation() % 180 != 0;
                        RectF outer_rect = getOuterRectOfCropArea();
                        int maxRotateSide = getOuterRectLongEdge();
                        boolean mirrorH = mPictureInfo.isMirrorH();

                        PGRect pg_rect = new PGRect(outer_rect.left, outer_rect.top, outer_rect.right, outer_rect.bottom);
                        GLogger.i(TAG, "mirrorH = " + mirrorH);
                        // First pass: crops to the outer rect with the orientation rotation and
                        // mirror, sized by maxRotateSide; make() renders it so
                        // cropFileByRectAndRotation can take it as input.
                        boolean adjustImage = adjustImage(0, isFlipDim, mPictureInfo.getRotateOrientation(), pg_rect, mirrorH, false, maxRotateSide, true);
                        if (!adjustImage) {
                            GLogger.e(TAG, "crop is fail");
                            success = false;
                        } else {
                            //make
                            success = make();
                            if (!success) {
                                GLogger.e(TAG, "make fail");
                                success = false;
                            } else {
                                // print
                                time_used = System.currentTimeMillis() - time_used;
                                GLogger.i(TAG, String.format(Locale.US, "2) Get outer rect time used = %d\n", time_used));

                                // Cancellation checks sit between the passes; a cancel sets
                                // cancelled so the final block calls cancelled() instead of
                                // fail().
                                canceled = needCancel();
                                if (canceled) {
                                    GLogger.e(TAG, "cancelled...");
                                    success = false;
                                    cancelled = true;
                                } else {
                                    // rotate input image from previous render, and crop to result image
                                    if (!cropFileByRectAndRotation()) {
                                        GLogger.w(TAG, "cropFileByRectAndRotation is fail");
                                        success = false;
                                    } else {
                                        canceled = needCancel();
                                        if (canceled) {
                                            GLogger.e(TAG, "cancelled...");
                                            success = false;
                                            cancelled = true;
                                        } else {
                                            long t = System.currentTimeMillis();
                                            // The final result is copied out as ARGB pixels into a
                                            // Bitmap delivered through success(Bitmap, ...); no
                                            // file is written.
                                            PGColorBuffer colorBuffer = getMakedImage2Buffer();
                                            if (colorBuffer == null) {
                                                GLogger.w(TAG, "getMakedImage2Buffer failed...");
                                                success = false;
                                            } else {
                                                Bitmap bitmap = Bitmap.createBitmap(colorBuffer.getColorBuffer(), colorBuffer.getImageWidth(), colorBuffer.getImageHeight(), Bitmap.Config.ARGB_8888);
                                                if (bitmap != null) {
                                                    success = true;
                                                    GLogger.i(TAG, "getMakedImage2File, time use = " + (System.currentTimeMillis() - t));

                                                    long time_used1 = System.currentTimeMillis() - start;
                                                    GLogger.i(TAG, String.format(Locale.US, "Time used = %d\n", time_used1));

                                                    if (mListener != null) {
                                                        mListener.success(bitmap, mPictureInfo);
                                                    }
                                                } else {
                                                    success = false;
                                                    GLogger.e(TAG, "createBitmap is fail");
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is the single failure report for rendererAction. It is skipped when a crop helper
        // has already called fail() itself.
        if (!success && !mFailReported && mListener != null) {
            if (cancelled) {
                mListener.cancelled();
            } else {
                mListener.fail();
            }
        }
    }

    /**
     * This class calls only the Bitmap variant of success, and calls cancelled() when needCancel()
     * stopped the run.
     */
    public interface RendererActionListener {

        void success(String jpegPath, PictureInfo pictureInfo);

        void success(Bitmap bitmap, PictureInfo pictureInfo);

        void fail();

        void cancelled();
    }

}
