/*
 * Loads the display bitmap lazily and then passes control to the composite renderer for on-screen
 * drawing. If a raw bitmap is set, it is scaled to mBitmapLongEdge and then released; otherwise
 * mPath is loaded at that size. After a successful load the loadBitmap listener is notified, and
 * once mBitmap exists later calls skip loading.
 */
package us.renbenix.old.mix.renderer.model;

import android.graphics.Bitmap;

import us.renbenix.old.mix.toolkit.utils.BitmapUtils;
import us.renbenix.old.mix.toolkit.utils.ToolUtils;

/**
 * 根据路径进行Composite处理
 */
public class GLSurfaceViewCompositeForPathRendererMethod extends GLSurfaceViewCompositeRendererMethod {
    //加载数据方式
    private int mBitmapLongEdge;//展示界面的大小
    /**
     * Consumed once by rendererAction and then set to null.
     */
    private Bitmap mRawBitmap;

    private OnRendererActionListener mOnRendererActionListener;

    @Override
    public void rendererAction() {
        if (mBitmap == null) {
            if (mRawBitmap != null) {
                mBitmap = BitmapUtils.scaleBitmapEx(mRawBitmap, mBitmapLongEdge, 0, false);
                mRawBitmap = null;
                // A failed scale returns without notice: neither listener is called and nothing is
                // rendered.
                if (mBitmap == null) {
                    return;
                }
                if (mOnRendererActionListener != null) {
                    mOnRendererActionListener.loadBitmap(mBitmap);
                }
            } else {
                //加载图片
                if (mPath == null) {
                    // Only a missing path reports fail. A null decode from an existing path
                    // returns silently.
                    if (mRendererMethodActionListener != null) {
                        mRendererMethodActionListener.fail();
                    }
                    return;
                }
                mBitmap = ToolUtils.getBitmap(mPath, mBitmapLongEdge);
                //如有需要，通知业务层bitmap已加载完成
                if (mBitmap == null) {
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
    public void setPhotoId(Long photoId) {
        this.photoId = photoId;
    }

    @Override
    public void setPath(String path) {
        this.mPath = path;
    }

    public void setRawBitmap(Bitmap bitmap) {
        this.mRawBitmap = bitmap;
    }

    public void setBitmapLongEdge(int edge) {
        this.mBitmapLongEdge = edge;
    }

    public void setOnRendererActionListener(OnRendererActionListener listener) {
        this.mOnRendererActionListener = listener;
    }

    public interface OnRendererActionListener {
        public void loadBitmap(Bitmap bitmap);
    }
}
