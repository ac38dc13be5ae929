package thumbnail;

import java.io.File;

import us.renbenix.pat360.obverio.MainApplication;

/**
 * Where the app caches the thumbnail of a photo file: one file a photo in the cache folder
 * "thumbnail", named by the photo's absolute path.
 */
public class ThumbnailPaths {

    public static String getThumbnailPath(String path) {
        File dir = new File(MainApplication.Companion.getAppContext().getCacheDir(), "thumbnail");
        String name = Integer.toHexString(new File(path).getAbsolutePath().hashCode()) + ".jpg";
        return new File(dir, name).getAbsolutePath();
    }
}
