/*
 * Uploads cached files one at a time on a background loop. start() launches that loop at most
 * once, as a GlobalScope coroutine on Dispatchers.IO. The loop registers a network callback,
 * queues the pending, failed and ready files found in the cache directory, then repeatedly takes
 * paths from a blocking deque. When no network is available it waits two seconds, then suspends on
 * a CompletableDeferred that the network callback or enqueueFile completes. A successful upload
 * deletes the file and requeues failed files; a failed upload marks the file failed.
 */
package app.upload3

import android.net.ConnectivityManager
import android.net.Network
import java.io.File
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import us.renbenix.pgcollect.api.CollectApiHolder
import app.cache.CacheFileUtils
import app.network.NetworkMonitor
import logger.AppLogger

class UploadManager(private val cacheDir: String) {

  /**
   * Volatile so a deferred published by the loop is seen by the callback and by enqueueFile on
   * other threads; a fresh one is created for each wait.
   */
  @Volatile
  private var networkReady: CompletableDeferred<Unit>? = null

  private val started = AtomicBoolean(false)

  /**
   * Holds absolute paths; take() blocks the loop's IO thread while empty.
   */
  private val readyQueue = LinkedBlockingDeque<String>()

  private fun requeueFailedFiles() {
    File(cacheDir).listFiles { file ->
      isFailedFile(file)
    }?.forEach { file ->
      val cacheFile = CacheFileUtils.requeueFailedFile(file)
      if (cacheFile != null) {
        AppLogger.info("find failed file:${file.name} and offer it")
        readyQueue.offer(cacheFile)
      }
    }
  }

  private fun isFailedFile(file: File) = CacheFileUtils.isFailedFile(file)

  private suspend fun uploadFile(uploadFilePath: String) {
    AppLogger.info("start  upload:" + uploadFilePath)
    val file = File(uploadFilePath)
    val body = RequestBody.create(
      "application/oct-stream;charset=utf-8".toMediaType(), file
    )
    // On error the file is only marked failed. It returns to the queue on the next successful
    // upload or the next startup scan.
    CollectApiHolder.service.uploadEvents(body).catch { err ->
      AppLogger.error("upload fail! Cause:$err")
      CacheFileUtils.markFailed(file)
    }.collect {
      AppLogger.info("upload success! ${it.data}")
      file.delete()
      // Failed files are retried only after some upload has succeeded.
      requeueFailedFiles()
    }
  }

  @Synchronized
  private fun scanReadyFiles(cacheDir: String) {
    AppLogger.info("start prepareReadyQueue")
    // sorted() orders files by path name, so the startup queue order is deterministic.
    File(cacheDir).listFiles()?.sorted()?.forEach { file ->
      when {
        CacheFileUtils.isPendingFile(file) -> {
          val readyFilePath = CacheFileUtils.requeuePendingFile(file)
          if (readyFilePath != null) {
            readyQueue.offer(readyFilePath)
          }
        }

        CacheFileUtils.isFailedFile(file) -> {
          val retryFilePath = CacheFileUtils.requeueFailedFile(file)
          if (retryFilePath != null) {
            readyQueue.offer(retryFilePath)
          }
        }

        CacheFileUtils.isReadyFile(file) -> {
          readyQueue.offer(file.absolutePath)
        }
      }
    }
    AppLogger.info("prepareReadyQueue finish, ${readyQueue.size} files to upload")
  }

  private fun registerNetworkCallbackImpl() {
    NetworkMonitor.registerCallback(object : ConnectivityManager.NetworkCallback() {
      override fun onAvailable(network: Network) {
        AppLogger.info("network onAvailable:$network")
        // A no-op while no deferred exists; completing an already-completed deferred has no
        // effect.
        networkReady?.complete(Unit)
      }

      override fun onLost(network: Network) {
        AppLogger.info("network onLost:$network")
      }
    })
  }

  private fun signalNetworkReady() {
    networkReady?.let {
      if (NetworkMonitor.isNetworkAvailable()) {
        it.complete(Unit)
      }
    }
  }

  @Synchronized
  fun enqueueFile(file: File) {
    AppLogger.info("enqueue file:$file")
    // Missing files and files not in the ready state are dropped without queueing.
    if (file.exists() && CacheFileUtils.isReadyFile(file)) {
      AppLogger.info("offer file to readyQueue")
      readyQueue.offer(file.absolutePath)
      signalNetworkReady()
    }
  }

  fun start() {
    // getAndSet makes every call after the first return immediately.
    if (started.getAndSet(true)) {
      return
    }
    AppLogger.info("UploadManager started!")
    GlobalScope.launch(Dispatchers.IO) {
      // Register network callback
      registerNetworkCallbackImpl()
      // Scan ready files and put into `readyQueue`
      scanReadyFiles(cacheDir)
      // Start state loop
      while (true) {
        // Take next new file
        AppLogger.debug("Wait to take next new file logging")
        val next = readyQueue.take()
        AppLogger.debug("Get next in ready queue:$next")
        // Only files marked as ready are uploaded
        if (!next.endsWith("Ready")) {
          continue
        }

        if (!NetworkMonitor.isNetworkAvailable()) {
          AppLogger.debug("Wait network for 2s")
          delay(2000)
          // The deferred is published only after the delay. Availability is then checked once
          // more, so a network that came up meanwhile doesn't leave the loop waiting on a missed
          // signal.
          val ready = CompletableDeferred<Unit>()
          networkReady = ready
          if (!NetworkMonitor.isNetworkAvailable()) {
            AppLogger.debug("Wait for network to awake")
            ready.await()
          }
        }

        // Now the network is ready to use
        uploadFile(next)
      }
    }
  }
}
