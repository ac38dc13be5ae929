/*
 * Locates external storage and an app-specific directory on it, reports total and free space, and
 * can empty that directory. Paths and sizes start from getSDCardPath, which requires the storage
 * to be mounted. getSDCardDir prefers getExternalFilesDir, called by reflection. It falls back to
 * a path built under the storage root and then to a list of alternate mount points, and it creates
 * the directory it returns. clearSDDir goes through getSDCardDir, so it may create the directory
 * just before deleting it.
 */
package us.renbenix.mix.toolkit.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.renbenix.Camera360Lib.log.GLogger;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 通用的获取SD卡路径的方法
 */
public final class SDCardUtils {
    private static final String TAG = "SDCardUtils";
    /**
     * Captured once at class load; getSDCardDir asks Environment again instead of using this
     * value.
     */
    public static final File EXTERNAL_STORAGE_DIRECTORY = Environment.getExternalStorageDirectory();

    /**
     * Together with buildDirPath these give <root>/Android/data/<package>/files/<suffix>.
     */
    private static final String EXT_STORAGE_ROOT_PREFIX = "/Android/data/";
    private static final String EXT_STORAGE_ROOT_SUFFIX = "/files/";
    /**
     * Tried in order by getSDCardDir; the first existing, readable and writable directory wins.
     */
    private static final String[] ALTERNATE_SDCARD_MOUNTS = {
            "/emmc", "/sdcard/ext_sd", "/sdcard-ext", "/sdcard/sd", "/sdcard/sdcard",};

    private SDCardUtils() {
    }

    /**
     * @return 当前SD所在路径
     */
    public static String getSDCardPath() {
        String dir = null;
        // Null when storage is not mounted, which the size methods treat as having no storage.
        if (hasSDCard()) {
            if (null != EXTERNAL_STORAGE_DIRECTORY) {
                dir = EXTERNAL_STORAGE_DIRECTORY.getPath();
            }
        }
        return dir;
    }

    /**
     * @return SD卡总容量
     */
    @SuppressWarnings("deprecation")
    public static long getTotalStorage() {
        final String dir = getSDCardPath();
        if (dir == null) {
            // -1 marks no storage; the long cast happens before multiplying, so block count times
            // block size is computed in long and does not overflow int.
            return -1;
        }
        StatFs sf = new StatFs(dir);
        return (long) sf.getBlockCount() * sf.getBlockSize();
    }

    /**
     * 得到SD卡可用容量
     */
    @SuppressWarnings("deprecation")
    public static long getAvailableStorage() {
        final String dir = getSDCardPath();
        if (dir == null) {
            // Returns 0 without storage or on any exception, -1 if the path is a file, and -2 if
            // it does not exist.
            return 0;
        }
        try {
            File file = new File(dir);
            if (file.isFile()) {
                GLogger.e(TAG, " path is a file !!!!!!!");
                return -1;
            }else if(!file.exists()){
                GLogger.e(TAG, " path not exits !!!!!!!");
                return -2;
            }
            final StatFs stat = new StatFs(dir);
            return (long) (stat.getAvailableBlocks()) * stat.getBlockSize();
        } catch (Exception e) {
            GLogger.i(TAG, e);
        }

        return 0;
    }

    /**
     * @return SD卡是否已装载
     */
    public static boolean hasSDCard() {
        // Only the fully mounted state counts; read-only and other states return false.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    /**
     * 获取外置存储上的应用目录，不存在时创建
     */
    public static File getSDCardDir(Context context, String dir_suffix) {
        String state = Environment.getExternalStorageState();
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            try {
                // Any reflection failure falls back to the built path under the storage root; if
                // the call itself returns null, the alternate mounts are tried next.
                Method getExternalFilesDir = Context.class.getMethod("getExternalFilesDir", new Class[]{String.class});
                dir = (File) getExternalFilesDir.invoke(context, new Object[]{dir_suffix});
            } catch (NoSuchMethodException ignored) {
                dir = buildDirPath(context, Environment.getExternalStorageDirectory(), dir_suffix);
            } catch (IllegalArgumentException ignored) {
                dir = buildDirPath(context, Environment.getExternalStorageDirectory(), dir_suffix);
            } catch (IllegalAccessException ignored) {
                dir = buildDirPath(context, Environment.getExternalStorageDirectory(), dir_suffix);
            } catch (InvocationTargetException ignored) {
                dir = buildDirPath(context, Environment.getExternalStorageDirectory(), dir_suffix);
            }
        }

        if (dir == null) { // Did not find one
            for (int i = 0, mountsSize = ALTERNATE_SDCARD_MOUNTS.length; i < mountsSize; i++) {
                File tuple = new File(ALTERNATE_SDCARD_MOUNTS[i]);
                if (tuple.exists() && tuple.isDirectory()) {
                    if ((tuple.canRead() && tuple.canWrite())) {
                        dir = buildDirPath(context, tuple, dir_suffix);
                        break;
                    }
                }
            }
        }

        // A missing directory is created; if mkdirs fails the caller gets null rather than a path
        // that does not exist.
        if (dir != null) {
            if (!dir.exists()) {
                boolean canFileExists = dir.mkdirs();
                if (!canFileExists) {
                    dir = null;
                }
            }
        }

        return dir;
    }

    private static File buildDirPath(Context context, File tuple, String dir_suffix) {
        // Example: root /emmc, package a.b and suffix cache give
        // /emmc/Android/data/a.b/files/cache.
        StringBuilder sb = new StringBuilder();
        sb.setLength(0);
        sb.append(EXT_STORAGE_ROOT_PREFIX)
                .append(context.getPackageName())
                .append(EXT_STORAGE_ROOT_SUFFIX)
                .append(dir_suffix);
        return new File(tuple, sb.toString());
    }

    public static void clearSDDir(Context context, String dir_suffix) {
        File dir = SDCardUtils.getSDCardDir(context, dir_suffix);
        if (dir == null) {
            return;
        }
        // Only direct children are deleted; File.delete fails on a non-empty subdirectory, which
        // is logged and then also makes the final directory delete fail.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                boolean canDelFileTip = file.delete();
                if (!canDelFileTip) {
                    GLogger.e(TAG, "Delete file failed!");
                }
            }
        }
        boolean canDelDirTip = dir.delete();
        if (!canDelDirTip) {
            GLogger.w(TAG, "Delete file failed!");
        }
    }
}
