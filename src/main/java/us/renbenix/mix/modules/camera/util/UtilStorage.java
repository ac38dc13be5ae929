package us.renbenix.mix.modules.camera.util;

import android.os.StatFs;

import java.io.File;

/**
 * Free space of the storage that holds a folder.
 */
public class UtilStorage {

    private static final UtilStorage INSTANCE = new UtilStorage();

    public static UtilStorage getInstance() {
        return INSTANCE;
    }

    /**
     * Bytes free for the app on the storage of path (its nearest existing parent when the folder
     * is not made yet), 0 when it can't be read.
     */
    public long getAvailableStorage(String path) {
        if (path == null) {
            return 0;
        }
        File dir = new File(path);
        while (dir != null && !dir.exists()) {
            dir = dir.getParentFile();
        }
        if (dir == null) {
            return 0;
        }
        try {
            StatFs fs = new StatFs(dir.getAbsolutePath());
            return fs.getAvailableBytes();
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }
}
