/*
 * A singleton of stateless file helpers covering existence checks, creating files and directories,
 * recursive copy and delete, stream and channel copies, MD5 hashing, filesystem capacity via
 * StatFs, GBK text reading and writing, renaming and clearing write permission. Most methods
 * report failure by returning false, an empty string or an empty buffer after printing or logging
 * the exception, rather than throwing it. copyDir recurses and hands each regular file to
 * copyToFile. Every delete method recurses into subdirectories through deleteDirectory. Streams
 * are closed in finally blocks, through LibIOUtils.closeQuietly or by calling close directly.
 */
package us.renbenix.pat360.basemodule.utils

import android.os.StatFs
import app.logging.AppLogger
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.math.BigInteger
import java.nio.channels.FileChannel
import java.nio.charset.Charset
import java.security.MessageDigest

object FileUtil {
    fun checkExist(sFile: File?): Boolean {
        // False for a null reference, a missing path or a directory; only an existing regular file
        // passes.
        return if (sFile == null || !sFile.exists() || !sFile.isFile) {
            false
        } else true
    }

    fun checkExist(sFileName: String?): Boolean {
        try {
            // A null name makes the File constructor throw NullPointerException, which is caught
            // below, so the method returns false.
            val f = File(sFileName)
            if (f.exists() && f.isFile) {
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }

    fun checkOrCreateDirectory(dir: String): Boolean {
        val target = File(dir)
        // Returns true whenever the path exists, even when it is a regular file; otherwise it
        // returns the mkdirs result, and mkdirs also creates missing parents.
        return if (target.exists()) {
            true
        } else {
            target.mkdirs()
        }
    }

    /**
     * True only when this call creates the file; an existing file and an IOException both give
     * false.
     */
    fun checkOrCreateFile(fimePathAndName: String?): Boolean {
        val file = File(fimePathAndName)
        if (!file.exists()) {
            try {
                var pFile = file.parentFile
                if (pFile != null) {
                    // The mkdirs result is ignored; if the parent still cannot be made,
                    // createNewFile throws and the catch returns false.
                    pFile.mkdirs()
                }

                return file.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
        return false
    }

    /**
     * Copies recursively, joining names with "/". False if the source cannot be listed or any copy
     * fails.
     */
    fun copyDir(sourceDir: String,
                destDir: String): Boolean {
        val fFile = File(sourceDir)
        // listFiles returns null when the source is not a directory or cannot be read.
        val file = fFile.listFiles() ?: return false
        File(destDir).mkdirs()
        var success = true
        // The loop does not stop at a failure, so every entry is attempted and success records
        // whether any copy failed.
        for (tmp in file) {
            val sName = tmp.name
            val frompath = "" + sourceDir + "/" + sName
            val despath = "" + destDir + "/" + sName
            if (tmp.isFile) {
                if (!copyToFile(frompath, despath)) success = false
            } else {
                if (!copyDir(frompath, despath)) success = false
            }
        }
        return success
    }

    /**
     * Copies in 4 KiB chunks and reports (bytesCopied, sourceLength) after each chunk, then once
     * more as (length, length). For example, a 10000-byte file reports 4096, 8192 and 10000, then
     * 10000 again.
     */
    fun copyFile(srcPath: String, distPath: String, processListener: ((Long, Long) -> Unit)? = null): Boolean {
        //check src write des
        var fos: FileOutputStream? = null
        var fis: FileInputStream? = null
        try {
            // A missing source makes this constructor throw FileNotFoundException, an IOException,
            // so the catch below returns false.
            fis = FileInputStream(srcPath)
            val srcFile = File(srcPath)
            val srcLen = srcFile.length()
            if (!srcFile.exists()) {
                //no src
                return false
            }
            val distFile = File(distPath)
            val distFileParent = distFile.parentFile
            if (distFileParent != null && !distFileParent.exists()) {
                if (!distFileParent.mkdirs()) {
                    //can not create des dir
                    return false
                }
            }
            fos = FileOutputStream(distPath)
            val size = 1024 * 4
            val buf = ByteArray(size)
            var readSize = 0
            var copyFileSize = 0L
            // The loop ends when read returns -1 at end of stream. A zero-length source writes
            // nothing and gives a single final callback of (0, 0).
            do {
                readSize = fis.read(buf)
                if (readSize > 0) {
                    fos.write(buf, 0, readSize)
                    copyFileSize += readSize
                    processListener?.invoke(copyFileSize, srcLen)
                }
            } while (readSize > 0)
            processListener?.invoke(srcLen, srcLen)

        } catch (e: IOException) {
            AppLogger.warn(TAG, "copyFile e = " + e.message + " " + e, e)
            return false
        } finally {
            // This runs on every exit, including the early returns, so both streams are closed.
            LibIOUtils.closeQuietly(fos)
            LibIOUtils.closeQuietly(fis)
        }
        return true

    }

    fun copyToFile(srcFile: String?, desFile: String?): Boolean {
        val f = File(srcFile)
        if (f.isFile) {
            var fis: FileInputStream? = null
            try {
                fis = FileInputStream(f)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
                return false
            }

            val desF = File(desFile)
            var fos: FileOutputStream? = null
            try {
                // Passing false for append overwrites any existing destination.
                fos = FileOutputStream(desF, false)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
                LibIOUtils.closeQuietly(fis)
                return false
            }

            // The buffer is sized to the whole file, so memory use grows with the file size.
            val buffer = ByteArray(f.length().toInt())
            try {
                fis.read(buffer)
                fos.write(buffer)
            } catch (e: IOException) {
                e.printStackTrace()
                // The finally block still closes both streams before this false is returned.
                return false
            } finally {
                LibIOUtils.closeQuietly(fis)
                LibIOUtils.closeQuietly(fos)
            }

            // True here means the streams opened and the read and write completed.
            return true
        }
        return false
    }

    /**
     * Deletes a single file, or empties a directory while keeping the directory itself. A missing
     * path counts as success.
     */
    fun deleteChildFile(path: String?): Boolean {
        val target = File(path)

        if (!target.exists()) {
            return true
        }

        if (target.isFile) {
            return if (target.exists()) {
                target.delete()
            } else {
                true
            }
        }

        // A directory whose listing cannot be read gives false.
        val files = target.listFiles() ?: return false
        // Stops at the first failed deletion, which leaves any later entries in place.
        for (file in files) {
            if (file.isDirectory) {
                if (!deleteDirectory(file.absolutePath)) {
                    return false
                }
            } else {
                if (!file.delete()) {
                    return false
                }
            }
        }

        return true
    }

    /**
     * Differs from deleteChildFile in that a regular file or a missing path both return false,
     * because listFiles gives null for them.
     */
    fun deleteContent(path: String?): Boolean {
        val target = File(path)
        if (target.isFile) {
            return false
        }
        val listFile = target.listFiles() ?: return false

        val files = listFile
        for (file in files) {
            if (file.isDirectory) {
                if (!deleteDirectory(file.absolutePath)) {
                    return false
                }
            } else {
                if (!file.delete()) {
                    return false
                }
            }
        }

        return true
    }

    /**
     * Works depth-first: it deletes the children, then the directory itself, because File.delete
     * cannot remove a directory that still has entries.
     */
    fun deleteDirectory(path: String?): Boolean {
        val target = File(path)

        if (!target.exists()) {
            return true
        }

        if (target.isFile) {
            return if (target.exists()) {
                target.delete()
            } else {
                true
            }
        }

        val files = target.listFiles() ?: return false
        for (file in files) {
            if (file.isDirectory) {
                if (!deleteDirectory(file.absolutePath)) {
                    return false
                }
            } else {
                if (!file.delete()) {
                    return false
                }
            }
        }

        // The result depends on removing the now-empty directory.
        return target.delete()
    }

    /**
     * Behaves like deleteChildFile, but a null listing is judged by whether the path still exists.
     */
    fun deleteDirectoryContent(path: String?): Boolean {
        val target = File(path)
        if (target.isFile) {
            return if (target.exists()) {
                target.delete()
            } else {
                true
            }
        }

        // A missing path gives true, while an existing directory that cannot be listed gives
        // false.
        val files = target.listFiles() ?: return !target.exists()
        for (file in files) {
            if (file.isDirectory) {
                if (!deleteDirectory(file.absolutePath)) {
                    return false
                }
            } else {
                if (!file.delete()) {
                    return false
                }
            }
        }

        return true
    }

    fun fileCopyWithFileChannel(fromFile: File, toFile: File?): Boolean {
        if (!fromFile.exists()) {
            return false
        }

        var fis: FileInputStream? = null
        var ifc: FileChannel? = null

        var fos: FileOutputStream? = null
        var ofc: FileChannel? = null

        try {
            fis = FileInputStream(fromFile)
            fos = FileOutputStream(toFile)
            ifc = fis!!.channel
            ofc = fos!!.channel
            // Copies from position 0 over the full source size, repeating transferTo until every
            // byte is moved. The destination stream truncates any existing file.
            val total = ifc!!.size()
            var position = 0L
            while (position < total) {
                val moved = ifc.transferTo(position, total - position, ofc)
                // A transfer of zero bytes ends the copy with false, so the loop cannot spin
                // without making progress.
                if (moved <= 0) {
                    return false
                }
                position += moved
            }
        } catch (e: IOException) {
            e.printStackTrace()

            return false
        } finally {
            try {
                fis?.close()
                ifc?.close()
                fos?.close()
                ofc?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
        return true
    }

    /**
     * Maps the whole file read-only and computes its MD5 over that mapping.
     */
    fun getMd5ByFilePath(filePath: String?): String {
        var value: String? = null
        val file = File(filePath)
        var fis: FileInputStream? = null
        try {
            fis = FileInputStream(file)
            val byteBuffer = fis.channel.map(FileChannel.MapMode.READ_ONLY, 0, file.length())
            val md5 = MessageDigest.getInstance("MD5")
            md5.update(byteBuffer)
            // A signum of 1 keeps the digest positive. toString(16) drops leading zeros, so the
            // result can be shorter than 32 hex characters.
            val bi = BigInteger(1, md5.digest())
            value = bi.toString(16)

            return value
        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure, including a missing file, returns an empty string.
            return ""
        } finally {
            try {
                fis?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Gives the total capacity, not the free space, of the filesystem holding the path, in whole
     * GiB because integer division truncates. For example, 4096-byte blocks × 15,000,000 blocks =
     * 61,440,000,000 bytes, which gives 57.
     */
    fun getSize(path: String?): Long {
        val file = File(path)
        val statf = StatFs(file.path)
        val blockSize = statf.blockSizeLong
        val totalBlocks = statf.blockCountLong
        val size = blockSize * totalBlocks
        return size / 1024 / 1024 / 1024
    }

    fun getSizeMB(path: String?): Long {
        val file = File(path)
        val statf = StatFs(file.path)
        val blockSize = statf.blockSizeLong
        val totalBlocks = statf.blockCountLong
        // This also divides by 1024 three times, so it returns the same GiB figure as getSize.
        return blockSize * totalBlocks / 1024 / 1024 / 1024
    }

    /**
     * Decodes the file as GBK. readLine strips line endings and the lines are appended with no
     * separator, so "a\nb" becomes "ab". A missing file gives an empty buffer, and an error during
     * reading returns whatever text was already read.
     */
    fun readTextFile(filePathAndName: String?): StringBuffer {
        var inputStream: FileInputStream? = null
        var inFile: InputStreamReader? = null
        var bufferedReader: BufferedReader? = null
        var textFile = StringBuffer()

        try {
            val file = File(filePathAndName)
            if (file.isFile && file.exists()) {
                inputStream = FileInputStream(file)
                inFile = InputStreamReader(inputStream, "GBK")
                bufferedReader = BufferedReader(inFile)
                var data: String? = null
                while (bufferedReader.readLine().also { data = it } != null) {
                    textFile.append(data)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                bufferedReader?.close()
                inFile?.close()
                inputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
        return textFile
    }

    /**
     * The path is joined to each name with no separator, so it must end with one. False when the
     * names are equal, the source is missing or the target already exists.
     */
    fun renameFile(path: String, oldname: String, newname: String): Boolean {
        if (oldname != newname) {
            val oldfile = File(path + oldname)
            val newfile = File(path + newname)

            if (!oldfile.exists()) {
                return false
            } else if (newfile.exists()) {
                return false
            } else {
                return oldfile.renameTo(newfile)
            }
        }
        return false
    }

    fun setOnlyRead(filePathAndName: String?) {
        val txtFile = File(filePathAndName)
        if (txtFile.exists()) {
            // The setWritable result is ignored, so the caller gets no sign of success.
            txtFile.setWritable(false)
        }
    }

    /**
     * Creates a missing file, but not its parent directories, then overwrites it with the content
     * encoded as GBK. use closes the stream even when write throws.
     */
    fun writeTextToFile(content: String, filePathAndName: String?): Boolean {
        val file = File(filePathAndName)
        try {
            if (!file.exists()) {
                file.createNewFile()
            }

            FileOutputStream(file).use { out ->
                val charset = Charset.forName("GBK")
                val buffer = content.toByteArray(charset)
                out.write(buffer)
                out.flush()
            }
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }

    }
}
