package app.effect.pipeline;

import android.graphics.Bitmap;

import app.bitmap.EffectBitmapUtils;

public class SingleBitmapRenderer extends HistogramRenderer {
    private int size;
    private BitmapListener listener;

    @Override
    public void setFilterKey(String filterKey) {
        // The filter key is stored as the path that rendererAction decodes.
        this.path = filterKey;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setListener(BitmapListener bitmapListener) {
        this.listener = bitmapListener;
    }

    /**
     * Decodes the rotated bitmap once and notifies the listener only on that decode. With no
     * bitmap and no path it reports fail. If decoding fails it returns without rendering.
     */
    @Override
    public void rendererAction() {
        if (bitmap == null) {
            if (path != null) {
                bitmap = EffectBitmapUtils.decodeRotated(path, size);
            } else {
                if (callback != null) {
                    callback.fail();
                }
                return;
            }

            if (bitmap == null) {
                return;
            }

            if (listener != null) {
                listener.onBitmap(bitmap);
            }
        } else {
            bitmap.getWidth();
            bitmap.getHeight();
        }

        super.rendererAction();
    }

    public interface BitmapListener {
        void onBitmap(Bitmap bitmap);
    }
}
