/*
 * Extracts a zip archive into a folder, and packs a file into a zip beside it or in a given
 * folder. Extraction streams entries one at a time and creates parent folders as needed. It skips
 * any entry whose resolved path leaves the destination. Any failure prints the stack trace and
 * returns null.
 */
package us.renbenix.obverio.util.io

import zip.ZipUtils
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipInputStream

/**
 * 解压到 destinationPath
 * @return 返回压缩包内的顶层文件夹名，失败返回 null
 */
fun File.unzip(destinationPath: String): String? {
    val buffer = ByteArray(1024)
    var fileFolder: String? = null
    // The canonical form resolves ".." and links, so isInsideDir can compare plain path prefixes.
    val destinationDir = try {
        File(destinationPath + "/").canonicalFile
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }
    val zis = try {
        ZipInputStream(BufferedInputStream(FileInputStream(absoluteFile)))
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }
    try {
        zis.use {
            var zipEntry = zis.nextEntry
            while (zipEntry != null) {
                val fileName = zipEntry.name
                val filePath = destinationPath + "/" + fileName
                // Only the first entry that yields a name sets the folder: "docs/a.txt" and
                // "docs/" both give "docs", while a root file such as "a.txt" leaves it null for
                // the next entry to decide.
                if (fileFolder == null) {
                    val index = fileName.indexOf('/')
                    if (index > 0) {
                        fileFolder = fileName.substring(0, index)
                    } else {
                        if (zipEntry.isDirectory) {
                            fileFolder = fileName.trimEnd('/')
                        }
                    }
                }
                // Directory entries write nothing, and their folders appear only once a file
                // inside them is extracted.
                if (zipEntry.isDirectory) {
                    //是文件夹
                } else if (!isInsideDir(destinationDir, File(filePath))) {
                    // 路径超出目标文件夹，跳过该条目
                } else {
                    File(filePath).parentFile?.apply {
                        mkdirs()
                    }
                    FileOutputStream(filePath).use { output ->
                        var i: Int
                        // Copies the current entry in 1024-byte chunks until read returns -1 at
                        // the end of that entry.
                        while (zis.read(buffer).also { i = it } != -1) {
                            output.write(buffer, 0, i)
                        }
                    }
                }
                zipEntry = zis.nextEntry
            }
        }
        return fileFolder
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }
}

private fun isInsideDir(dir: File, target: File): Boolean {
    val dirPath = dir.path
    // The trailing separator keeps a sibling such as /out2 from matching /out. An entry "../x"
    // canonicalizes outside the destination and is rejected.
    val prefix = if (dirPath.endsWith(File.separator)) dirPath else dirPath + File.separator
    return target.canonicalFile.path.startsWith(prefix)
}

/**
 * @return 返回被压缩的文件全路径
 */
fun File.zip(dir: String? = null): String? {
    // Without dir, the zip sits beside the file, so /data/logs becomes /data/logs.zip.
    val zipFilePath = if (dir == null) {
        "${parent}${File.separator}${name}.zip"
    } else {
        "${dir}${File.separator}${name}.zip"
    }
    return try {
        ZipUtils.compress(absolutePath, zipFilePath, null)
        zipFilePath
    } catch (e: Throwable) {
        e.printStackTrace()
        null
    }
}
