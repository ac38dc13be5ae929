/*
 * File helpers built on FileUtil.copyFile. They cover single-file copies that clear any existing
 * target first, a recursive folder copy, and a gallery copy that announces the file to the media
 * scanner. There are also folder and free-name helpers, and a tree builder that serialises a
 * folder to JSON with Gson. The suspend copies switch to Dispatchers.IO; the other functions run
 * on the caller's thread.
 */
package us.renbenix.obverio.util.io

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.gson.Gson
import app.util.dropHead
import app.util.formatByteSize
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import us.renbenix.pat360.basemodule.utils.FileUtil

/**@suppress
 * 拷贝文件
 * @param targetPath 目标地址
 * */
suspend fun File.copyFileTo(targetPath: String): Boolean =
    withContext(Dispatchers.IO) {
        // Any existing file at the target is deleted and missing parent folders are created, so
        // the copy starts from an absent target.
        File(targetPath).apply {
            if (exists()) delete()

            val dFile = parentFile
            if (dFile != null && !dFile.exists()) {
                dFile.mkdirs()
            }
        }

        // The Boolean from FileUtil.copyFile is the function's result.
        FileUtil.copyFile(absolutePath, targetPath)
    }

/**
 * 递归拷贝文件夹
 * @param destDir 拷贝到的目标文件夹
 * */
fun String.copyDirectory(destDir: String): Boolean {
    // success stays true unless some copy fails, and the loop keeps going after a failure so the
    // remaining entries are still tried.
    var success = true
    (File(this).listFiles() ?: return false).forEach {
        // A null listFiles, as for a path that is not a readable folder, already returned false
        // above. Child paths are joined with '/', and subfolders recurse under the same rule.
        val filePath = this + '/' + it.name
        val dstFilePath = destDir + '/' + it.name
        if (it.isFile) {
            if (!FileUtil.copyFile(filePath, dstFilePath)) success = false
        } else {
            if (!filePath.copyDirectory(dstFilePath)) success = false
        }
    }
    // Returns false if any file or nested folder copy failed.
    return success
}

/**@suppress
 * 拷贝文件到相册中
 * */
internal suspend fun File.copyToGallery(targetDir: String, context: Context): Boolean {
    return withContext(Dispatchers.IO) {
        // Names ending in jpg or jpeg keep their name; the first two comparisons already ignore
        // case.
        val targetPath = if (extension.equals("jpg", true) ||
            extension.equals("jpeg", true)||
            extension.equals("JPG", true)||
            extension.equals("JPEG", true)
        ) {
            targetDir + File.separator + name
        } else {
            //非jpg格式的文件以.jpeg作为扩展名
            "$targetDir${File.separator}${nameWithoutExtension}.jpeg"
        }
        val targetFile = File(targetPath)
        // An existing file with the target name is removed first so the copy replaces it.
        if (targetFile.exists()) {
            targetFile.delete()
        }
        return@withContext if (FileUtil.copyFile(path, targetPath)) {
            val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + targetPath))
            context.sendBroadcast(intent)
            true
        } else false
    }
}

/**@suppress
 * 拷贝文件到指定的文件夹中
 * */
internal suspend fun File.copyFileToDir(targetDir: String): Boolean {
    return withContext(Dispatchers.IO) {
        // The file keeps its name in targetDir, and an existing file there is deleted. This
        // overwrites instead of renaming the way uniqueTargetFile does.
        val targetPath = targetDir + File.separator + name
        val targetFile = File(targetPath)
        if (targetFile.exists()) {
            targetFile.delete()
        }
        FileUtil.copyFile(absolutePath, targetPath)
    }
}

/**@suppress
 * 删除某个文件夹下的所有文件夹或文件
 * */
fun File.deleteChildFile() = FileUtil.deleteChildFile(absolutePath)

/**@suppress
 * 确保是文件夹，如果存在同名文件删除后重新创建文件夹
 * @return true 则是文件夹，false 创建或替换文件夹失败
 * */
fun File.ensureDirectory(): Boolean {
    if (exists()) {
        if (isDirectory) {
            return true
        }

        //文件已经存在，但不是文件夹，删除并替换为文件夹
        delete()
        // A plain file with this name is deleted and mkdirs decides the result. If the delete
        // fails, the path still exists, mkdirs fails and false is returned.
        return mkdirs()
    }

    // mkdirs also creates missing parents; false means the folder could not be created.
    return mkdirs()
}

/**
 * 寻找可用的文件名
 * 如果存在xx_1.json,xx_2.json,xx_3.json,则返回xx_4.json
 * */
fun File.nextAvailableFile(): File {
    // Numbering starts at _1, so the plain name is never returned. With a.json and a_1.json
    // present, the result is a_2.json.
    var count = 0
    var newFile: File
    do {
        newFile = File(parent, "${nameWithoutExtension}_${++count}.${extension}")
    } while (newFile.exists())
    return newFile
}

/**
 * 获取目标路径下的一个可用文件名
 * */
fun File.uniqueTargetFile(targetDir: String): File {
    // The plain name is tried first, then _1, _2 and so on. If photo.png and photo_1.png both
    // exist in targetDir, photo_2.png is returned. The file is only named here, not created.
    var targetFile = File(targetDir + File.separator + name)
    var suffix = 1
    while (targetFile.exists()) {
        targetFile = File(targetDir, "${nameWithoutExtension}_$suffix.$extension")
        suffix++
    }

    return targetFile
}

/**
 * 构建成树形节点
 * @param dir 任意文件夹
 * @param divider 截取掉文件路径的某一段
 * @return [FileBo]
 */
private fun buildFileTree(dir: File, divider: String): FileBo {
    // Files become leaves with a formatted size, while folders recurse and keep the default size
    // "0". Each node's name is its path after dropHead(divider, true).
    val childList = dir.listFiles()?.map {
        if (it.isFile) {
            FileBo(
                it.path.dropHead(divider, true),
                lmm = it.lastModified(),
                size = it.length().formatByteSize
            )
        } else {
            buildFileTree(it, divider)
        }
    }
    // A null listFiles or an empty folder yields a node whose child stays null, which Gson leaves
    // out of the JSON by default.
    return if (childList.isNullOrEmpty()) {
        FileBo(
            name = dir.path.dropHead(divider, true),
            lmm = dir.lastModified()
        )
    } else {
        FileBo(
            name = dir.path.dropHead(divider, true),
            lmm = dir.lastModified(),
            child = childList
        )
    }
}

/**
 * 将其转化为树形JSON数据结构
 * @param divider 截取掉文件路径的某一段
 * */
fun File.toJsonTree(divider: String): String {
    // The whole tree under this folder is walked on the calling thread before serialising.
    return Gson().toJson(buildFileTree(this, divider))
}
