/*
 * Removes a photo's cached thumbnail and asks the Android media scanner to rescan the photo's
 * absolute path, with no completion callback.
 */
package app.bitmap;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;

import us.renbenix.mix.modules.photo.AlbumData;
import us.renbenix.pat360.obverio.MainApplication;

public class MediaRefresher {

    private static final Uri IMAGE_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

    public static void deleteAndRescan(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        String thumbnailPath = AlbumData.getThumbFile(path);
        File thumbnailFile = new File(thumbnailPath);
        // The result of deleting the thumbnail is ignored, and the scan runs whether or not a
        // thumbnail existed.
        if (thumbnailFile.exists()) {
            thumbnailFile.delete();
        }
        MediaScannerConnection.scanFile(MainApplication.Companion.getAppContext(), new String[]{new File(path).getAbsolutePath()}, null, null);
    }

}
