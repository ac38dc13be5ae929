/*
 * Loads the display bitmap lazily before delegating to the histogram-aware GLSurfaceView renderer.
 * It prefers a supplied raw bitmap scaled to mBitmapLongEdge over decoding mPath at that long
 * edge. The listener hears about each newly loaded bitmap, and a null load skips the render.
 */
package us.renbenix.mix.renderer.model;

import android.graphics.Bitmap;

import us.renbenix.mix.toolkit.utils.BitmapUtils;
import us.renbenix.mix.toolkit.utils.ToolUtils;

/**
 * GLSurfaceView
 */

public class GLSurfaceViewCompositeForPathRendererMethod extends GLSurfaceViewCompositeRendererMethod {
    private int mBitmapLongEdge;
    private Bitmap mRawBitmap;
    private OnRendererActionListener mOnRendererActionListener;

    @Override
    public void rendererAction() {
        // Loading happens only while there is no bitmap, so later renders go straight to the
        // superclass.
        if(mBitmap == null) {
            if (mRawBitmap != null) {
                Bitmap tmp = BitmapUtils.scaleBitmapEx(mRawBitmap, mBitmapLongEdge, 0, false);
                // The raw bitmap is dropped even if scaling failed, so the next render decodes
                // from mPath instead.
                mRawBitmap = null;
                mBitmap = tmp;
                if (mBitmap == null) {
                    return;
                }
                if (mOnRendererActionListener != null) {
                    mOnRendererActionListener.loadBitmap(mBitmap);
                }
            } else {
                // Returning before super.rendererAction means a failed decode renders nothing and
                // notifies no one.
                mBitmap = ToolUtils.getBitmap(mPath, mBitmapLongEdge);
                if(mBitmap == null) {
                    return;
                }

                if (mOnRendererActionListener != null) {
                    mOnRendererActionListener.loadBitmap(mBitmap);
                }
            }
        }
        super.rendererAction();
    }

    @Override
    public void setPath(String path) {
        // Stores the path directly without calling the superclass setter.
        mPath = path;
    }
    public void setRawBitmap(Bitmap rawBitmap) {
        mRawBitmap = rawBitmap;
    }
    public void setBitmapLongEdge(int longEdge) {
        mBitmapLongEdge = longEdge;
    }
    public void setOnRendererActionListener(OnRendererActionListener lisenter) {
        mOnRendererActionListener = lisenter;
    }
    public interface OnRendererActionListener {
        void loadBitmap(Bitmap bitmap);
    }
}
