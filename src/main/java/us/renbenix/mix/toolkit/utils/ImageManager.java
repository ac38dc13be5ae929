package us.renbenix.mix.toolkit.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.location.Location;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

import us.renbenix.pat360.obverio.MainApplication;

/**
 * Puts saved pictures into the system gallery.
 */
public class ImageManager {

    /**
     * Adds the picture at path to the gallery (MediaStore), taken at dateTaken, with its type,
     * orientation in degrees and, when given, where it was taken. Returns the new entry, or null
     * when the gallery refused it.
     */
    public static Uri addImage(ContentResolver cr, String path, long dateTaken, String mimeType, int orientation,
                               File file, Location location) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, file.getName());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.Media.DATE_TAKEN, dateTaken);
        values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
        values.put(MediaStore.Images.Media.ORIENTATION, orientation);
        values.put(MediaStore.Images.Media.DATA, path);
        values.put(MediaStore.Images.Media.SIZE, file.length());
        if (location != null) {
            values.put(MediaStore.Images.Media.LATITUDE, location.getLatitude());
            values.put(MediaStore.Images.Media.LONGITUDE, location.getLongitude());
        }
        return cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /** Asks the media scanner to read the picture at path again, after its pixels changed. */
    public static void updateBitmap(String path) {
        MediaScannerConnection.scanFile(MainApplication.Companion.getAppContext(),
                new String[]{new File(path).getAbsolutePath()}, null, null);
    }
}
