/*
 * Finds the primary and an optional secondary storage volume once per process and reports free
 * space for a directory path. getInstance creates the single instance under a lock and runs
 * detectVolumes, which records the primary path and, through a reflective call on StorageManager,
 * a second volume whose path does not contain "/usb". getFreeSpace creates the directory if
 * missing and multiplies available blocks by block size, giving 0 on any failure.
 */
package app.camera;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Locale;

import app.logging.AppLogger;
import logging.Logger2;
import us.renbenix.pat360.obverio.MainApplication;

public class StorageHelper {
    private static final String TAG = "g";
    private static boolean initialized = false;

    private static boolean hasSecondaryStorage = false;

    private static String primaryPath;
    private static String secondaryPath;

    private static final String externalDir = Environment.getExternalStorageDirectory().getAbsolutePath();

    private static volatile StorageHelper instance;

    /**
     * Synchronized so detectVolumes runs once even when several callers arrive first at the same
     * time.
     */
    public synchronized static StorageHelper getInstance() {
        if (instance == null) {
            instance = new StorageHelper();
            instance.detectVolumes();
        }
        return instance;
    }

    private final ArrayList<String> paths = new ArrayList<String>();

    /**
     * Detects the external storages.
     */
    private void detectVolumes() {
        // Set before detection, so it is true even when the lookup below fails.
        initialized = true;
        primaryPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        try {
            StorageManager mStorageManager = (StorageManager) MainApplication.Companion.getAppContext().getSystemService(Context.STORAGE_SERVICE);
            // getVolumePaths is looked up by reflection; any failure is swallowed and leaves no
            // secondary storage.
            Method getVolumePathsMethod = StorageManager.class.getMethod("getVolumePaths");
            getVolumePathsMethod.setAccessible(true);
            String[] volumePaths = (String[]) getVolumePathsMethod.invoke(mStorageManager);
            if (volumePaths != null && volumePaths.length >= 2) {
                // Only the second returned path is considered, and one containing "/usb" in any
                // case is not used.
                String path = volumePaths[1];
                String lower = path.toLowerCase(Locale.ENGLISH);
                if (!lower.contains("/usb")) {
                    hasSecondaryStorage = true;
                    secondaryPath = path;
                }
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Returns 0 for a path that is a file or on any exception; a failed mkdirs is only logged, and
     * StatFs on a missing path may then throw and also give 0. E.g. 1000 available blocks of 4096
     * bytes give 4096000.
     */
    public long getFreeSpace(String path) {
        try {
            long blockSize = 0L;
            long avaiableBlocks = 0L;
            File file = new File(path);
            if (file.isFile()) {
                AppLogger.warn(TAG, "Picture save path is a file.");
                return 0L;
            }
            if (!file.exists()) {
                if (!file.mkdirs()) {
                    AppLogger.error(TAG, "Create dir failed!");
                }
            }
            StatFs stat = new StatFs(path);
            avaiableBlocks = stat.getAvailableBlocksLong();
            blockSize = stat.getBlockSizeLong();
            return avaiableBlocks * blockSize;
        } catch (Exception e) {
            Logger2.errorWithThrowable(TAG, e);
        }
        return 0L;
    }
}
