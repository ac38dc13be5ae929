/*
 * Builds a zip of diagnostic data and returns its path as the upload key. Each call clears the log
 * folder and creates a fresh timestamped subfolder. It copies the database file and the app log
 * directory into that subfolder and tries to add a JSON tree of the home folder. It then zips the
 * subfolder and waits for the zip's size to settle.
 */
package app.logupload

import app.feedback.report.UploadKeyProvider
import app.logging.AppLogger
import app.util.FileTimeUtils
import kotlinx.coroutines.delay
import us.renbenix.obverio.util.io.copyDirectory
import us.renbenix.obverio.util.io.copyFileToDir
import us.renbenix.obverio.util.io.ensureDirectory
import us.renbenix.obverio.util.io.toJsonTree
import us.renbenix.obverio.util.io.zip
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.app.Config
import us.renbenix.pat360.basemodule.utils.FileUtil
import us.renbenix.pat360.obverio.redux.CMStore
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 内容:
 * 1.视图结构
 * 2.数据库
 * 3.日志
 *
 * 格式:
 * zip
 *
 */
class LogArchiveImpl : UploadKeyProvider {

    override suspend fun fetchUploadKey(): String {
        return buildArchive(CMStore)
    }

    private suspend fun buildArchive(store: CMStore): String {
        // 删除之前的日志记录
        FileUtil.deleteChildFile(Config.LOG)
        // 确保日志文件夹存在
        File(Config.LOG).ensureDirectory()

        // 打包生成新日志
        val accountUid = CMStore.userState.login.currentUser?.uid
        // The uid is null when no user is logged in, and the template then writes "null". The
        // timestamp goes down to milliseconds, so two runs in the same second get different
        // folders.
        val folderName = "log-$accountUid-" + SimpleDateFormat("yyyy-MMdd-HHmm-ssSSS").format(Date())
        val logDir = File("${Config.LOG}/$folderName").apply { ensureDirectory() }

        // 拷贝数据库
        File(CMDataBase.instance.openHelper.writableDatabase.path)
            .copyFileToDir(logDir.absolutePath)

        AppLogger.getLogDirectory().copyDirectory(logDir.absolutePath)

        //记录UI
        runCatching {
            // This runs inside runCatching, so a failure here only drops home.json and the rest of
            // the archive is still built.
            val uiStructure = File(Config.HOME_PATH).toJsonTree(store.app.packageName)
            FileTimeUtils.writeJson(uiStructure, "$logDir/home.json")
        }

        // 打包成zip
        val zipFilePath = logDir.zip()
        // 等待zip文件大小不再变化，避免空文件
        var lastLength: Long = -1
        delay(100)
        // Polls every 100 ms and stops at the first read that is not larger than the last one;
        // reads of 4096, 8192, 8192 stop after the third.
        while (lastLength < File(zipFilePath).length()) {
            lastLength = File(zipFilePath).length()
            delay(100)
        }
        return zipFilePath!!
    }
}
