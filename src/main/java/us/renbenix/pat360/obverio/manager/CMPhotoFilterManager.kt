/*
 * Runs repeated background passes that produce processed images for photos waiting in the photo
 * database. One instance handles the large "live" image and one handles the preview image; loop
 * picks the branch from type. Each pass reloads the photo rows and sends the qualifying ones one
 * by one to CMAIDLClient. It writes each outcome back through CMPhotoDao as a filter state.
 * ignorePhoto adds ids to a shared concurrent set, and makePreview skips any id in that set while
 * the caller's block runs.
 */
package us.renbenix.pat360.obverio.manager

import android.text.TextUtils
import com.renbenix.pat360.obverio.cmaidls.CMAIDLClient
import java.io.File
import java.util.concurrent.ConcurrentSkipListSet
import kotlin.math.min
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import app.logging.AppLogger
import app.remotelog.RemoteLogger
import reporting.ErrorReporter
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.app.CMContext
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.basemodule.bean.CMPhoto.FilterState.CANCEL
import us.renbenix.pat360.basemodule.bean.CMPhoto.FilterState.FAILED
import us.renbenix.pat360.basemodule.bean.CMPhoto.FilterState.INIT
import us.renbenix.pat360.basemodule.bean.CMPhoto.FilterState.OK
import us.renbenix.pat360.basemodule.bean.CMPhoto.FilterState.PROCESSING
import us.renbenix.pat360.basemodule.bean.CMPhoto.FilterState.WAITING
import us.renbenix.pat360.basemodule.bean.CMPhoto.State.DELETE
import us.renbenix.pat360.basemodule.bean.CMPhotoDetail
import us.renbenix.pat360.basemodule.bean.shouldInterruptBackgroundTask
import us.renbenix.pat360.basemodule.dao.CMPhotoDao
import us.renbenix.pat360.obverio.dev.exceptions.CMMakeLivePhotoFailedException
import us.renbenix.pat360.obverio.dev.exceptions.CMMakePreviewPhotoFailedException
import us.renbenix.pat360.obverio.helper.CMMixHelper
import us.renbenix.pat360.obverio.helper.CMPhotoHelper
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.state.setting.CMPhotoLength
import app.util.FileTimeUtils
import app.util.retryWithDelay

/**
 * type selects the branch in loop: TYPE_PREVIEW runs the preview path, and any other value runs
 * the live-image path.
 */
class CMPhotoFilterManager(taskName: String, val type: Int) :
    CMBaseLooperTaskManager<CMPhotoFilterManager.PhotoFilterListener>(taskName) {

    /**
     * Photo ids stored as strings. The set is concurrent because ignorePhoto callers add and
     * remove ids while a loop pass reads them.
     */
    private val ignorePhotos = ConcurrentSkipListSet<String>()

    companion object {
        private const val TYPE_PREVIEW = 2
        private const val TYPE_PHOTO = 1
        // Two shared instances exist, one per type, each with its own task name and its own ignore
        // set.
        val instancePhoto = CMPhotoFilterManager("CM-PhotoFilter", TYPE_PHOTO)
        val instancePreview = CMPhotoFilterManager("CM-PhotoPreview", TYPE_PREVIEW)
    }

    /**
     * Items are handled in order inside one flow. A thrown exception reaches catch at the end,
     * which logs it and ends the flow, so the photos after the failing one wait for the next pass.
     */
    private suspend fun makeLivePhoto(allPhotos: List<CMPhoto>, photoDao: CMPhotoDao) {
        // Each photo is selected again by id so the filters see its current row. Rows that no
        // longer exist are dropped.
        allPhotos.asFlow().map { photoDao.select(it.photoId) }.filterNotNull().filter {
            // A photo is kept only if its order does not ask to interrupt background work, it is
            // not DELETE, and its live state is WAITING or PROCESSING.
            !CMDataBase.instance.orderDao().select(it.orderId)
                .shouldInterruptBackgroundTask() && it.state != DELETE && when (it.filterStateJpgLive) {
                WAITING, PROCESSING -> true
                else -> false
            }
        }.onEach { photo ->
            CMContext.initPath(photo.orderId)
            CMContext.autoBuildPathAndSetSize(photo)

            // The row is marked PROCESSING before the capture starts.
            photoDao.updateJpgLiveFilterState(photo.photoId, PROCESSING)

            // An empty or null mixKey falls back to the normal effect key.
            val mixKey = if (TextUtils.isEmpty(photo.mixKey)) "Effect=Normal" else photo.mixKey
            val effect = CMMixHelper.queryEffect(mixKey)

            // The toning key is passed only when toastState.bo is exactly true. Otherwise it is
            // null.
            val toningKey = CMDataBase.instance.photoFentaRioDao().select(photo.photoId)?.key
                .takeIf { CMStore.repo.toastState.bo == true }
            // The size is capped at SIZE_4K only when a toning key exists and the ceil pixel size
            // is below 4. For example, 3.5 caps the size, while 4.0 uses the persisted length
            // unchanged. photoSize is a var because retries can lower it.
            var photoSize =
                if (toningKey != null && CMStore.settingState.getCeilPixelSize() < 4f) {
                    min(
                        CMStore.currentScope().persistence
                            .photoLengthState.currentValue.size, CMPhotoLength.SIZE_4K.size)
                } else {
                    CMStore.currentScope().persistence.photoLengthState.currentValue.size
                }
            val result = retryWithDelay(4, 1000, {
                // The callback receives the make count. Above 1, the size drops one step through
                // findLowerLength, so repeated attempts ask for smaller output.
                if (it > 1) photoSize = CMPhotoLength.findLowerLength(photoSize).size

                AppLogger.error(
                    "CMPhotoFilterManager",
                    "makeLivePhoto: 直播大图失败, makeCount = $it, ${photo.name}, ${FileTimeUtils.formatModifiedTime(photo.dstPath)}"
                )
            }) {
                CMAIDLClient.startCapture(
                    photo.orderId,
                    photo.photoId,
                    effect.jsonStr,
                    toningKey,
                    photo.dstPath,
                    photo.effectPath,
                    photoSize,
                    95
                )
            }

            // result is compared with true, so a null result counts as failure just like false.
            if (result == true) photo.filterStateJpgLive = OK else {
                AppLogger.error(
                    "CMPhotoFilterManager",
                    "makeLivePhoto: 直播大图失败, ${photo.name}, ${FileTimeUtils.formatModifiedTime(photo.dstPath)}"
                )
                RemoteLogger.logError(
                    "直播大图失败, ${photo.name}, ${FileTimeUtils.formatModifiedTime(photo.dstPath)}",
                    photo.name,
                    photo.orderId
                )
                // On failure the row is first written as CANCEL, then the in-memory state becomes
                // FAILED, which the shared update on the next statement persists.
                photo.filterStateJpgLive = CANCEL
                photoDao.updateJpgLiveFilterState(photo.photoId, photo.filterStateJpgLive)
                photo.filterStateJpgLive = FAILED
                ErrorReporter.report(CMMakeLivePhotoFailedException())
            }

            photoDao.updateJpgLiveFilterState(photo.photoId, photo.filterStateJpgLive)

            // A detail row is only written on success. Its resolution is "width x height", or an
            // empty string when the size cannot be read.
            if (photo.filterStateJpgLive == OK) {
                val photoDetailDao = CMDataBase.instance.photoDetailDao()
                val effectPathZip = photo.effectPath
                val effectResolution = FileTimeUtils.imageSize(effectPathZip)
                    ?.let { "${it.width} x ${it.height}" } ?: ""
                val jpbVolume = with(CMPhotoHelper) { effectPathZip.getPhotoVolume() }
                // The existing detail row is updated in place; if there is none, a new one is
                // inserted with the same values.
                if (photoDetailDao.select(photo.photoId) != null) {
                    photoDetailDao.updateJpbLivePhotoDetail(
                        photo.photoId,
                        effectResolution,
                        jpbVolume
                    )
                } else {
                    photoDetailDao.insert(
                        CMPhotoDetail(
                            photoId = photo.photoId,
                            autoResolution = effectResolution,
                            autoFileSize = jpbVolume
                        )
                    )
                }
            }
        }.catch { AppLogger.error("CMPhotoFilterManager", "直播大图失败 catch{}", it) }
            .collect {
            }
    }

    /**
     * needCheck enables the priority check after each photo. Photos in ignorePhotos are skipped
     * before the database is queried.
     */
    private fun makePreview(allPhotos: List<CMPhoto>, photoDao: CMPhotoDao, needCheck: Boolean) {
        // Set when higher-priority waiting photos show up; the remaining photos are then skipped
        var pause = false
        // The sequence is lazy, so the path setup and file checks below still run for every photo
        // even after pause skips the rendering.
        allPhotos.asSequence().filterNot { ignorePhotos.contains(it.photoId.toString()) }
            .map { photoDao.select(it.photoId) }.filterNotNull().filter {
                if (it.state == DELETE) return@filter false
                return@filter when (it.filterStatePreview) {
                    // FAILED is included, so each pass retries previews that failed before.
                    WAITING, PROCESSING, FAILED -> true
                    else -> false
                }
            }.filter {
                CMContext.initPath(it.orderId)
                CMContext.autoBuildPathAndSetSize(it)
                val previewOrgFile = File(it.previewOrgPath)
                // A directory at the preview source path is deleted and the photo is reset to
                // INIT. A missing source file is also reset to INIT. Either way the photo is left
                // out of this pass.
                return@filter when {
                    previewOrgFile.isDirectory -> {
                        previewOrgFile.delete()
                        AppLogger.error(
                            "CMPhotoFilterManager",
                            "1500原图是目录，删除后重新生成 : ${it.previewOrgPath}"
                        )
                        CMDataBase.instance.photoDao()
                            .updatePreviewFilterState(it.photoId, INIT)
                        false
                    }

                    previewOrgFile.exists().not() -> {
                        AppLogger.error(
                            "CMPhotoFilterManager",
                            "1500原图不存在，重走初始化流程 : ${it.previewOrgPath}"
                        )
                        CMDataBase.instance.photoDao()
                            .updatePreviewFilterState(it.photoId, INIT)
                        false
                    }

                    else -> true
                }

            }.forEach { photo ->
                if (pause && needCheck) {
                    AppLogger.error(
                        "CMPhotoFilterManager",
                        "暂停任务, ${photo.name} - ${photo.photoId} 发现有需要优先处理的任务"
                    )
                    // pause is never cleared within a call, so once it is set, every remaining
                    // photo is skipped.
                    return@forEach
                }

                val effect = CMMixHelper.queryEffect(photo.mixKey)
                val result = CMAIDLClient.startRecording(
                    photo.orderId,
                    photo.photoId,
                    effect.jsonStr,
                    CMDataBase.instance.photoFentaRioDao().select(photo.photoId)?.key
                        .takeIf { CMStore.repo.toastState.bo == true },
                    photo.previewOrgPath,
                    photo.previewPath,
                    photo.previewOrgPath,
                    1500,
                    90
                )
                // The preview state becomes OK or FAILED and is persisted right after, so a
                // failure is picked up again on a later pass.
                if (result) {
                    photo.filterStatePreview = OK
                } else {
                    photo.filterStatePreview = FAILED
                    AppLogger.error("CMPhotoFilterManager", "makePreview: 预览图制作失败")
                    ErrorReporter.report(CMMakePreviewPhotoFailedException())
                }

                photoDao.updatePreviewFilterState(photo.photoId, photo.filterStatePreview)

                if (needCheck) {
                    // Setting pause when any priority-list photo is WAITING lets the next loop run
                    // the priority list first.
                    pause = photoDao.listAllWaitingFilterFirst()
                        ?.any { it.filterStatePreview == WAITING } == true
                }
            }
    }

    /**
     * While block runs, the photo is skipped by makePreview. Cancellation is rethrown; any other
     * Throwable from block is logged and reported rather than rethrown. The id is always removed
     * afterwards.
     */
    suspend fun ignorePhoto(photoId: Long, block: suspend () -> Unit) {
        // The id is added before block runs, so a pass that starts in the meantime already skips
        // the photo.
        ignorePhotos.add(photoId.toString())
        try {
            block()
            CMResult.success(Unit)
        } catch (e: CancellationException) {
            // Cancellation removes the id here because the rethrow skips the removal at the end.
            ignorePhotos.remove(photoId.toString())
            throw e
        } catch (e: Throwable) {
            AppLogger.warn("CMResult", "cmRunCatching: ", e)
            ErrorReporter.report(e)
            // The failure is logged and reported but not rethrown. Control then reaches the
            // removal below.
            CMResult.failure(e)
        }
        ignorePhotos.remove(photoId.toString())
    }

    /**
     * Sets up paths for the order id held by the base class before looping.
     */
    override fun preLoop() {
        CMContext.initPath(mOrderId)
    }

    override suspend fun loop(): Boolean {
        val photoDao = CMDataBase.instance.photoDao()
        // Only photos whose destination file exists take part in this pass; path setup must run
        // first so dstPath is filled in.
        val allPhotos = photoDao.listAllWaitingFilter().mapNotNull {
            CMContext.initPath(it.orderId)
            CMContext.autoBuildPathAndSetSize(it)
            if (File(it.dstPath).exists()) it else null
        }

        // The preview instance renders the priority list without the pause check, then the
        // filtered list with it. The priority list does not go through the destination-file
        // filter.
        if (type == TYPE_PREVIEW) {
            makePreview(photoDao.listAllWaitingFilterFirst(), photoDao, false)
            makePreview(allPhotos, photoDao, true)
        } else {
            makeLivePhoto(allPhotos, photoDao)
        }

        // The pass always reports true, whatever the individual photo results were.
        return true
    }

    /**
     * Returns true once toastState.bo has any non-null value. The separate check for true only
     * controls whether a toning key is sent.
     */
    override fun taskCondition(): Boolean {
        return CMStore.repo.toastState.bo != null
    }

    interface PhotoFilterListener {
        fun onFilterFinished(photo: CMPhoto)
    }
}
