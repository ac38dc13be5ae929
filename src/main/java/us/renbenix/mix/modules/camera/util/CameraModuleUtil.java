package us.renbenix.mix.modules.camera.util;

import android.content.Context;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * File names and paths of the pictures that the camera and the editor save.
 */
public class CameraModuleUtil {

    private static final String JPEG_EXT = ".jpg";
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    /** The name of a picture taken at time, without extension, e.g. IMG_20240102_030405. */
    public static String createJpegName(long time) {
        return new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss", Locale.US).format(new Date(time));
    }

    /** A path in the default save folder (the system photo folder). */
    public static String generateFilepath(String title) {
        return generateFilepath(GAdapter.getSystemPhotoPath(), title);
    }

    public static String generateFilepath(String dirPath, String title) {
        return generateFilepath(dirPath, title, JPEG_EXT);
    }

    public static String generateFilepath(String dirPath, String title, String ext) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, title + ext).getAbsolutePath();
    }

    /** A path in the camera folder of the device. */
    public static String getCameraFilepath(String title) {
        return generateFilepath(GAdapter.getSystemPhotoPath(), title);
    }
}
