/*
 * Saves an edited photo by having the SDK render effects into a temporary file, then copying that
 * file to its final path. startSave checks the input and free storage, sets up a SavePathRenderer
 * with the source path, temp path, sample size and effects, and hands it to sdkManager with a
 * SaveCallback. When rendering ends, the callback copies the temp file to savePath (in rewriteExif
 * mode) or to targetPath, carrying EXIF over for JPEG output. It then posts success or error to
 * the Listener on the UI thread; if the activity is gone or finishing, the listener is not called.
 */
package effect.cache;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashSet;

import app.bitmap.EffectBitmapUtils;
import app.bitmap.MediaRefresher;
import app.bitmap.StorageChecker;
import app.bitmap.ToastUtils;

import app.camera.ExifEditor;
import app.camera.ExifUtils;

import app.effect.pipeline.EffectPipeline;
import app.effect.pipeline.SavePathRenderer;

import app.file.FileUtils;

import app.picture.PictureInfo;

import app.renderer.RenderCallback;

import us.renbenix.mix.renderer.SDKManager;
import us.renbenix.pat360.obverio.mix.R;

public class RenderConstants {
    /**
     * Given to every renderer as its sample size. It is a mutable static, so changing it affects
     * all later saves.
     */
    public static int sampleSize = 1080;

    /**
     * onSuccess receives the path that was written, or the source path unchanged when there was
     * nothing to render.
     */
    public interface Listener {
        void onSuccess(String path);

        void onError();
    }

    /**
     * Renders the effects to a temp file, then copies it (with EXIF where possible) to the output path
     * and notifies the listener.
     */
    public static void startSave(final Activity activity, String sourcePath, String savePath, final String targetPath, boolean rewriteExif, final SDKManager sdkManager, EffectPipeline[] effects, final Listener listener) {
        // With no effects nothing is rendered, and the source path is reported at once on the
        // calling thread.
        if (effects == null || effects.length == 0) {
            if (listener != null) listener.onSuccess(sourcePath);
            return;
        }
        PictureInfo info = new PictureInfo();
        info.setTakenTime(System.currentTimeMillis());
        info.updateFileSavePath(savePath);
        // Low storage stops the save before any rendering: a toast is shown, then onError is
        // called.
        if (!StorageChecker.hasEnoughFreeSpace()) {
            ToastUtils.makeToast(activity, R.string.composite_sdk_no_storage, Toast.LENGTH_SHORT).show();
            if (listener != null) listener.onError();
            return;
        }
        final String sourcePathLocal = sourcePath;
        // The render writes to this temporary file first; the callback later copies it to the
        // final path.
        final String tmpPath = EffectBitmapUtils.getCompositePath(activity.getApplicationContext(), "tmp_save");
        final SavePathRenderer renderer = new SavePathRenderer();
        renderer.setFilterKey(sourcePathLocal);
        renderer.setOutputPath(tmpPath);
        renderer.setSampleSize(sampleSize);
        // If copyExcept returns null, the caller's array is rendered as given. Otherwise the
        // returned array is set on the renderer and then passed to nullDefaultEffects.
        EffectPipeline[] newEffects = EffectPipeline.copyExcept(effects, new HashSet<>());
        if (newEffects == null) {
            renderer.setEffectModelArray(effects);
        } else {
            renderer.setEffectModelArray(newEffects);
            EffectBitmapUtils.nullDefaultEffects(newEffects);
        }
        // The callback needs the renderer as well, because it calls getUseJpeg after rendering to
        // choose the JPEG or PNG branch.
        final SaveCallback callback = new SaveCallback();
        callback.init(activity, sourcePathLocal, savePath, targetPath, tmpPath, rewriteExif, info.getTakenTime(), renderer, listener);
        renderer.setRenderCallback(callback);
        sdkManager.renderAction(renderer);
    }


    /**
     * Finishes a save once the SDK render is done. It holds every path and flag from startSave,
     * keeps the activity only through a WeakReference, and posts each listener call to the UI
     * thread.
     */
    public static class SaveCallback implements RenderCallback {

        private String savePath;
        private String targetPath;
        private String tmpPath;
        private String sourcePath;
        private boolean rewriteExif;
        private long takenTime;
        private RenderConstants.Listener listener;
        private WeakReference<Activity> activityRef;
        private SavePathRenderer renderer;
        /**
         * Never assigned in this class, so it stays false and success always rescans targetPath.
         */
        private boolean skipRescan;

        @Override
        public void onStart() {
            // do nothing
        }

        /**
         * Used in rewriteExif mode, where the rendered temp file replaces the file at savePath
         * itself. For JPEG output, the EXIF is read from the existing savePath file, its
         * orientation is set to 0, and it is written together with the temp image to savePath. If
         * that throws, the temp file is copied over without EXIF. Only an IOException from that
         * copy reports an error; otherwise the method ends with a rescan of savePath and
         * onSuccess(savePath).
         */
        private void saveExifOnly() {
            if (renderer.getUseJpeg()) {
                try {
                    // Carry over EXIF from the saved photo, reset orientation, write to the save path
                    byte[] exif = ExifUtils.readFileBytes(savePath);
                    ExifEditor exifEditor = new ExifEditor(exif);
                    exifEditor.setOrientation(0);
                    ExifUtils.writeExif(tmpPath, savePath, exifEditor.toBytes());
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        // Fallback: copy temp file directly without EXIF
                        FileUtils.copyFileByPath(tmpPath, savePath);
                    } catch (IOException e1) {
                        e1.printStackTrace();
                        Activity activity = activityRef.get();
                        // Each failure branch returns here without a rescan, and the listener is
                        // not told if the activity is gone or finishing.
                        if (activity == null || activity.isFinishing()) return;
                        activity.runOnUiThread(() -> notifyExifCopyFailed());
                        return;
                    }
                }
            } else {
                try {
                    // Copy temp file directly (no EXIF)
                    FileUtils.copyFileByPath(tmpPath, savePath);
                } catch (IOException e) {
                    e.printStackTrace();
                    Activity activity = activityRef.get();
                    if (activity == null || activity.isFinishing()) return;
                    activity.runOnUiThread(() -> notifyCopyFailed());
                    return;
                }
            }

            // Reached only after the EXIF write or a plain copy to savePath succeeded.
            MediaRefresher.deleteAndRescan(savePath);
            Activity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) return;
            activity.runOnUiThread(() -> notifySavePath());
        }

        private void notifyExifCopyFailed() {
            if (listener != null) listener.onError();
        }

        private void notifyCopyFailed() {
            if (listener != null) listener.onError();
        }

        private void notifySavePath() {
            if (listener != null) listener.onSuccess(savePath);
        }

        private void notifyExifWriteFailed() {
            if (listener != null) listener.onError();
        }

        private void notifyOutputCopyFailed() {
            if (listener != null) listener.onError();
        }

        private void notifyTargetPath() {
            if (listener != null) listener.onSuccess(targetPath);
        }

        /**
         * Must be called before the callback is handed to the renderer, because success and fail
         * read these fields.
         */
        public void init(Activity activity, String sourcePath, String savePath, String targetPath, String tmpPath, boolean rewriteExif, long takenTime, SavePathRenderer renderer, RenderConstants.Listener listener) {
            this.activityRef = new WeakReference<Activity>(activity);
            this.sourcePath = sourcePath;
            this.savePath = savePath;
            this.targetPath = targetPath;
            this.tmpPath = tmpPath;
            this.rewriteExif = rewriteExif;
            this.takenTime = takenTime;
            this.renderer = renderer;
            this.listener = listener;
        }

        @Override
        public void fail() {
            Activity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) return;
            activity.runOnUiThread(() -> notifyRenderFailed());
        }

        private void notifyRenderFailed() {
            if (listener != null) listener.onError();
        }

        @Override
        public void success(final Bitmap bitmap) {
            // rewriteExif sends the output to savePath instead of targetPath and skips everything
            // below.
            if (rewriteExif) {
                saveExifOnly();
                return;
            }

            if (renderer.getUseJpeg()) {
                // JPEG output path: write composite + EXIF to targetPath
                try {
                    // Carry over EXIF from the saved photo (or the source if there is none), reset orientation
                    byte[] exif = TextUtils.isEmpty(savePath) ? ExifUtils.readFileBytes(sourcePath) : ExifUtils.readFileBytes(savePath);
                    ExifEditor exifEditor = new ExifEditor(exif);
                    exifEditor.setOrientation(0);
                    // Write tmpPath with the EXIF to targetPath
                    ExifUtils.writeExif(tmpPath, targetPath, exifEditor.toBytes());
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        // Fallback: copy temp file directly without EXIF
                        FileUtils.copyFileByPath(tmpPath, targetPath);
                    } catch (IOException e1) {
                        e1.printStackTrace();
                        Activity activity = activityRef.get();
                        if (activity == null || activity.isFinishing()) return;
                        activity.runOnUiThread(() -> notifyExifWriteFailed());
                        return;
                    }
                }
            } else {
                // PNG output: rename to .png, no EXIF
                if (targetPath.endsWith(".jpg")) {
                    targetPath = targetPath.substring(0, targetPath.length() - 4) + ".png";
                }
                try {
                    FileUtils.copyFileByPath(tmpPath, targetPath);
                } catch (IOException e) {
                    e.printStackTrace();
                    Activity activity = activityRef.get();
                    if (activity == null || activity.isFinishing()) return;
                    activity.runOnUiThread(() -> notifyOutputCopyFailed());
                    return;
                }
            }

            // Reached only after the JPEG write, its fallback copy, or the PNG copy succeeded.
            if (!skipRescan) {
                MediaRefresher.deleteAndRescan(targetPath);
            }
            Activity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) return;
            activity.runOnUiThread(() -> notifyTargetPath());
        }
    }
}
