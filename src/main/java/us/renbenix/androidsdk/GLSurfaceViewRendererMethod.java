/*
 * Draws a rendered result into part of a view. setShowParam, called directly or through
 * setScreenSize, stores the view size and the shown-image size and centres the image.
 * renderMakedImage2Screen takes that rectangle, moves it by the matrix from setDrawnMatrix if one
 * is set, and passes it to getMakedImage2Screen counted from the bottom left. It also keeps an
 * atomic copy of the surface view flag and a JPEG quality setting.
 */
package us.renbenix.androidsdk;

import android.graphics.Matrix;
import android.graphics.Point;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class GLSurfaceViewRendererMethod extends PGRendererMethod {
    /**
     * Whether this method renders to a surface view (set by the view) rather than off screen.
     */
    protected final AtomicBoolean mRender2SurfaceView = new AtomicBoolean(false);

    /**
     * Whether a render of this method is under way.
     */
    public final AtomicBoolean isRendering = new AtomicBoolean(false);

    /**
     * Passes the flag to the parent, then keeps a copy in the atomic field.
     */
    @Override
    public void setRenderSurfaceViewFlag(boolean flag) {
        super.setRenderSurfaceViewFlag(flag);
        mRender2SurfaceView.set(flag);
    }

    /**
     * The JPEG quality the saving methods write their result with.
     */
    protected int jpgQuality = 95;

    public int getJpgQuality() {
        return jpgQuality;
    }

    public void setJpgQuality(int quality) {
        jpgQuality = quality;
    }

    /**
     * Sizes and top-left corner are in view pixels, and all of them stay zero until setShowParam
     * runs.
     */
    private int mViewWidth;
    private int mViewHeight;
    private int mShowWidth;
    private int mShowHeight;
    private int mShowLeft;
    private int mShowTop;
    private Matrix mDrawnMtx;
    /**
     * While this is true, renderMakedImage2Screen draws from the view origin instead of the
     * centred corner.
     */
    protected boolean resetPosition = false;

    public Size getShowSize() {
        return new Size(mShowWidth, mShowHeight);
    }

    public Point getTlCorner() {
        return new Point(mShowLeft, mShowTop);
    }

    public Size getViewSize() {
        return new Size(mViewWidth, mViewHeight);
    }

    public void onPause() {

    }

    /**
     * Maps the two corners of the shown rectangle through the drawn matrix if one is set, then
     * flips y because the draw call counts from the view bottom. Example: a 1080x1920 view and a
     * 1080x1440 shown image give corner 0,240. With no matrix the call gets x 0, y 1920-1680=240,
     * width 1080 and height 1440.
     */
    public boolean renderMakedImage2Screen() {
        if (resetPosition) {
            mShowLeft = 0;
            mShowTop = 0;
        }
        float[] src = new float[4];
        src[0] = mShowLeft;
        src[1] = mShowTop;
        src[2] = mShowLeft + mShowWidth;
        src[3] = mShowTop + mShowHeight;

        float[] dst = new float[4];
        if (mDrawnMtx != null) {
            mDrawnMtx.mapPoints(dst, src);
        } else {
            dst = src;
        }
        int cornerX = Math.round(dst[0]);
        int cornerY = Math.round(dst[1]);
        int rightX = Math.round(dst[2]);
        int bottomY = Math.round(dst[3]);
        // abs keeps the width and height positive if the matrix mirrors the rectangle and swaps
        // its corners.
        return getMakedImage2Screen(0, cornerX, mViewHeight - bottomY, Math.abs(rightX - cornerX), Math.abs(bottomY - cornerY));
    }

    public void resetPosition() {
        resetPosition = true;
    }

    @Override
    public void setCleanColor() {
        // Skips the native call while the renderer pointer is zero.
        long pointer = getRendererPointer();
        if (pointer != 0) {
            PGNativeMethod.setCleanColor(pointer);
        }
    }

    public void setDrawnMatrix(Matrix matrix) {
        mDrawnMtx = matrix;
    }

    @Override
    public void setScreenSize(boolean changed, int width, int height) {
        // Unchanged sizes are ignored. A new view size is centred again around the current shown
        // size.
        if (!changed) {
            return;
        }
        setShowParam(new Size(width, height), new Size(mShowWidth, mShowHeight));
    }

    /**
     * Returns false and keeps the old corner if any of the four dimensions is zero, but the sizes
     * are stored either way.
     */
    public boolean setShowParam(Size viewSize, Size showSize) {
        mViewWidth = viewSize.getWidth();
        mViewHeight = viewSize.getHeight();
        mShowWidth = showSize.getWidth();
        mShowHeight = showSize.getHeight();
        if (mViewWidth != 0 && mViewHeight != 0
                && mShowWidth != 0 && mShowHeight != 0) {
            mShowLeft = Math.round((mViewWidth - mShowWidth) / 2.0f);
            mShowTop = Math.round((mViewHeight - mShowHeight) / 2.0f);
            return true;
        }
        return false;
    }

    public static class Size {

        /**
         * Instantiates a new Size.
         *
         * @param width  the width
         * @param height the height
         */
        public Size(int width, int height) {
            mWidth = width;
            mHeight = height;
        }

        /**
         * Equals boolean.
         *
         * @param widthTemp  the width temp
         * @param heightTemp the height temp
         * @return the boolean
         */
        public boolean equals(int widthTemp, int heightTemp) {
            return (widthTemp == mWidth && heightTemp == mHeight);
        }

        /**
         * Gets height.
         *
         * @return the height
         */
        public int getHeight() {
            return mHeight;
        }

        /**
         * Gets width.
         *
         * @return the width
         */
        public int getWidth() {
            return mWidth;
        }

        @Override
        public String toString() {
            return "Size{" +
                    "mWidth=" + mWidth +
                    ", mHeight=" + mHeight +
                    '}';
        }

        private final int mWidth;
        private final int mHeight;
    }
}
