/*
 * Computes a content tag for a file from its SHA-1 digest and formats second counts as Chinese
 * date text. getQETAG calls getFileSHA1, which streams the file through the digest, then prefixes
 * one byte and Base64-encodes the result; getTime stands apart from both.
 */
package us.renbenix.following_shot.network;

import android.util.Base64;

import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Utils {

    /**
     * 计算文件的 ETag：0x16 前缀加文件 SHA1，再做 URL 安全的 Base64 编码
     *
     * @param path 文件路径
     * @return ETag 字符串，读取文件失败时返回 null
     */
    public static String getQETAG(String path) {

        byte[] sha1 = null;//此处读取文件的SHA1算法的hash值
        try {
            sha1 = getFileSHA1(path);
        } catch (IOException e) {
            CrashReport.postCatchedException(e);
            e.printStackTrace();
            return null;
        }
        // A null digest comes only from getFileSHA1 not finding SHA-1, and becomes an exception
        // here rather than a null return.
        if (sha1 == null) {
            throw new IllegalArgumentException("SHA1 must not be empty!");
        }
        if (sha1.length != 20) {
            throw new IllegalArgumentException("SHA1 length must be 20! Current length:" + sha1.length);
        }

        // One prefix byte plus the 20-byte digest gives 21 bytes, a multiple of 3, so the URL-safe
        // encoding is always 28 characters with no padding or line break.
        byte[] buf = new byte[21];
        buf[0] = 0x16;
        System.arraycopy(sha1, 0, buf, 1, 20);
        String S = Base64.encodeToString(buf, Base64.URL_SAFE | Base64.NO_WRAP);


        return S;
    }

    public static byte[] getFileSHA1(String fileName) throws IOException {
        File file = new File(fileName);
        FileInputStream in = new FileInputStream(file);
        MessageDigest messagedigest;
        try {
            messagedigest = MessageDigest.getInstance("SHA-1");
            byte[] buffer = new byte[64 * 1024];
            int length = -1;
            // Reads in 64 KiB chunks, so a 100 KiB file gives reads of 65536 and 36864 bytes. A
            // missing file fails in the stream constructor, before the try, so finally runs only
            // on an opened stream.
            while ((length = in.read(buffer)) > 0) {
                messagedigest.update(buffer, 0, length);
            }
            return messagedigest.digest();
        } catch (NoSuchAlgorithmException e) {
            CrashReport.postCatchedException(e);
            e.printStackTrace();
        }catch (OutOfMemoryError e){
            CrashReport.postCatchedException(e);
            e.printStackTrace();
            throw e;
        }finally {
            in.close();
        }
        return null;
    }


    public static String getTime(String stime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日HH时mm分");
        long l = Long.valueOf(stime);
        int i = Integer.parseInt(stime);
        // i times the long literal is computed in long, so seconds become milliseconds without int
        // overflow; a non-numeric string throws NumberFormatException.
        return sdf.format(new Date(i * 1000l));
    }
}
