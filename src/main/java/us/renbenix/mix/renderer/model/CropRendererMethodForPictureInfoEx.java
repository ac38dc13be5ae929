package us.renbenix.mix.renderer.model;

import android.content.Context;
import android.graphics.Bitmap;

import app.picture.PictureInfo;

/**
 * The editor's crop renderer (the crop itself is the older tree's
 * {@link us.renbenix.old.mix.renderer.model.CropRendererMethodForPictureInfoEx}) with the callbacks
 * the newer callers listen with: {@link Callback} for the big-picture crop, {@link ResultCallback}
 * for the app's render flows. A result callback hears the same outcome as the action listener
 * given to setInputPictureInfo: a cancelled crop is reported as an error.
 */
public class CropRendererMethodForPictureInfoEx
        extends us.renbenix.old.mix.renderer.model.CropRendererMethodForPictureInfoEx {

    private ResultCallback resultCallback;

    public CropRendererMethodForPictureInfoEx(Context context) {
        super(context);
    }

    public void setCallback(ResultCallback callback) {
        resultCallback = callback;
    }

    @Override
    public void setInputPictureInfo(us.renbenix.old.mix.modules.camera.entity.PictureInfo picInfo,
                                    String jpegPath, final RendererActionListener listener) {
        super.setInputPictureInfo(picInfo, jpegPath, new RendererActionListener() {
            @Override
            public void success(String path, us.renbenix.old.mix.modules.camera.entity.PictureInfo info) {
                if (listener != null) listener.success(path, info);
                if (resultCallback != null) resultCallback.onFileResult(path, null);
            }

            @Override
            public void success(Bitmap bitmap, us.renbenix.old.mix.modules.camera.entity.PictureInfo info) {
                if (listener != null) listener.success(bitmap, info);
                if (resultCallback != null) resultCallback.onBitmapResult(bitmap, null);
            }

            @Override
            public void fail() {
                if (listener != null) listener.fail();
                if (resultCallback != null) resultCallback.fail();
            }

            @Override
            public void cancelled() {
                if (listener != null) listener.cancelled();
                if (resultCallback != null) resultCallback.onError();
            }
        });
    }

    /** How the big-picture crop reports its outcome. */
    public interface Callback {

        void onFileResult(String path, PictureInfo pictureInfo);

        void onBitmapResult(Bitmap bitmap, PictureInfo pictureInfo);

        void fail();

        void onCancelled();
    }

    /** How the app's render flows hear the crop's outcome. */
    public interface ResultCallback {

        void onFileResult(String path, PictureInfo pictureInfo);

        void onBitmapResult(Bitmap bitmap, PictureInfo pictureInfo);

        void onError();

        void fail();
    }
}
