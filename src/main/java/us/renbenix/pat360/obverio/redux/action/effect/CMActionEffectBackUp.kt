/*
 * Backs up the user's custom effects to the server. It stops early when a restore is running or
 * the last backup was under five minutes ago. Otherwise it collects the effects whose packKey is
 * "mine" and copies their icons plus a JSON manifest into a fresh folder. That folder is zipped
 * and test-unzipped, its key is reported, and the zip is uploaded only when the server lacks it.
 * After a successful upload and server log, the current time goes into
 * remoteSource.lastBackUpFilter, which the five-minute check reads next time.
 */
package us.renbenix.pat360.obverio.redux.action.effect

import com.google.gson.Gson
import coroutine.DelayHelper
import java.io.File
import service.ServiceLocator
import app.logging.AppLogger
import app.model.EffectBackup
import app.model.ManifestEntry
import reporting.ErrorReporter
import hash2.FileKeyGenerator
import us.renbenix.obverio.util.io.ensureDirectory
import us.renbenix.obverio.util.io.unzip
import us.renbenix.obverio.util.io.zip
import us.renbenix.mix.effects.model.EffectModel
import us.renbenix.mix.effects.model.entity.CompositeEffect
import us.renbenix.pat360.basemodule.app.Config
import us.renbenix.pat360.basemodule.utils.FileUtil
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.lib.api.awaitLogged
import us.renbenix.pat360.obverio.manager.concurrence.upload.CMIPhotoCommonUploader
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMAction
import us.renbenix.pat360.obverio.redux.boscope.CMFilterState
import us.renbenix.pat360.obverio.redux.state.setting.CMString

class CMActionEffectBackUp : CMAction<String>() {
    override suspend fun execute(store: CMStore): CMResult<String> {
        // Backup is refused while the filter state is PROGRESSING, so it never overlaps a running
        // restore.
        if (CMStore.orderState.filterState.bo == CMFilterState.PROGRESSING) {
            return CMResult.toast("正在恢复滤镜，请稍后")
        }
        // 检查够不够 5 分钟，否则失败掉
        // 读取或解析失败时视为从未备份
        val prev = try {
            // The stored value is the millisecond string written at the end of a successful
            // backup. A missing or unparsable value becomes 0L, so the time check below passes.
            java.lang.Long.parseLong(CMStore.remoteSource.lastBackUpFilter.bo.data)
        } catch (e: Throwable) {
            AppLogger.warn("CMResult", "cmRunCatching: ", e)
            ErrorReporter.report(e)
            null
        } ?: 0L
        // Example: with prev 1,000,000 and now 1,200,000, the gap is 200,000 ms, below 300,000, so
        // the backup is refused.
        if (System.currentTimeMillis() - prev < 5 * 60 * 1000) {
            return CMResult.toast("五分钟内只能备份一次滤镜")
        }

        //正常备份
        val ret: List<CompositeEffect>? = EffectModel.getInstance().compositeEffectList
        if (ret == null || ret.isEmpty()) {
            return CMResult.toast("滤镜加载失败，请重启应用或手机")
        }
        // Only effects whose packKey is "mine" are backed up; built-in packs are skipped.
        val myEffect = mutableListOf<CompositeEffect>()
        ret.forEach {
            if (it.packKey == "mine")
                myEffect.add(it)
        }

        if (myEffect.isEmpty()) {
            return CMResult.toast("当前无自定义滤镜")
        }

        // Existing children of the backup directory are deleted first, so older folders and zips
        // do not pile up.
        val dir = Config.BACK_UP_EFFECT
        // 删除老的备份文件
        FileUtil.deleteChildFile(dir)

        // 准备存放压缩包的路径
        val backupDir = File(dir).apply {
            //文件夹路径不存在
            if (!this.ensureDirectory()) {
                return CMResult.toast("失败，无法创建备份目录")
            }
        }

        val uid = CMStore.userState.login.currentUser?.uid
                ?: return CMResult.toast("用户未登录")

        // The folder name combines uid and time, e.g. uid 42 at 123456 gives "fb-42-123456",
        // keeping repeated backups apart.
        val dirName = "fb-${uid}-${System.currentTimeMillis()}"

        val filterDir = "$dir/$dirName"

        filterDir.apply {
            val dataDir = File(this)
            if (!dataDir.ensureDirectory()) {
                return CMResult.toast("失败，无法创建备份目录")
            }
        }

        // The manifest keeps only each icon's file name, matching the name used for the copies
        // below, so an unpacked archive can find icons next to json.effect.
        val json = Gson().toJson(EffectBackup(myEffect.map { effect ->
            ManifestEntry(
                    effect.name,
                    File(effect.iconFilePath).name,
                    effect.jsonStr)
        }))
        kotlin.runCatching {
            // 拷贝滤镜图标
            for (effect in myEffect) {
                val srcIcon = effect.iconFilePath
                val iconName = File(effect.iconFilePath).name
                val dstIcon = "$filterDir/$iconName"
                FileUtil.copyFile(srcIcon, dstIcon)
            }
            File("$filterDir/json.effect").writeText(json)
        }.onFailure {
            ErrorReporter.report(it)
        }.also {
            // Any copy or write failure removes the partly filled folder before returning, so no
            // half-built backup is zipped later.
            if (it.isFailure) {
                AppLogger.error("CMActionEffectBackUp", "滤镜备份失败，删除目录", it.exceptionOrNull())
                FileUtil.deleteDirectory(File(filterDir).absolutePath)
                return CMResult.toast("备份滤镜失败")
            }
        }
        File(filterDir).listFiles()?.forEach { f ->
            f.absolutePath
        }

        // 压缩文件
        val effectUrl = File(filterDir).zip()
                ?: return CMResult.toast("失败，无法创建压缩文件") //压缩失败

        /**
         * 测试解压数据
         */
        File("${backupDir.absolutePath}/test").mkdirs()
        DelayHelper.delay(200L)
        try {
            // The archive is test-unpacked into a "test" folder under the backup directory; if
            // this throws, the backup stops before anything is uploaded.
            File(effectUrl).unzip("${backupDir.absolutePath}/test/")
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
            return CMResult.toast("备份滤镜失败，请重试")
        }

        // 先上报文件 key，服务端已存在则无需再上传
        val uploadKey = FileKeyGenerator.keyOfPath(effectUrl)

        val api = CMApi.api
        val authResponse = api.reportUploadToken(uploadKey).awaitLogged()
                ?: return CMResult.failure(-1, "body is null")

        authResponse.toString()

        // If the server already has this key, the locally computed key is returned at once,
        // skipping the upload, the backup log call and the timestamp update.
        if (authResponse.exists) {
            return CMResult.success(uploadKey)
        }

        val uploader: CMIPhotoCommonUploader  = ServiceLocator.of(CMIPhotoCommonUploader::class.java).get()
        val result = uploader.uploadFile(authResponse, effectUrl)
        // Every per-file response must be non-null with status 200; a single failed part fails the
        // whole backup.
        for (response in result.values) {
            if (response == null || response.status != 200) {
                return CMResult.toast("滤镜上传失败")
            }
        }
        // The backup is registered under the uploadKey from the token response, the same key
        // returned on success.
        val reader = CMApi.api.appletV2LogAddFilterBackup(store.userState.login.token, field2 = authResponse.uploadKey)
        if (!reader.isSuccess) {
            return CMResult.failure(reader.status, reader.message)
        }

        //存setting中
        CMStore.remoteSource.lastBackUpFilter.update(CMString(System.currentTimeMillis().toString()))

        return CMResult.success(authResponse.uploadKey)
    }
}
