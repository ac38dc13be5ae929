package app.file;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import logging.Logger2;

public class ZipUtils {
    private static final String logTag = "g";

    /**
     * outputDir is concatenated directly, so location must end with a path separator.
     */
    private static void createDirectory(String outputDir, String subDir) {
        File file = new File(outputDir + subDir);
        if (!(file.isDirectory() || file.mkdirs())) {
            Logger2.error(logTag ,"Create dir failed!");
        }
    }

    // An entry name with a ".." segment would be written outside the target location
    private static boolean isUnsafeEntryName(String name) {
        // Both separators are checked, since archives may use either.
        for (String part : name.split("[/\\\\]")) {
            if ("..".equals(part)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Entries are written to a temp file in location and then renamed, so a partially written file
     * never appears under its final name. IOExceptions are rethrown unchecked, and entries already
     * extracted stay in place.
     */
    public static void unzip(String zipFile, String location) {
        byte[] buffer = new byte[8192];
        File file = new File(location);
        FileInputStream fin = null;
        ZipInputStream zin = null;
        OutputStream out = null;
        File temp = null;
        try {
            fin = new FileInputStream(zipFile);
            zin = new ZipInputStream(fin);
            while (true) {
                // only a temp file of the entry being written is removed on failure
                temp = null;
                ZipEntry ze = zin.getNextEntry();
                if (ze == null) {
                    break;
                }
                Logger2.debug(logTag ,"Unzipping " + ze.getName());
                if (isUnsafeEntryName(ze.getName())) {
                    Logger2.error(logTag ,"Skip unsafe entry " + ze.getName());
                    continue;
                }
                if (ze.isDirectory()) {
                    createDirectory(location, ze.getName());
                    continue;
                }
                // The temp file is created inside location so that renameTo stays within one
                // filesystem.
                temp = File.createTempFile("decomp", ".tmp", file);
                out = new BufferedOutputStream(new FileOutputStream(temp));
                FileUtils.copyStreamWithBuffer(zin, out, buffer, 8192);
                zin.closeEntry();
                out.close();
                out = null;
                if (!temp.renameTo(new File(location + ze.getName()))) {
                    Logger2.error(logTag ,"Rename file failed!");
                }
            }
            zin.close();
        } catch (IOException ex) {
            Logger2.errorWithThrowable(logTag, ex);
            throw new RuntimeException(ex);
        } finally {
            if (temp != null) {
                try {
                    temp.delete();
                } catch (Exception e) {
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                }
            }
            if (zin != null) {
                try {
                    // Closing the entry before the file stream releases the inflater state even
                    // after a failure.
                    zin.closeEntry();
                } catch (Exception e) {
                }
            }
            if (fin != null) {
                try {
                    fin.close();
                } catch (Exception e) {
                }
            }
        }
    }
}
