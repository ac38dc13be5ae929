/*
 * Locates external storage, reports its size and free space, and creates or empties a per-app
 * directory on it. getSDCardDir tries Context.getExternalFilesDir through reflection. If that
 * fails, it builds /Android/data/<package>/files/<dir> under the storage root or under the first
 * usable path in ALTERNATE_SDCARD_MOUNTS, and then creates the directory. clearSDDir goes through
 * getSDCardDir to find what to delete.
 */
package us.renbenix.old.mix.toolkit.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.renbenix.Camera360Lib.log.GLogger;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class SDCardUtils {

    private final static String TAG = "SDCardUtils";

    private SDCardUtils() {

    }

    private static final String EXT_STORAGE_ROOT_PREFIX = "/Android/data/";
    private static final String EXT_STORAGE_ROOT_SUFFIX = "/files/";

    /**
     * Read once at class load; getSDCardPath still checks the mount state on every call.
     */
    public static final File EXTERNAL_STORAGE_DIRECTORY = Environment.getExternalStorageDirectory();
    private static final String[] ALTERNATE_SDCARD_MOUNTS = {"/emmc", "/sdcard/ext_sd", "/sdcard-ext", "/sdcard/sd", "/sdcard/sdcard"};

    public static String getSDCardPath() {

        if (hasSDCard()) {
            if (EXTERNAL_STORAGE_DIRECTORY != null) {
                return EXTERNAL_STORAGE_DIRECTORY.getPath();
            }
        }
        return null;
    }


    /**
     * Get the storage total amount
     */
    public static long getTotalStorage() {
        String sdcard = getSDCardPath();
        if (null == sdcard) {
            return -1;
        }

        StatFs sf = new StatFs(sdcard);
        // Casts to long before multiplying so large volumes do not overflow int: 8,000,000 blocks
        // of 4096 bytes is 32,768,000,000, far above 2,147,483,647.
        return (long) sf.getBlockCount() * (long) sf.getBlockSize();
    }

    /**
     * Get the storage available amount
     */
    public static long getAvailableStorage() {
        // Returns 0 when storage is unmounted or StatFs throws, -1 when the path is a file and -2
        // when it does not exist.
        long rSize = 0;
        String sdcard = getSDCardPath();
        if (null == sdcard) {
            return rSize;
        }

        try {
            File file = new File(sdcard);
            if (file.isFile()) {
                GLogger.e(TAG, " path is a file !!!!!!!");
                return -1;
            } else if (!file.exists()) {
                GLogger.e(TAG, " path not exits !!!!!!!");
                return -2;
            }

            StatFs sf = new StatFs(sdcard);
            rSize = (long) sf.getAvailableBlocks() * (long) sf.getBlockSize();
        } catch (Exception e) {
            GLogger.i(TAG, e);
        }

        return rSize;
    }

    /**
     * 判断手机是否安装SDCard
     *
     * @return true，已安装；false，未安装
     */
    public static boolean hasSDCard() {

        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * The pattern of the sdcard path that should be created in system:
     *
     * /mnt/sdcard/Android/data/[PackageName]/files/[dirName]
     * @param context context
     * @param dirName the sub directory to be created
     * @return the real directory corresponding to the sub directory
     */
	public static File getSDCardDir(Context context, String dirName) {
        File ext = null;
        boolean mounted = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        if (mounted) {
            try {
                // Any of the caught reflection errors falls back to the path built under the
                // default storage root; a null return from the call instead falls through to the
                // alternate mounts below.
                Method m = Context.class.getMethod("getExternalFilesDir", String.class);
                ext = (File) m.invoke(context, dirName);
            } catch (NoSuchMethodException | IllegalArgumentException | IllegalAccessException
                    | InvocationTargetException e) {
                ext = buildDirPath(context, Environment.getExternalStorageDirectory(), dirName);
            }
        }

        if (null == ext) {
            // Reached when nothing was found above or storage is unmounted; the first alternate
            // that exists, is a directory, and is readable and writable wins.
            for (int i = 0; i < ALTERNATE_SDCARD_MOUNTS.length; i++) {
                File mount = new File(ALTERNATE_SDCARD_MOUNTS[i]);
                if (mount.exists() && mount.isDirectory() && mount.canRead() && mount.canWrite()) {
                    ext = buildDirPath(context, mount, dirName);
                    break;
                }
            }
        }

        // Creates the directory if it is missing; a failed mkdirs makes the method return null.
        if (ext != null && !ext.exists()) {
            if (!ext.mkdirs()) return null;
        }

        return ext;
    }

    private static File buildDirPath(Context context, File extRoot, String dirName) {
        File dir;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.setLength(0);
        // E.g. root /sdcard and dirName cache give /sdcard/Android/data/<package>/files/cache.
        stringBuilder.append(EXT_STORAGE_ROOT_PREFIX)
                .append(context.getPackageName())
                .append(EXT_STORAGE_ROOT_SUFFIX)
                .append(dirName);
        dir = new File(extRoot, stringBuilder.toString());
        return dir;
    }

    /**
     * Clear the directory
     * @param context context
     * @param dirName the dir to be cleared
     */
    public static void clearSDDir(Context context, String dirName) {
        // getSDCardDir creates the directory if it is missing, so an absent directory is made and
        // then removed.
        File dir = getSDCardDir(context, dirName);
        if (dir == null) {
            return;
        }
        File[] files = dir.listFiles();
        // Deletes only direct children; File.delete fails on a non-empty subdirectory, which is
        // logged, and the final delete of dir then fails too.
        for(File f : files) {
            boolean deleteResult = f.delete();
            if (!deleteResult) {
                GLogger.e(TAG, "Delete file failed!");
            }
        }
        boolean deleteResult = dir.delete();
        if (!deleteResult) {
            GLogger.w(TAG, "Delete file failed!");
        }
    }

}
