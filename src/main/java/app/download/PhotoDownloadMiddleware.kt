/*
 * Queues photo download chains and handles them one at a time in the store's current coroutine
 * scope. intercept sends each chain into a channel, and one consumer coroutine receives it and
 * downloads the original photo under a per-photo lock. The consumer records success or failure in
 * the database, then passes the chain on unless the photo is now CANCEL or NOPE. When the store's
 * scope changes, a new channel and consumer replace the old pair under a mutex.
 */
package app.download

import app.logging.AppLogger
import app.logging.tagDownloadPhotoRunner
import app.upload.chain.InterceptorChain
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.photo.ObjectCache

object PhotoDownloadMiddleware {

    /**
     * Scope that runs the current consumer, compared with the store's scope to tell whether the
     * channel is still being served.
     */
    @Volatile
    private var scope: CoroutineScope? = null

    /**
     * Replaced together with scope; unlimited capacity means send never suspends waiting for room.
     */
    private var chainFlow = Channel<InterceptorChain>(Channel.UNLIMITED)
    private val mutex = Mutex()

    private suspend fun downloadOriginalPhoto(chain: InterceptorChain) {

        val photoWrapper = chain.photoWrapper
        val photo = photoWrapper.photo
        AppLogger.info(tag = "DownloadOriginalPhotoRu", msg = (photo.name + " downloadOriginalPhoto start, thread = " + Thread.currentThread().name
        ).tagDownloadPhotoRunner())
        val cmPhoto = CMDataBase.instance.photoDao().select(photo.photoId)
        // A cancelled photo is dropped before the lock is taken, and its chain does not proceed.
        if (cmPhoto?.uploadStateJpgLive == CMPhoto.UploadState.CANCEL) {
            return
        }
        // Per-photo lock, so two chains for the same photoId cannot both download it.
        ObjectCache.getEntry(photo.photoId).withLock {
            val photoDao = CMDataBase.instance.photoDao()
            // 在获取到lock时也要再进行一次检查，如果上一次下载成功了，那么便不再进行下载
            if (photoDao.fetchIfDownloadOriginalPhoto(photo.photoId) == false) {
                val result = PhotoDownloader.downloadOriginal(photo)
                if (result.isSuccess) {
                    photo.hasDownloadOriginalPhoto = true
                    val length = File(photo.dstPath).length()
                    photoDao.downloadOriginalPhotoSuccess(photo.photoId, length)
                } else {
                    CMDataBase.instance.photoDao().updateJpbLiveUploadState(
                            photo.photoId,
                            CMPhoto.UploadState.FAILED
                    )
                }
            }
        }

        // Re-read because the state may have changed during the download; a FAILED photo still
        // proceeds, since only CANCEL and NOPE stop the chain.
        val latest: CMPhoto? = CMDataBase.instance.photoDao().select(photo.photoId)
        if (latest?.uploadStateJpgLive == CMPhoto.UploadState.CANCEL ||
                latest?.uploadStateJpgLive == CMPhoto.UploadState.NOPE) {
            return
        }
        chain.proceed()
    }

    private fun resetChainFlow() {
        val newScope = CMStore.currentScope().coroutineScope
        val channel = Channel<InterceptorChain>(Channel.UNLIMITED)
        newScope?.launch {
            // single consumer that handles queued chains one after another
            launch {
                // Receives in send order, so downloads run strictly one after another.
                while (true) {
                    val chain = channel.receive()
                    downloadOriginalPhoto(chain)
                }
            }
        }
        chainFlow = channel
        scope = newScope
    }

    suspend fun intercept(chain: InterceptorChain) {
        // Fast path without the mutex when the consumer already runs in the store's current scope.
        if (scope == CMStore.currentScope().coroutineScope) {
            chainFlow.send(chain)
            return
        }
        mutex.withLock {
            // Checked again under the mutex, so only one of several callers that saw a changed
            // scope rebuilds the channel.
            if (scope != CMStore.currentScope().coroutineScope) {
                resetChainFlow()
            }
            chainFlow.send(chain)
        }
    }
}
