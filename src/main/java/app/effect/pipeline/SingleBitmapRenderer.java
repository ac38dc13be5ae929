package app.effect.pipeline;

import android.graphics.Bitmap;

import app.bitmap.EffectBitmapUtils;

public class SingleBitmapRenderer extends HistogramRenderer {
    private int size;
    private BitmapListener listener;

    @Override
    public void setFilterKey(String filterKey) {
        // The filter key is stored as the path that rendererAction decodes.
        this.filterKey = filterKey;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setListener(BitmapListener bitmapListener) {
        this.listener = bitmapListener;
    }

    /**
     * Decodes the rotated bitmap once and notifies the listener only on that decode. With no
     * bitmap and no path, or when decoding fails, it reports fail and returns without rendering.
     */
    @Override
    public void rendererAction() {
        if (inputBitmap == null) {
            if (filterKey != null) {
                inputBitmap = EffectBitmapUtils.decodeRotated(filterKey, size);
            } else {
                errorMessage = "no input image";
                if (renderCallback != null) {
                    renderCallback.fail();
                }
                return;
            }

            if (inputBitmap == null) {
                if (renderCallback != null) {
                    renderCallback.fail();
                }
                return;
            }

            if (listener != null) {
                listener.onBitmap(inputBitmap);
            }
        } else {
            inputBitmap.getWidth();
            inputBitmap.getHeight();
        }

        super.rendererAction();
    }

    public interface BitmapListener {
        void onBitmap(Bitmap inputBitmap);
    }
}
