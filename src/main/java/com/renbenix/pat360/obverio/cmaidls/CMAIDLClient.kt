/*
 * Forwards photo, recording and preview requests from the app to a remote service bound through
 * Binder, and reconnects before each heavy call. The connection lives in remoteServiceRef:
 * serviceConnection sets it on connect and clears it on disconnect, and a death recipient runs
 * ensureServiceConnected when the binder dies. startRecording, startCapture and getPreviewSize
 * follow one pattern: reject a missing source file, reconnect and increment activeCallCount under
 * the object lock, call the remote, then decrement in finally. That count lets
 * ensureServiceConnected stop a remote that reports it is running only once no call is in flight.
 * Status text for the UI is posted through statusLiveData.
 */
package com.renbenix.pat360.obverio.cmaidls

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.RemoteException
import android.os.SystemClock

import androidx.lifecycle.MutableLiveData

import app.util.FileTimeUtils
import app.util.ValueDeduplicator

import app.logging.AppLogger
import app.remotelog.RemoteLogger
import reporting.ErrorReporter

import java.io.File
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.dev.exceptions.CMRemoteServiceException

/**
 * 滤镜通讯接口，通过binder连接远程服务
 */
object CMAIDLClient : ICMAidlInterface {
    private const val TAG = "CMAIDLClient"
    /**
     * Counts onServiceConnected callbacks; while it is zero, a connection posts no success status,
     * and every later connection does.
     */
    var cleanCount: Int = 0
    private val previewJsonCodec = ValueDeduplicator()
    private val photoJsonCodec = ValueDeduplicator()
    /**
     * Posted from binder and worker threads via postValue, so observers may see only the latest
     * status when several arrive quickly.
     */
    val statusLiveData = MutableLiveData<String>()

    private fun bindRemoteService() {
        val app = FwApp.sApp
        val intent = Intent(app, CMAIDLService::class.java)
        // BIND_AUTO_CREATE creates the service if needed; the outcome arrives through
        // serviceConnection's callbacks rather than as a return value here.
        app.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
    }

    @Synchronized
    private fun ensureServiceConnected() {
        val timesDuration = 1000L
        // While the remote reports it is running, this waits for in-flight calls to drain, then
        // stops the remote and drops the reference. Because isRunning() is false for a null
        // reference, a pass that clears the reference and gets no new connection ends this loop,
        // e.g. count 0: stop, clear, rebind, sleep, exit.
        while (isRunning()) {
            statusLiveData.postValue("检测到内存不足，即将清理内测：${activeCallCount.get()}")
            AppLogger.error(
                TAG,
                "AIDL remote server is attending to restart, waiting : ${activeCallCount.get()} "
            )
            if (activeCallCount.get() <= 0) {
                AppLogger.error(TAG, "AIDL remote server is shutting down.... ")
                remoteServiceRef.get()?.stop()
                remoteServiceRef.set(null)
                if (isServiceAlive()) {
                    AppLogger.error(TAG, "AIDL remote server is rebooted ! ")
                    break
                }
            }

            if (!isServiceAlive()) {
                AppLogger.error(TAG, "AIDL remote server is rebooting .. ")
                bindRemoteService()
            }
            SystemClock.sleep(timesDuration)
        }
        // Second phase: rebind once per second until the binder is alive; from the sixth pass
        // (times is 5) on, each pass also posts a status, logs and reports an exception, and the
        // loop keeps waiting.
        var times = 0
        while (!isServiceAlive()) {
            AppLogger.error(TAG, "AIDL waiting for remote server connect...  ")
            if (times >= 5) {
                statusLiveData.postValue("内存清理中")
                AppLogger.error(TAG, "waiting time out")
                RemoteLogger.logBiz("waiting time out")
                ErrorReporter.report(
                    CMRemoteServiceException(
                        "Waiting the remote service $times times, " +
                            "but still connect failed"
                    )
                )
            }
            bindRemoteService()
            SystemClock.sleep(timesDuration)
            times++
        }
    }

    /**
     * True only when a reference is held and its binder is alive; a null reference or any thrown
     * error gives false, and errors are reported.
     */
    private fun isServiceAlive(): Boolean {
        return kotlin.runCatching {
            val service = remoteServiceRef.get()
            val binder = service?.asBinder()
            binder?.isBinderAlive ?: false
        }.onFailure { ErrorReporter.report(it) }
            .getOrDefault(false)
    }

    /**
     * Current remote proxy, null while disconnected; every forwarding method reads it without
     * locking.
     */
    private val remoteServiceRef = AtomicReference<ICMAidlInterface?>()
    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            // asInterface may return null; then no death link is made and the stored reference
            // becomes null.
            val c = ICMAidlInterface.Stub.asInterface(service)
            if (c != null) {
                val run = kotlin.runCatching {
                    val dr = deathRecipient
                    // Links the death recipient so that a dead remote process triggers
                    // reconnection; a failure is reported and logged, but the proxy is still
                    // stored.
                    service.linkToDeath(dr, 0)
                }.onFailure {
                    ErrorReporter.report(it)
                }
                RemoteLogger.logBiz("linkToDeath:${run.isSuccess}")
            }
            remoteServiceRef.set(c)
            if (cleanCount > 0) {
                statusLiveData.postValue("清理内存成功")
            }
            cleanCount++
            AppLogger.info(TAG, "onServiceConnected")
            RemoteLogger.logBiz("onServiceConnected")
        }

        override fun onServiceDisconnected(name: ComponentName) {
            // Clearing the reference makes isServiceAlive and isRunning false, so the next heavy
            // call waits in ensureServiceConnected.
            remoteServiceRef.set(null)
            statusLiveData.postValue("内存清理中")
            AppLogger.error(TAG, "onServiceDisconnected: $name")
            RemoteLogger.logBiz("onServiceDisconnected")
        }
    }

    private val deathRecipient = IBinder.DeathRecipient {
        onBinderDied()
    }

    private fun onBinderDied() {
        RemoteLogger.logBiz("DeathRecipient called")
        AppLogger.error(TAG, "AIDL DeathRecipient called, attend to start remote server")
        // Runs on the thread delivering the death notice and blocks it until reconnection, since
        // ensureServiceConnected takes the object lock and sleeps in its loops.
        ensureServiceConnected()
    }

    /**
     * Number of remote calls in flight; ensureServiceConnected stops the remote only when this is
     * zero or less.
     */
    private val activeCallCount = AtomicInteger(0)

    @Deprecated("")
    override fun asBinder(): IBinder? {
        TODO("not implemented")
    }

    override fun startRecording(
        orderId: String?,
        photoId: Long,
        json: String?,
        atKey: String?,
        org: String?,
        dst: String?,
        previewOrgPath: String?,
        maxLength: Int,
        compress: Int
    ): Boolean {
        AppLogger.info(
            TAG,
            "makePreview() called with: orderId = $orderId, photoId = $photoId, " +
                "json = ${previewJsonCodec.exchange(json ?: "")}, atKey = $atKey, org = $org, " +
                "dst = $dst, previewOrgPath = $previewOrgPath, maxLength = $maxLength, compress = $compress"
        )
        // A null or missing source path fails fast without touching the connection.
        if (org == null || !File(org).exists()) {
            AppLogger.error(TAG, "AIDL makePreview : no file -> $org")
            return false
        }
        // Reconnecting and incrementing under one lock means no other caller can run the stop step
        // between them, because that step requires the count to be zero.
        synchronized(this) {
            ensureServiceConnected()
            activeCallCount.incrementAndGet()
        }
        return try {
            val client = remoteServiceRef.get()
            // A null proxy yields false instead of throwing.
            client?.startRecording(
                orderId,
                photoId,
                json,
                atKey,
                org,
                dst,
                previewOrgPath,
                maxLength,
                compress
            )
                ?: false
        } catch (e: Throwable) {
            AppLogger.error(TAG, "AIDL makePreview : fail -> $org")
            RemoteLogger.logBiz("makePreview fail", e)
            ErrorReporter.report(e)
            false
        } finally {
            // Paired with the increment above and run even when the remote throws, so the count
            // returns to its prior value.
            activeCallCount.decrementAndGet()
        }
    }

    override fun startCapture(
        orderId: String,
        photoId: Long,
        json: String?,
        atKey: String?,
        org: String?,
        dst: String?,
        maxLength: Int,
        compress: Int
    ): Boolean {
        AppLogger.info(
            TAG,
            "makePhoto() called with: orderId = $orderId, name = ${
                org?.let {
                    FileTimeUtils.fileName(
                        it
                    )
                }
            },photoId = $photoId, json = ${photoJsonCodec.exchange(json ?: "")}, atKey = $atKey, org = $org, dst = $dst, maxLength = $maxLength, compress = $compress"
        )
        // Same fast failure as startRecording, additionally sent to the remote log.
        if (org == null || !File(org).exists()) {
            AppLogger.error(TAG, "AIDL makePhoto : no file -> $org")
            RemoteLogger.logBiz("AIDL makePhoto : no file -> $org")
            return false
        }
        synchronized(this) {
            ensureServiceConnected()
            activeCallCount.incrementAndGet()
        }
        return try {
            val client = remoteServiceRef.get()
            // A null proxy yields false instead of throwing.
            client?.startCapture(
                orderId,
                photoId,
                json,
                atKey,
                org,
                dst,
                maxLength,
                compress
            )
                ?: false
        } catch (e: Throwable) {
            AppLogger.error(
                TAG,
                "AIDL makePhoto fail -> ${FileTimeUtils.fileName(org)}, size is [${
                    FileTimeUtils.fileSize(org)
                }]",
                e
            )
            RemoteLogger.logBiz("makePhoto fail", e)
            ErrorReporter.report(e)
            false
        } finally {
            // Always undoes the increment made under the lock.
            activeCallCount.decrementAndGet()
        }
    }

    override fun isConnected(): Boolean {
        AppLogger.info(TAG, "检测AI调色兼容性")
        // Reconnects first but does not touch activeCallCount; a null result or an error counts as
        // false.
        ensureServiceConnected()
        return kotlin.runCatching {
            remoteServiceRef.get()?.isConnected
        }.onFailure {
            ErrorReporter.report(it)
        }.getOrNull() == true
    }

    /**
     * An absent or failing remote counts as not running; errors are swallowed without reporting.
     */
    override fun isRunning(): Boolean {
        return kotlin.runCatching {
            remoteServiceRef.get()?.isRunning ?: false
        }.getOrDefault(false)
    }

    /**
     * Uses the current reference without reconnecting; returns false when disconnected, and remote
     * exceptions propagate to the caller.
     */
    override fun setCameraConfig(org: String?, orderId: String?, maxLength: Int, compress: Int): Boolean =
        remoteServiceRef.get()?.setCameraConfig(org, orderId, maxLength, compress) ?: false

    /**
     * Null when disconnected; no reconnection is attempted.
     */
    override fun getVersion(): String? = remoteServiceRef.get()?.version

    @Throws(RemoteException::class)
    override fun stop() {
        AppLogger.warn(TAG, "stop filter service")
        RemoteLogger.logBiz("stop filter service")
        val remoteService = remoteServiceRef.get()
        remoteService?.stop()
    }

    override fun getPreviewSize(
        org: String?,
        preview: String?,
        maxLength: Int,
        compress: Int
    ): IntArray? {
        if (org == null || !File(org).exists()) {
            AppLogger.error(TAG, "AIDL compressPre : no file -> $org")
            return null
        }
        synchronized(this) {
            ensureServiceConnected()
            activeCallCount.incrementAndGet()
        }
        return try {
            val remoteService = remoteServiceRef.get()
            // Returns null for a missing proxy, a caught failure or a null remote result.
            remoteService?.getPreviewSize(org, preview, maxLength, compress)
        } catch (e: Throwable) {
            AppLogger.error(TAG, "AIDL compressPre : fail -> $org")
            RemoteLogger.logBiz("compressPre fail", e)
            ErrorReporter.report(e)
            null
        } finally {
            activeCallCount.decrementAndGet()
        }
    }
}
