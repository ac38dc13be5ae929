/*
 * Queries retoucher photos batch by batch, imports each batch, and downloads previews for the
 * imported photos in the background. execute starts a PhotoRunner. The runner seeds its priority
 * queue from stored photos of the current order and this source that are still in the NOPE filter
 * state. It then runs two coroutines: one moves photos from the queue into a one-slot channel, and
 * the other downloads previews and marks each success INIT. The PhotoCollector, run after each
 * batch is inserted, adds those photos to the same queue, and stop cancels the runner so that a
 * later start can run it again.
 */
package us.renbenix.pat360.obverio.redux.bo.photoeditmode

import app.download.PhotoDownloader
import process.ProcessEvent
import app.importable.defaultTagProvider
import app.importer.RetoucherPhotoImporter
import app.photo2.PhotoProcessor
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.app.cmAutoBuildPath
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.basemodule.bean.CMPhotoSource
import us.renbenix.pat360.obverio.lib.api.bean.photoedit.CMImportableRetoucherGalleryPhoto
import us.renbenix.pat360.obverio.lib.api.bean.photoedit.CMPhotoUserInfoWrapperData
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMAction

abstract class AbsRetoucherPhotoQueryAction(private val scope: CoroutineScope) :
    CMAction<Unit>() {
    /**
     * retryCount counts how many times a failed download was re-queued, and a lower priority value
     * is polled first.
     */
    private data class CMPriorityPhoto(
        val retryCount: Int,
        val photo: CMPhoto,
        val priority: Int
    )

    private inner class PhotoRunner(private val scope: CoroutineScope) {
        private var job: Job? = null
        private val maxRetries = 3
        private val running = AtomicBoolean(false)
        /**
         * With capacity 1, consume suspends on send until processPhoto takes the previous photo,
         * so waiting photos stay in the queue, where priority ordering still applies.
         */
        private var channel = Channel<CMPriorityPhoto>(1)
        /**
         * The 100 is only an initial capacity, because PriorityBlockingQueue is unbounded and add
         * never blocks.
         */
        private val queue = PriorityBlockingQueue(100) { p1: CMPriorityPhoto,
                                                         p2: CMPriorityPhoto ->
            comparePriority(p1, p2)
        }


        /**
         * The result is negative when p1 has the smaller priority value, so that photo comes out
         * first.
         */
        private fun comparePriority(p1: CMPriorityPhoto, p2: CMPriorityPhoto) = p1.priority - p2.priority

        fun enqueue(photo: CMPriorityPhoto) {
            queue.add(photo)
        }

        fun enqueueAll(list: List<CMPriorityPhoto>) {
            queue.addAll(list)
        }

        private suspend fun loadPhotoPaths() = CMDataBase.getInstance()
            .photoDao().listPhotosBySource(
                CMStore.currentScope().orderId,
                source.dtoName,
                CMPhoto.FilterState.NOPE,
            )
            .map {
                it.cmAutoBuildPath()
            }

        // Moves photos from the blocking queue into the channel, polling off the caller's thread.
        private suspend fun consume() {
            while (true) {
                // The one-second timeout returns null when the queue is empty, and that null is
                // skipped. Each pass through withContext is a cancellation point for stop.
                val photo = withContext(Dispatchers.IO) {
                    queue.poll(1, TimeUnit.SECONDS)
                }
                photo?.let {
                    channel.send(
                        it
                    )
                }
            }
        }

        // Downloads each received photo's preview; failures are re-queued until maxRetries is reached.
        private suspend fun processPhoto() {
            while (true) {
                val photo = channel.receive()
                // Any exception becomes a failure result, so one bad photo does not end the loop.
                val result = try {
                    photo.photo.name
                    PhotoDownloader.downloadPreview(photo.photo)
                } catch (e: Exception) {
                    photo.photo.name
                    e.toString()
                    CMResult.failure(Exception(""))
                }
                if (result.isSuccess) {
                    CMDataBase.getInstance().photoDao().updateFilterStatePreview(
                        CMPhoto.FilterState.INIT, listOf(photo.photo.photoId)
                    )
                } else if (photo.retryCount < maxRetries) {
                    photo.photo.name
                    result.exceptionOrNull().toString()
                    // It goes back into the queue rather than the channel, because the only
                    // receiver is this loop and a send into a full one-slot channel would suspend
                    // forever.
                    queue.add(
                        photo.copy(
                            retryCount = photo.retryCount + 1,
                        )
                    )
                }
            }
        }

        fun start() {
            // A second start is ignored while the runner is running, and each run gets a new
            // channel.
            if (running.compareAndSet(false, true)) {
                channel = Channel(1)
                job = scope.launch {
                    // The stored backlog is queued before either worker launches. Both workers are
                    // children of job, so one cancel stops them both.
                    enqueueAll(loadPhotoPaths().map {
                        CMPriorityPhoto(
                            0,
                            it, 0
                        )
                    })
                    launch {
                        processPhoto()
                    }
                    launch {
                        consume()
                    }
                }
            }
        }

        fun stop() {
            // The queue is not cleared, so leftover photos are still waiting on the next start,
            // which also reloads the stored backlog.
            if (running.compareAndSet(true, false)) {
                job?.cancel()
                job = null
            }
        }
    }

    private class PhotoCollector(private val runner: PhotoRunner) :
        PhotoProcessor<CMImportableRetoucherGalleryPhoto>() {
        /**
         * It emits no ProcessEvent and only hands each inserted photo to the runner at retry 0 and
         * priority 0.
         */
        override suspend fun FlowCollector<ProcessEvent>.processPhoto(
            importablePhoto: CMImportableRetoucherGalleryPhoto
        ) {
            runner.enqueue(CMPriorityPhoto(0, importablePhoto.toCMPhoto(), 0))
        }
    }

    private val runner = PhotoRunner(scope)
    abstract val source: CMPhotoSource

    var offset: Long = 0
    /**
     * Subclasses pass each fetched batch to onGetPhotos.
     */
    abstract suspend fun queryPhotos(
        onGetPhotos: suspend (List<CMPhotoUserInfoWrapperData>) -> Unit
    )

    /**
     * Success is returned once queryPhotos finishes, while downloads may still be pending until
     * stop is called.
     */
    override suspend fun execute(store: CMStore): CMResult<Unit> {
        runner.start()
        queryPhotos {
            val importer = RetoucherPhotoImporter(it)

            val flow = importer.getImportFlow(
                beforeInsertProcessor = emptyList(),
                afterInsertProcessor = listOf(PhotoCollector(runner)),
                getWorkSpaceParams = defaultTagProvider
            )

            // collect suspends until the import flow completes, so the callback returns only after
            // this batch is inserted and queued.
            flow.collect()

        }
        return CMResult.success(Unit)
    }

    fun stop() {
        runner.stop()
    }
}
