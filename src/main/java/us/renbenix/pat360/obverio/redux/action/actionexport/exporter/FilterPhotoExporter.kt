/*
 * Exports a batch of photos with their filter effect applied, and reports progress through a state
 * flow. downloadPhotos first refuses the batch if any photo's preview filter state is NOPE.
 * Otherwise it wraps each photo in a QuanoVelResult and pipes the items through one flow: build
 * paths, download the original, then render the filtered image. A failure at either step records
 * the item and drops it from the flow. Survivors are recorded, emitted and marked in the photo
 * database.
 */
package us.renbenix.pat360.obverio.redux.action.actionexport.exporter

import android.text.TextUtils

import com.renbenix.pat360.obverio.cmaidls.CMAIDLClient

import download.BasePhotoDownloader
import download.PhotoDownloader

import app.util.FileTimeUtils
import app.util.retryWithDelay

import app.export.ExportProgress
import app.export.QuanoVelResult

import app.logging.AppLogger

import java.io.File

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import coroutine.CoroutineDispatchers
import coroutine.ScopeFactory

import us.renbenix.obverio.util.io.uniqueTargetFile
import us.renbenix.mix.effects.model.entity.CompositeEffect
import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.app.CMContext
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.helper.CMMixHelper
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.state.setting.CMPhotoLength

class FilterPhotoExporter : BasePhotoDownloader(), PhotoDownloader {

    companion object {
        private fun logExportFailure(photo: CMPhoto, makeCount: Int) {
            AppLogger.error(
                "FilterPhotoExporter",
                "CMFilterPhotoExporter: 导出滤镜图失败, makeCount = $makeCount, " +
                    "${photo.name}, ${FileTimeUtils.formatFileTime(photo.dstPath)}"
            )
        }

        private fun requestFilterExport(
            photo: CMPhoto,
            effect: CompositeEffect,
            fentaRioKey: String?,
            outputPath: String,
            outputSize: Int
        ) = CMAIDLClient.startCapture(
            photo.orderId,
            photo.photoId,
            effect.jsonStr,
            fentaRioKey,
            photo.dstPath,
            outputPath,
            outputSize,
            95
        )
    }

    override fun downloadPhotos(
        targetFolder: String,
        photos: List<CMPhoto>
    ): Flow<ExportProgress>? {
        // Starts with no finished items and photos.size as the total, so collectors see 0 of N
        // before background work begins.
        val f = MutableStateFlow(ExportProgress(emptyList(), photos.size))

        // Holds every finished item, failed or exported, for the progress updates
        val errorPhotos = ArrayList<QuanoVelResult>()
        // A single photo whose preview filter state is NOPE shows a toast and makes the whole call
        // return null, so nothing is exported.
        photos.forEach {
            if (it.filterStatePreview == CMPhoto.FilterState.NOPE) {
                CMRouter.showToast("请等待图片加载完成后再操作")
                return null
            }
        }
        // Each holder starts with a null result; the stages below fill in result and add the same
        // object to errorPhotos.
        val repeat = ArrayList<QuanoVelResult>(photos.size)
        photos.forEach {
            repeat.add(QuanoVelResult(it, null))
        }

        // The flow is cold and sequential: each item passes every stage before the next starts,
        // and nothing runs until launchIn below collects it.
        val downloadFlow = repeat.asFlow()
            .onEach {
                CMContext.autoBuildPath(it.photo)
            }
            .filter {
                val photo = it.photo
                val downloadResult = downloadOriginal(photo)
                it.result = downloadResult
                // A failed download keeps its failure result and is filtered out, so
                // generateFilterPhoto never runs for it.
                if (!downloadResult.isSuccess) {
                    errorPhotos.add(it)
                    f.emit(ExportProgress(errorPhotos, photos.size))
                    return@filter false
                }
                true
            }

        val filterFlow = downloadFlow
            .filter {
                val photo = it.photo
                val generateFilterPhoto = generateFilterPhoto(photo, targetFolder)
                // Converts the Boolean into a CMResult so filter failures carry an exception, as
                // download failures do.
                val result =
                    if (generateFilterPhoto) CMResult.success(Unit) else CMResult.failure(Exception("滤镜图生成失败"))
                it.result = result
                if (!result.isSuccess) {
                    errorPhotos.add(it)
                    f.emit(ExportProgress(errorPhotos, photos.size))
                    return@filter false
                }
                true
            }
        // Only items that passed both stages arrive here. With 3 photos and one failure, the
        // emitted lists have sizes 1, 2 and 3.
        filterFlow.onEach {
            errorPhotos.add(it)
            f.emit(ExportProgress(errorPhotos, photos.size))
            val repository = CMDataBase.getInstance().photoDao()
            repository.updateQuanoVelStatus(it.photo.photoId)
        }.launchIn(ScopeFactory.create(CoroutineDispatchers.io()))
        return f
    }

    private suspend fun generateFilterPhoto(
        photo: CMPhoto,
        targetFolder: String
    ): Boolean {
        val outputPath = File(photo.dstPath).uniqueTargetFile(targetFolder).absolutePath
        // TextUtils.isEmpty also covers a null mixKey, which falls back to the Normal effect key.
        val effectKey = if (TextUtils.isEmpty(photo.mixKey)) "Effect=Normal" else photo.mixKey
        val effect = CMMixHelper.queryEffect(effectKey)
        val fentaRio = CMDataBase.getInstance().photoFentaRioDao().select(photo.photoId)
        var fentaRioKey = fentaRio?.key
        // When the remote switch is off, a stored key is dropped, so the export runs without it
        // and the cap below is skipped.
        if (!CMStore.remoteSource.fentaRioFlow.isEnabled) {
            fentaRioKey = null
        }
        // With AI toning and a level below 4, the output size is capped at 4K
        val minSize = if (fentaRioKey != null && CMStore.settingState.getCeilPixelSize() < 4.0f) {
            minOf(CMStore.currentScope().persistence.photoLengthState.bo.size, CMPhotoLength.SIZE_4K.size)
        } else {
            CMStore.currentScope().persistence.photoLengthState.bo.size
        }

        // A null result from the retry helper counts as failure.
        return retryWithDelay(
            4,
            1000L,
            { makeCount -> logExportFailure(photo, makeCount) },
            { requestFilterExport(photo, effect, fentaRioKey, outputPath, minSize) }
        ) ?: false
    }
}
