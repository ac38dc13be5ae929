/*
 * Downloads a URL to a file by streaming it into a temporary file created in tmpDir, then renaming
 * that file onto the target. The target is replaced only after the whole body has been written.
 */
package app.bitmap;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import app.file.FileUtils;
import logging.Logger2;

public class FileDownloader {
	private static final String TAG = "d";
	public static void download(final String url, final File file, final File tmpDir) {
        InputStream input = null;
        OutputStream output = null;
        File tmp = null;
        boolean succeeded = false;
        try {
            tmp = File.createTempFile("download", ".tmp", tmpDir);
            input = new URL(url).openStream();
            output = new BufferedOutputStream(new FileOutputStream(tmp));
            FileUtils.copyStream(input, output);
            // Closing here flushes the buffered stream and releases the handle before the rename;
            // any error from the repeated close in finally is swallowed.
            output.close();
            if (file.exists() && !file.delete()) {
                Logger2.error(TAG, "Delete file failed!");
            }
            if (!tmp.renameTo(file)) {
                Logger2.error(TAG, "Rename file failed!");
            }
            succeeded = true;
        } catch (IOException e) {
            Logger2.errorWithThrowable(TAG, e);
            throw new RuntimeException(e);
        } finally {
            // the temp file is only removed when the download failed
            try {
                if (!succeeded && tmp != null) {
                    tmp.delete();
                }
            } catch (Exception e) {}
            try {
                if (input != null) {
                    input.close();
                }
            } catch (Exception e) {}
            try {
                if (output != null) {
                    output.close();
                }
            } catch (Exception e) {}
        }
    }
}
