/*
 * Builds a URL-safe Base64 tag for a file. It streams the file through SHA-1 in 64 KiB chunks,
 * puts one flag byte before the digest, and encodes the result without line wrapping. If the file
 * cannot be read, the error is reported to Bugly and null is returned.
 */
package us.renbenix.pat360.obverio.utils;

import android.util.Base64;

import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EtagUtils {

    public static String getQETAG(String key) {
        byte[] sha1;
        try {
            sha1 = getFileSHA1(key);
        } catch (IOException e) {
            CrashReport.postCatchedException(e);
            e.printStackTrace();
            return null;
        }

        // getFileSHA1 returns null when SHA-1 is unavailable, so that case becomes an exception
        // here instead of a null result.
        if (sha1 == null) {
            throw new IllegalArgumentException("SHA1 must not be empty!");
        }
        if (sha1.length != 20) {
            throw new IllegalArgumentException("SHA1 length must be 20! Current length:" + sha1.length);
        }
        // 21 bytes encode to exactly 28 Base64 characters with no padding, because 21 is a
        // multiple of 3.
        byte[] buffer = new byte[sha1.length + 1];
        buffer[0] = 0x16; // flag:0x16
        System.arraycopy(sha1, 0, buffer, 1, sha1.length);
        return Base64.encodeToString(buffer, Base64.URL_SAFE | Base64.NO_WRAP);
    }

    private static byte[] getFileSHA1(String key) throws IOException {

        File file = new File(key);
        byte[] sha1 = null;
        try (FileInputStream in = new FileInputStream(file)) {
            MessageDigest sha = MessageDigest.getInstance("SHA-1");
            byte[] buffer = new byte[64 * 1024];
            int size;
            while ((size = in.read(buffer)) > 0) {
                sha.update(buffer, 0, size);
            }
            sha1 = sha.digest();
        } catch (NoSuchAlgorithmException e) {
            CrashReport.postCatchedException(e);
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            CrashReport.postCatchedException(e);
            e.printStackTrace();
            // The error is reported but then rethrown, so it still reaches the caller.
            throw e;
        }

        return sha1;
    }
}
