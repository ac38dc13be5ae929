/*
 * Gathers diagnostics into a per-user, timestamped folder under the log directory, zips it, and
 * uploads the archive keyed by its file hash. The steps run in order: clear the log directory,
 * require a signed-in user, copy the database, app logs and a home-path JSON tree, zip, and wait
 * until the archive size settles. Then it requests an upload token, uploads only if the server
 * lacks the file, and registers the hash as an app log backup.
 */
package us.renbenix.pat360.obverio.redux.action.debug

import app.util.writeJson
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import app.logging.AppLogger
import service.ServiceLocator
import coroutine.DelayHelper
import hash2.FileKeyGenerator
import us.renbenix.obverio.util.io.copyDirectory
import us.renbenix.obverio.util.io.copyFileToDir
import us.renbenix.obverio.util.io.ensureDirectory
import us.renbenix.obverio.util.io.toJsonTree
import us.renbenix.obverio.util.io.zip
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.app.Config
import us.renbenix.pat360.basemodule.utils.FileUtil
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.lib.api.awaitLogged
import us.renbenix.pat360.obverio.manager.concurrence.upload.CMIPhotoCommonUploader
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMAction

/**
 * 日志上传。
 */
class CMActionUploadLog : CMAction<Any?>() {
    override suspend fun execute(store: CMStore): CMResult<Any?> {
        // This runs before the uid check, so the log directory is cleared even when no user is
        // signed in.
        FileUtil.deleteChildFile(Config.LOG)

        val dir = File(Config.LOG)
        dir.ensureDirectory()

        val uid: String? = CMStore.getUserState().userInfo.user?.uid
        if (uid == null) {
            return CMResult.toast("用户未登录")
        }

        val timeFormat = SimpleDateFormat("yyyy-MMdd-HHmm-ssSSS").format(Date())
        val dirName = "log-${uid}-${timeFormat}"
        val filterDir = File("${Config.LOG}/$dirName")

        filterDir.ensureDirectory()
        val sourceDir = filterDir.absolutePath

        val dataBaseSrc = CMDataBase.getInstance().openHelper.J0().path

        //数据库
        File(dataBaseSrc).copyFileToDir(sourceDir)

        //复制日志文件到log下
        AppLogger.getLogDirectory().copyDirectory(sourceDir)

        // The home.json snapshot is optional: any Throwable while building or writing it is
        // swallowed and the upload goes on without it.
        try {
            File(Config.HOME_PATH).toJsonTree(

                store.context.packageName
            ).writeJson("${filterDir}/home.json")
        } catch (e: Throwable) {
        }

        dir.listFiles()?.forEach {
            it.absolutePath
        }

        val path = filterDir.zip() ?: return CMResult.toast("压缩日志失败")

        // 等待压缩文件大小不再变化
        DelayHelper.delay(100)

        // Starting at -1 forces at least one read; polling every 100 ms stops once two reads
        // match, e.g. sizes 500 then 500 end the loop.
        var len: Long = -1

        while (len < File(path).length()) {
            len = File(path).length()
            DelayHelper.delay(100)
        }

        val md5 = FileKeyGenerator.keyOfPath(path)

        val body = awaitLogged(CMApi.getApi().reportUploadToken(md5))

        if (body == null) {
            return CMResult.failure(-1, "body为null")
        }

        body.toString()

        // When the server already holds this hash, its existing upload key is returned and nothing
        // is uploaded.
        if (body.exists) {
            val uploadKey = body.uploadKey
            return CMResult.success<String>(uploadKey)
        }

        val uplodaer = ServiceLocator.of(CMIPhotoCommonUploader::class.java).get() as CMIPhotoCommonUploader
        val uploadResult = uplodaer.uploadFile(body, path)

        // Every result entry must be non-null with status 200; the first entry that is not aborts
        // with a toast.
        uploadResult.values.forEach {
            when {
                it != null && it.status == 200 -> {
                    // 上传成功
                }
                else -> {
                    AppLogger.error("CMActionUploadLog", "上传失败")
                    return CMResult.toast("日志失败")
                }
            }
        }

        val userInfo = store.userState.userInfo
        val token = userInfo.token
        val resp = CMApi.getApi().appletV2LogAddFilterBackup(token, "app_log", md5)
        if (!resp.isSuccess()) {
            return CMResult.failure(resp.status, resp.message)
        }
        return CMResult.success(body.uploadKey)
    }
}
