package us.renbenix.lib.ptp

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import ptp.CameraInfo
import ptp.ObjectInfo
import us.renbenix.lib.ptp.PtpConstants.Event
import us.renbenix.lib.ptp.PtpConstants.Operation
import us.renbenix.lib.ptp.PtpConstants.Response
import us.renbenix.lib.ptp.PtpConstants.Type
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.util.Collections
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * A PTP session with one camera. Requests are queued and run one at a time on the worker thread,
 * which owns the transactions; a reader thread takes the containers the camera sends, hands data
 * and responses to the running transaction and turns events into queued work. Results come back
 * through the callbacks, on the worker thread.
 */
class PtpCamera2 internal constructor(
    private val usb: PtpUsbConnection,
    private val listener: Camera.CameraListener,
) : Camera {

    interface CameraListener : Camera.CameraListener

    interface HandleListener {
        fun onHandlesReceived(intArray: IntArray)
        fun onHandleLabeled(handle: Int, label: String)
        fun onCollectionComplete()
    }

    fun interface ObjectInfoCallback {
        fun onObjectInfo(objectHandle: Int, objectInfo: ObjectInfo)
    }

    fun interface PreviewCallback {
        fun onPreview(code: Int, bitmap: Bitmap?)
    }

    fun interface ObjectCallback {
        fun onObject(code: Int, text: String)
    }

    private class Reply(val type: Int, val code: Int, val params: IntArray, val data: ByteArray?)

    private class Result(val code: Int, val data: ByteArray?) {
        fun isOk() = code == Response.OK
    }

    private val tasks = LinkedBlockingDeque<() -> Unit>()
    private val replies = LinkedBlockingQueue<Reply>()
    @Volatile private var dataSink: OutputStream? = null
    @Volatile private var dataProgress = 0L
    @Volatile private var running = true
    private var transactionId = PtpConstants.FIRST_TRANSACTION_ID - 1
    private var cameraInfo: CameraInfo? = null
    private val received: MutableSet<Int> = Collections.synchronizedSet(HashSet())

    override fun getCameraInfo(): CameraInfo? = cameraInfo

    /** Opens the session and reads the device info; then the listener hears onCameraConnected. */
    internal fun start() {
        Thread({ readLoop() }, "ptp-reader").apply { isDaemon = true }.start()
        Thread({ workLoop() }, "ptp-worker").apply { isDaemon = true }.start()
        tasks.add {
            var open = transact(Operation.OPEN_SESSION, SESSION_ID)
            if (open.code == Response.SESSION_ALREADY_OPEN) {
                transact(Operation.CLOSE_SESSION)
                open = transact(Operation.OPEN_SESSION, SESSION_ID)
            }
            val info = if (open.isOk()) transact(Operation.GET_DEVICE_INFO) else open
            if (info.isOk() && info.data != null) {
                cameraInfo = CameraInfo(PtpDataTypes.wrap(info.data))
                Log.i(TAG, "session open: $cameraInfo")
                listener.onCameraConnected(this)
                listener.onReady()
            } else {
                listener.onError("open session failed: " + PtpConstants.responseToString(info.code))
            }
        }
    }

    fun retrieveStorages(handleListener: HandleListener) {
        tasks.add {
            val ids = transact(Operation.GET_STORAGE_IDS)
            if (ids.isOk() && ids.data != null) {
                for (id in PtpDataTypes.readU32Array(PtpDataTypes.wrap(ids.data))) {
                    val info = transact(Operation.GET_STORAGE_INFO, id)
                    if (info.isOk() && info.data != null) {
                        handleListener.onHandleLabeled(id, storageLabel(info.data))
                    }
                }
            }
            handleListener.onCollectionComplete()
        }
    }

    /** [storageId] 0xFFFFFFFF means every storage, [format] 0 every format. */
    fun retrieveObjectHandles(handleListener: HandleListener, storageId: Int, format: Int) {
        tasks.add {
            val r = transact(Operation.GET_OBJECT_HANDLES, storageId, format, 0)
            val handles = if (r.isOk() && r.data != null) PtpDataTypes.readU32Array(PtpDataTypes.wrap(r.data)) else IntArray(0)
            handleListener.onHandlesReceived(handles)
        }
    }

    /** [addFirst] runs the request ahead of those already queued. */
    fun retrieveObjectInfo(callback: ObjectInfoCallback, handle: Int, addFirst: Boolean) {
        val task = {
            val info = objectInfo(handle)
            if (info != null) callback.onObjectInfo(handle, info)
        }
        if (addFirst) tasks.addFirst(task) else tasks.add(task)
    }

    /** The camera's thumbnail of the object, decoded; null when it has none. */
    fun retrievePreview(callback: PreviewCallback, handle: Int) {
        tasks.add {
            val r = transact(Operation.GET_THUMB, handle)
            val bitmap = r.data?.takeIf { r.isOk() }?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
            callback.onPreview(r.code, bitmap)
        }
    }

    /** Streams the object into [destPath]; the callback gets -1 and the reason on failure. */
    fun retrieveObject(handle: Int, destPath: String, callback: ObjectCallback) {
        tasks.add {
            val file = File(destPath)
            file.parentFile?.mkdirs()
            val r = FileOutputStream(file).use { transact(Operation.GET_OBJECT, handle, sink = it) }
            if (r.isOk()) {
                callback.onObject(r.code, destPath)
            } else {
                file.delete()
                callback.onObject(-1, PtpConstants.responseToString(r.code))
            }
        }
    }

    /** Marks the object as taken, so a repeated ObjectAdded for it is not reported again. */
    fun requestObject(handle: Int) {
        received.add(handle)
    }

    fun close() {
        if (!running) {
            usb.close()
            listener.onCameraClosed(this)
            return
        }
        tasks.add {
            transact(Operation.CLOSE_SESSION)
            running = false
            usb.close()
            listener.onCameraClosed(this)
        }
    }

    private fun objectInfo(handle: Int): ObjectInfo? {
        val r = transact(Operation.GET_OBJECT_INFO, handle)
        if (!r.isOk() || r.data == null) return null
        return ObjectInfo(PtpDataTypes.wrap(r.data)).also { it.objectHandle = handle }
    }

    private fun storageLabel(data: ByteArray): String {
        val b = PtpDataTypes.wrap(data)
        b.position(2 + 2 + 2 + 8 + 8 + 4)
        val description = PtpDataTypes.readString(b)
        val volume = PtpDataTypes.readString(b)
        return volume.ifEmpty { description }
    }

    private fun onEvent(code: Int, params: IntArray) {
        Log.i(TAG, "event " + PtpConstants.eventToString(code))
        when (code) {
            Event.OBJECT_ADDED -> {
                val handle = params.firstOrNull() ?: return
                if (received.contains(handle)) return
                val info = objectInfo(handle) ?: return
                listener.onObjectAdded(handle, info.format, info.name)
            }
            Event.STORE_ADDED, Event.STORE_REMOVED, Event.STORAGE_INFO_CHANGED -> listener.onStorageChanged()
        }
    }

    /** Runs on the worker thread only. A lost link gives code -1. */
    private fun transact(operation: Int, vararg params: Int, sink: OutputStream? = null): Result {
        if (!running) return Result(-1, null)
        replies.clear()
        dataSink = sink
        val tid = ++transactionId
        if (!usb.send(Type.COMMAND, operation, tid, params)) {
            dataSink = null
            return Result(-1, null)
        }
        var data: ByteArray? = null
        var seen = dataProgress
        while (true) {
            val reply = replies.poll(REPLY_TIMEOUT_S, TimeUnit.SECONDS)
            if (reply == null && sink != null && dataProgress != seen) {
                seen = dataProgress
                continue
            }
            if (reply == null || reply.type == CLOSED) {
                dataSink = null
                return Result(-1, data)
            }
            if (reply.type == Type.DATA) {
                data = reply.data
            } else {
                dataSink = null
                return Result(reply.code, data)
            }
        }
    }

    private fun workLoop() {
        while (running) {
            val task = tasks.poll(1, TimeUnit.SECONDS) ?: continue
            try {
                task()
            } catch (e: Exception) {
                Log.e(TAG, "command failed", e)
            }
        }
    }

    private fun readLoop() {
        while (running) {
            val header = usb.readHeader() ?: break
            val length = header.length - PtpConstants.HEADER_LENGTH
            when (header.type) {
                Type.DATA -> {
                    val sink = dataSink
                    val ok: Boolean
                    var bytes: ByteArray? = null
                    if (sink != null) {
                        ok = usb.readPayload(length) { buf, n -> sink.write(buf, 0, n); dataProgress += n }
                    } else {
                        bytes = usb.readPayload(length)
                        ok = bytes != null
                    }
                    if (!ok) break
                    replies.add(Reply(Type.DATA, header.code, IntArray(0), bytes))
                }
                Type.RESPONSE, Type.EVENT -> {
                    val bytes = usb.readPayload(length) ?: break
                    val b = PtpDataTypes.wrap(bytes)
                    val params = IntArray(bytes.size / 4) { b.int }
                    if (header.type == Type.RESPONSE) {
                        replies.add(Reply(Type.RESPONSE, header.code, params, null))
                    } else {
                        tasks.add { onEvent(header.code, params) }
                    }
                }
                else -> usb.readPayload(length) ?: break
            }
        }
        replies.add(Reply(CLOSED, -1, IntArray(0), null))
        if (running) {
            running = false
            listener.onError("camera link lost")
        }
    }

    companion object {
        private const val TAG = "PtpCamera2"
        private const val SESSION_ID = 1
        private const val CLOSED = -1
        private const val REPLY_TIMEOUT_S = 30L
    }
}
