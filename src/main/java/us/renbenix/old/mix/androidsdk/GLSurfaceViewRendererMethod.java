/*
 * Render method base that carries the native renderer and makeup handles, plus the face SDK the
 * view passes in. It also works out where the rendered image sits in the view. setShowParam fits a
 * shown size inside the view, keeping its aspect, and centers it. setScreenSize recomputes that
 * size when the surface changes. renderMakedImage2Screen maps the shown rectangle through the
 * drawn matrix into GL's bottom-left origin before reading the image back.
 */
package us.renbenix.old.mix.androidsdk;

import android.graphics.Matrix;
import android.graphics.Point;

import java.util.concurrent.atomic.AtomicBoolean;

import us.renbenix.androidsdk.PGNativeMethod;
import us.renbenix.androidsdk.PGRendererMethod;
import us.renbenix.patsdk.PGFaceSDK;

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
     * The face SDK and the makeup renderer the view hands over before each draw.
     */
    protected PGFaceSDK mFaceSdk;
    protected long mMakeUpPointer;

    public void setFaceSdk(PGFaceSDK faceSdk) {
        mFaceSdk = faceSdk;
    }

    public void setMakeUpPointer(long makeUpPointer) {
        mMakeUpPointer = makeUpPointer;
    }

    /**
     * Forgets the pointers of a destroyed renderer; the view hands over the new ones next.
     */
    public void resetRenderMethod() {
        setRendererPointer(0L);
        mMakeUpPointer = 0L;
    }

    @Override
    public void setRenderSurfaceViewFlag(boolean flag) {
        super.setRenderSurfaceViewFlag(flag);
        mRender2SurfaceView.set(flag);
    }


    private int mShowWidth;
    private int mShowHeight;
    private int mShowLeft;
    private int mShowTop;
    private int mViewWidth;
    private int mViewHeight;

    private Matrix mDrawnMtx;

    public void setDrawnMatrix(Matrix drawnMtx) {
        mDrawnMtx = drawnMtx;
    }

    @Override
    public void setCleanColor() {
        long rendererPointer = getRendererPointer();
        // A handle of 0 means no renderer is attached, as after resetRenderMethod, so the native
        // call is skipped.
        if (rendererPointer != 0) {
            PGNativeMethod.setCleanColor(rendererPointer);
        }
    }

    public boolean setShowParam(Size viewSize, Size showSize) {
        mViewWidth = viewSize.getWidth();
        mViewHeight = viewSize.getHeight();
        mShowWidth = showSize.getWidth();
        mShowHeight = showSize.getHeight();

        // Any zero dimension rejects the input, but all four sizes have already been stored.
        if (mViewWidth == 0 || mViewHeight == 0 || mShowWidth == 0 || mShowHeight == 0) {
            return false;
        }
        // Shrinks by the larger of the width and height ratios so both sides fit; for view
        // 1080x1920 and show 2160x1920 the ratios are 2 and 1, giving 1080x960 at top 480.
        if (mShowWidth > mViewWidth || mShowHeight > mViewHeight) {
            float scaleY = (float) mShowWidth / mViewWidth;
            float scaleX = (float) mShowHeight / mViewHeight;
            float maxCornersScale = Math.max(scaleY, scaleX);
            mShowWidth = Math.round(mShowWidth / maxCornersScale);
            mShowHeight = Math.round(mShowHeight / maxCornersScale);

        }
        mShowLeft = Math.round((mViewWidth - mShowWidth) / 2f);
        mShowTop = Math.round((mViewHeight - mShowHeight) / 2f);
        return true;
    }

    public Size getShowSize() {
        return new Size(mShowWidth, mShowHeight);
    }

    public Size getViewSize() {
        return new Size(mViewWidth, mViewHeight);
    }

    public Point getTlCorner() {
        return new Point(mShowLeft, mShowTop);
    }

    @Override
    public void setScreenSize(boolean forDraw, int viewWidth, int viewHeight) {
        if (!forDraw) {
            return;
        }

        int width = mShowWidth;
        int height = mShowHeight;

        Size viewSize = new Size(viewWidth, viewHeight);

        int showWidth;
        int showHeight;
        // View aspect, compared with the aspect of the previous show size; a zero side there ends
        // in a zero side here, which setShowParam rejects.
        float minHeight = (float) viewWidth / (float) viewHeight;

        // Wider image: width grows to at least the view width and height follows the aspect; show
        // 800x600 in a 1080x1920 view gives 1080x810, centered at top 555.
        if (minHeight < (float) width / (float) height) {
            showHeight = mShowHeight;
            showWidth = Math.max(width, viewWidth);
            float resizeProp = showHeight / (float) width;
            showHeight = Math.round(showWidth * resizeProp);
        } else {
            // Taller image: height becomes at least the view height and width follows the aspect.
            showWidth = Math.max(height, viewHeight);
            float resizeProp = mShowWidth / (float) mShowHeight;
            showHeight = showWidth;
            showWidth = Math.round(showHeight * resizeProp);
        }

        Size showSize = new Size(showWidth, showHeight);
        setShowParam(viewSize, showSize);
    }

    public boolean renderMakedImage2Screen() {
        float[] corners = new float[4];
        int mapX = 0;
        int mapY = 0;

        // The offsets are reset to 0, so after this call getTlCorner reports the origin and
        // placement comes from the drawn matrix alone.
        mShowLeft = mapX;
        mShowTop = mapY;

        corners[0] = mapX;
        corners[1] = mapY;
        corners[2] = mapX + mShowWidth;
        corners[3] = mapY + mShowHeight;


        float[] dsts = new float[4];
        if (mDrawnMtx != null) {
            mDrawnMtx.mapPoints(dsts, corners);
            corners = dsts;
        }
        int left = Math.round(corners[0]);
        int top = Math.round(corners[1]);
        int right = Math.round(corners[2]);
        int bottom = Math.round(corners[3]);

        // GL counts rows from the bottom, so the mapped bottom edge becomes a distance from the
        // view's bottom; abs keeps sizes positive when the matrix flips the rectangle.
        int glViewTop = mViewHeight - bottom;
        int width = Math.abs(right - left);
        int height = Math.abs(bottom - top);

        return getMakedImage2Screen(0, left, glViewTop, width, height);
    }

    /**
     * Does nothing here; the view calls it on the GL thread just before destroying the native
     * renderer, if this method was set to be paused.
     */
    public void onPause() {

    }

    /**
     * Width-height pair whose equals overloads two ints and does not override Object.equals.
     */
    public static class Size {
        private int mWidth;
        private int mHeight;

        public Size(int width, int height) {
            mWidth = width;
            mHeight = height;
        }

        public int getWidth() {
            return mWidth;
        }

        public int getHeight() {
            return mHeight;
        }

        public boolean equals(int width, int height) {
            return width == mWidth && height == mHeight;
        }

    }

}
