package zip

import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Packs a file or a folder (with its subfolders) into one zip archive.
 */
object ZipUtils {
    /** Entries are named relative to [srcPath]'s parent, so the archive holds the folder itself. */
    fun compress(srcPath: String, zipPath: String, comment: String?) {
        val src = File(srcPath)
        val base = src.absoluteFile.parentFile
        ZipOutputStream(FileOutputStream(zipPath)).use { out ->
            comment?.let { out.setComment(it) }
            src.walkTopDown().forEach { file ->
                val name = file.relativeTo(base).invariantSeparatorsPath
                if (file.isDirectory) {
                    out.putNextEntry(ZipEntry("$name/"))
                } else {
                    out.putNextEntry(ZipEntry(name))
                    file.inputStream().use { it.copyTo(out) }
                }
                out.closeEntry()
            }
        }
    }
}
