/*
 * Restores a user's filter backup. It downloads the backup zip, trying the primary URL and then
 * the failover, and extracts it into the backup download folder. It then reads json.effect from
 * the extracted folder and deletes any existing "mine" effects whose names match the backup. Each
 * parsed effect is imported through EffectSaver together with its icon. resolveInside keeps every
 * path read from the archive inside the download folder.
 */
package us.renbenix.pat360.obverio.redux.action.effect

import com.google.gson.Gson
import service.ServiceLocator
import app.logging.AppLogger
import app.model.EffectBackup
import app.model.CMRestoreItemBo
import app.effects.api.EffectSaver
import us.renbenix.obverio.util.io.ensureDirectory
import us.renbenix.obverio.util.io.unzip
import us.renbenix.mix.effects.model.EffectModel
import us.renbenix.mix.effects.model.entity.CompositeEffect
import us.renbenix.pat360.basemodule.app.Config
import us.renbenix.pat360.basemodule.utils.FileUtil
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMAction
import java.io.File
import java.io.FileOutputStream
import java.io.FileReader

/**
 * 备份还原
 */

class CMActionEffectRestore(private val bo: CMRestoreItemBo) : CMAction<Any?>() {
    override suspend fun execute(store: CMStore): CMResult<Any?> {
        // A null URL makes the !! below throw inside runCatching, so a null primary falls through
        // to the failover, and if both are null the response is null.
        val primaryUrl = bo.resolvePrimaryUrl()
        val failoverUrl = bo.resolveFailoverUrl()

        // 主地址下载失败时改用备用地址
        val downloadResponse =
            runCatching { CMApi.api.downloadFile(primaryUrl!!) }.getOrNull()
                ?: runCatching { CMApi.api.downloadFile(failoverUrl!!) }.getOrNull()

        // The response is null only when both download attempts threw; an HTTP error status still
        // gives a response, which is handled next.
        if (downloadResponse == null) {
            return CMResult.toast("备份下载失败，请重试")
        }

        // A 404 gets its own toast, and any other non-2xx status is returned with its code and
        // message.
        if (!downloadResponse.isSuccessful) {
            if (downloadResponse.code() == 404) {
                return CMResult.toast("未能找到滤镜")
            }
            return CMResult.failure(downloadResponse.code(), downloadResponse.message())
        }
        val downloadFolder = File(Config.BACK_UP_DOWNLOAD)
        val responseBody = downloadResponse.body()?.byteStream()
        val zipFile = File(downloadFolder.absolutePath, "filter_restore.zip")
        if (zipFile.exists()) {
            zipFile.delete()
        }
        // The zip's parent is the download folder itself, so this wipes the whole folder, earlier
        // extracted backups included, and recreates it empty before writing.
        val cacheDir = zipFile.parentFile
        if (cacheDir != null) {
            FileUtil.deleteDirectory(cacheDir.path)
            cacheDir.ensureDirectory()
        }
        // If the body is null, FileOutputStream still creates an empty zip file before unzip runs.
        responseBody.use { body ->
            FileOutputStream(zipFile).use { outputStream ->
                body?.copyTo(outputStream)
            }
        }
        // 完成解压，获取文件夹名称
        val folderName = zipFile.unzip(downloadFolder.absolutePath)

        // 获取备份数据
        val backupFile = resolveInside(downloadFolder, "$folderName/json.effect")
            ?: return CMResult.toast("备份下载失败，请重试")
        val backupData = FileReader(backupFile).use { reader ->
            Gson().fromJson(
                reader,
                EffectBackup::class.java
            )
        }

        // Only effects in the "mine" pack are removed by name, so same-named effects in other
        // packs stay.
        val restoreEffectNames = backupData.items.map { it.name }
        // 先删除同名的已有滤镜
        val existEffects =
            EffectModel.getInstance().compositeEffectList.filter { it.packKey == "mine" }
        existEffects.filter { restoreEffectNames.contains(it.name) }.forEach {
            EffectModel.getInstance().removeEffectByName(it.name)
        }
        // 进行恢复
        val saver = ServiceLocator.provide(EffectSaver::class.java).get()
        // Items whose JSON fails to parse are dropped silently, and the icon comes from the backup
        // item, not the effect JSON.
        val effectList = backupData.items.mapNotNull {
            try {
                CompositeEffect.loadFromJsonStr(it.json).apply {
                    icon = it.icon
                }
            } catch (ignored: Exception) {
                null
            }
        }

        // An effect whose icon path escapes the folder is skipped; the file's existence is only
        // logged, not checked.
        effectList.forEach { effect ->
            val iconPath = resolveInside(downloadFolder, "$folderName/${effect.icon}")?.path
                ?: return@forEach
            AppLogger.info("CMActionEffectRestore", "restore : ${effect.name}, $iconPath, ${File(iconPath).exists()}")
            saver.importEffect(effect.jsonStr, iconPath)
        }
        AppLogger.info("CMActionEffectRestore", "restore : $backupData")
        // Success is returned even when some items were skipped or failed to parse.
        return CMResult.success(true)
    }

    /**
     * Canonical paths resolve "..": with base /a/b, child "x/../../c" gives /a/c, which lacks the
     * "/a/b/" prefix and returns null; a child resolving to the base itself also returns null.
     */
    private fun resolveInside(base: File, child: String): File? {
        val basePath = base.canonicalFile.path
        val target = File(basePath, child).canonicalFile
        return if (target.path.startsWith(basePath + File.separator)) target else null
    }

}
