/*
 * Static helpers for Android local storage: creating directories, copying files, trees and
 * streams, deleting files and trees, reading text and saving bitmaps as JPEG. Recursive copy and
 * delete walk a directory tree by calling themselves on each child. copyFile creates the target's
 * parent through ensureDirExists before it writes. Most helpers log or return false on bad input,
 * while copy and read helpers throw IOException. The storage root path is read once, when the
 * class loads.
 */
package app.file;

import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

import logging.Logger2;

public final class FileUtils {
    private static final String logTag = "d";
    /**
     * Resolved once at class load from Environment, so a storage root that changes later is not
     * picked up here.
     */
    public static final String externalStorageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static final String cameraDirectory = externalStorageRoot + "/Camera360";

    /**
     * 确认目录存在
     *
     * @param file 确认的目录文件描述
     * @return 成功确认返回true，否则false
     */
    public static boolean ensureDirExists(File file) {
        if (file == null) {
            return false;
        }
        // A path that is not yet a directory goes to mkdirs, which also creates missing parents.
        // It returns false if the path exists as a regular file or creation fails.
        if (!file.isDirectory()) {
            return file.mkdirs();
        } else {
            return true;
        }
    }

    /**
     * 确认指定目录存在
     *
     * @param path 指定目录的完整路径
     * @return 确认结果成功返回true，否则false
     */
    public static boolean ensureDirExistsAt(String path) {
        if (path == null) {
            return false;
        }
        return ensureDirExists(new File(path));
    }

    /**
     * 关闭输入流
     *
     * @param input 关闭的输入流
     * @throws IOException 关闭失败时抛出
     */
    public static void closeInputStream(InputStream input) throws IOException {
        if (input != null) {
            input.close();
        }
    }

    /**
     * 关闭输出流
     *
     * @param output 关闭的输出流
     * @throws IOException 关闭失败时抛出
     */
    public static void closeOutputStream(OutputStream output) throws IOException {
        if (output != null) {
            output.close();
        }
    }

    /**
     *   拷贝目录或文件
     */
    public static void copyDirectory(File src, File target) throws IOException {
        String[] files;
        Logger2.debug(logTag ,"Copy from: " + src.getAbsolutePath() + " to: " + target.getAbsolutePath());
        // A source directory is mirrored by creating the target directory and recursing on each
        // child under the same name. An empty source directory therefore still produces an empty
        // target directory.
        if (src.isDirectory()) {
            ensureDirExists(target);
            files = src.list();
            if (files == null || files.length == 0) {
                Logger2.debug(logTag ,"files is empty and can't do copy");
                return;
            }
            String[] strArr = files;
            for (String str : strArr) {
                String subPath = str;
                copyDirectory(new File(src, subPath), new File(target, subPath));
            }
            return;
        }
        Logger2.debug(logTag ,"Copy file from: " + src.getAbsolutePath() + " to: " + target.getAbsolutePath());
        // A non-directory source is copied as one file, so copyFile raises FileNotFoundException
        // if the source does not exist.
        copyFile(src, target);
    }

    public static void copyFile(File source, File target) throws IOException {

        File pFile = target.getParentFile();
        // The parent folder must exist before FileOutputStream opens the target, or opening it
        // would fail.
        if (!ensureDirExists(pFile)) {
            throw new IOException("Create Folder(" + pFile.getAbsolutePath() + ") Failed!");
        }
        // The input is opened before the try block. If opening the output then fails, the finally
        // block still closes this input, since closing a null output does nothing.
        InputStream in = new BufferedInputStream(new FileInputStream(source));
        OutputStream out = null;
        try {
            byte[] buff;
            int c;
            out = new BufferedOutputStream(new FileOutputStream(target));
            buff = new byte[8192];
            while (true) {
                c = in.read(buff);
                if (c == -1) {
                    break;
                }
                out.write(buff, 0, c);
            }
            out.flush();
        } finally {
            // The nested finally closes the input even when closing the output throws.
            try {
                closeOutputStream(out);
            } finally {
                closeInputStream(in);
            }
        }
    }

    public static void copyFileByPath(String sourcePath, String targetPath) throws IOException {
        if (sourcePath == null || targetPath == null) {
            throw new IOException("path is Null, srcPath=" + sourcePath + ",destPath=" + targetPath);
        }
        copyFile(new File(sourcePath), new File(targetPath));
    }

    /**
     * Copy all remaining data from the input stream to the output stream
     * using an 8 KB buffer.
     */
    public static void copyStream(InputStream is, OutputStream os) throws IOException {

        final int buffer_size = 1024 * 8;
        byte[] bytes = new byte[buffer_size];
        // The whole 8192-byte buffer is offered to each read. Neither stream is flushed or closed
        // here.
        copyStreamWithBuffer(is, os, bytes, buffer_size);
    }

    /**
     * Copy all remaining data from the input stream to the output stream,
     * reading at most bufferSize bytes at a time into the given buffer.
     */
    public static void copyStreamWithBuffer(InputStream is, OutputStream os,
                                            byte[] buffer, int bufferSize) throws IOException {
        int count;
        while (true) {
            // bufferSize must not exceed buffer.length, or InputStream.read throws
            // IndexOutOfBoundsException. Reading stops only at end of stream (-1), and the caller
            // keeps ownership of both streams.
            count = is.read(buffer, 0, bufferSize);
            if (count == -1) {
                break;
            }
            os.write(buffer, 0, count);
        }
    }

    /**
     * Write a stream to destFile, replacing an existing file.
     * Read or write errors are printed and false is returned; false is
     * also returned when the file cannot be opened, flushed or closed.
     */
    public static boolean writeStreamToFile(InputStream is, File destFile) {
        FileOutputStream fos;
        try {
            if (destFile.exists()) {
                // A failed delete is only logged, because FileOutputStream truncates the existing
                // file anyway.
                if (!destFile.delete()) {
                    Logger2.warn(logTag ,"Delete file failed!");
                }
            }

            fos = new FileOutputStream(destFile);
            byte[] buffer = new byte[1024 * 4];
            int count;
            // A read or write failure here returns false, even if partial content was written. The
            // input stream is left open for the caller.
            try {
                // With a non-empty buffer, read blocks until it returns at least one byte or -1,
                // so the >= 0 test ends the loop only at end of stream.
                while ((count = is.read(buffer)) >= 0) {
                    fos.write(buffer, 0, count);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                // Flush and close run even after a copy error. sync() pushes the bytes to the
                // storage device, and a sync failure is ignored. A failure to open, flush or close
                // reaches the outer catch and returns false.
                fos.flush();
                try {
                    fos.getFD().sync();
                } catch (IOException e) {
                }
                fos.close();
            }
            return true;
        } catch (IOException e1) {
            return false;
        }
    }

    /**
     * 删除文件
     *
     * @param file 要删除的文件或目录
     */
    public static void deleteFile(File file) {

        if (null == file || !file.exists()) {
            Logger2.error(logTag ,"File is null or not exist, delete file fail!");
            return;
        }

        // File.delete fails on a non-empty directory, so the children are removed first. If
        // listFiles returns null for an unreadable directory, the delete below fails and only
        // logs.
        if (file.isDirectory()) {
            deleteFiles(file.listFiles());
        }

        if (!file.delete()) {
            String path = file.getPath();
            Logger2.info(logTag ,"delete (" + path + ") failed!");
        }
    }

    public static void deleteFileByPath(String pathName) {
        // An empty path is rejected like null, so new File("") is never deleted.
        if (pathName == null || "".equals(pathName)) {
            Logger2.error(logTag ,"File path is null or not exist, delete file fail!");
            return;
        }

        deleteFile(new File(pathName));
    }

    /**
     * 删除一系列文件
     *
     * @param files 要删除的文件或目录
     */
    public static void deleteFiles(File[] files) {
        // An empty directory reaches this branch through deleteFile and logs an error, but the
        // caller still deletes the directory afterwards.
        if (null == files || files.length == 0) {
            Logger2.error(logTag ,"Files is null or empty, delete fail!");
            return;
        }
        for (File file : files) {
            deleteFile(file);
        }
    }

    /**
     * Read an entire file to a string.
     */
    public static String readFileToString(File file) throws IOException {

        BufferedReader br = null;

        long fileLen = file.length();
        // The capacity hint is capped at 32767 chars so a large file does not preallocate a huge
        // builder. The builder grows as needed, and the cap keeps the int cast in range.
        if (fileLen > Short.MAX_VALUE) {
            fileLen = Short.MAX_VALUE;
        }
        StringBuilder contents = new StringBuilder((int) fileLen);

        try {
            br = new BufferedReader(new InputStreamReader(
                    new FileInputStream(file), "utf-8"));

            String line = null;
            // readLine strips "\n", "\r" and "\r\n", and each line is re-joined with "\n". Line
            // endings are therefore normalized.
            while ((line = br.readLine()) != null) {
                contents.append(line).append('\n');
            }
            if (contents.length() > 0) {
                // Drops the final added '\n'. For a file holding "a\nb\n", the lines "a" and "b"
                // build "a\nb\n", and the result is "a\nb". The file's own trailing newline is
                // lost.
                contents.deleteCharAt(contents.length() - 1);
            }
        } finally {
            if (br != null) {
                br.close();
            }
        }
        return contents.toString();
    }

    /**
     * 将bitmap save到本地存储filePath下。
     *
     * @param filePath        保存文件的完整路径(包含文件名)
     * @param bitmap2Save     需要保存的Bitmap对象
     * @param qualityPercents 图片质量百分比[0-100] 100是原图
     * @return 保存成功返回true，否则false
     */
    public static boolean saveBitmap(String filePath, Bitmap bitmap2Save, final int qualityPercents)
            throws IOException, IllegalArgumentException {

        // Empty path or null bitmap returns false rather than throwing.
        if (TextUtils.isEmpty(filePath) || bitmap2Save == null) {
            return false;
        }
        boolean ret = false;
        OutputStream os = null;

        try {

            // Creates or truncates the file. Only FileNotFoundException is turned into false; an
            // IOException from flush or close propagates.
            os = new FileOutputStream(filePath);
            // If compress reports failure, the result stays false. qualityPercents is passed
            // straight to compress, which throws IllegalArgumentException outside 0..100.
            if (bitmap2Save.compress(Bitmap.CompressFormat.JPEG, qualityPercents, os)) {
                os.flush();
                ret = true;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ret = false;
        } finally {
            closeOutputStream(os);
        }
        return ret;
    }
}
