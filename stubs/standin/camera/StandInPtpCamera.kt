// Stand-in for a USB camera (a device, not rebuilt): it answers PTP over USB for the image files
// of a folder, the way a still camera with one memory card does. It describes itself as a USB
// device with a still-image interface, reads the host's command containers from the host-to-device
// byte stream and writes data, response and event containers to the device-to-host stream, so a
// test can plug it into Robolectric's USB shadows. Operations: GetDeviceInfo, Open/CloseSession,
// GetStorageIDs, GetStorageInfo, GetObjectHandles, GetObjectInfo, GetObject, GetThumb (the image
// itself stands as its own thumbnail). shoot() adds a file and reports ObjectAdded.
package standin.camera

import android.graphics.BitmapFactory
import android.hardware.usb.UsbConfiguration
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.IUsbSerialReader
import android.os.Parcelable
import us.renbenix.lib.ptp.PtpConstants
import us.renbenix.lib.ptp.PtpConstants.Operation
import us.renbenix.lib.ptp.PtpConstants.Response
import us.renbenix.lib.ptp.PtpConstants.Type
import us.renbenix.lib.ptp.PtpDataTypes
import java.io.DataInputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.LinkedBlockingQueue

class StandInPtpCamera(private val folder: File) {

    val usbDevice: UsbDevice = buildDevice()

    private val objects = LinkedHashMap<Int, File>()
    private var nextHandle = 1
    private var sessionId = 0
    private val work = LinkedBlockingQueue<() -> Unit>()
    private var toHost: (ByteArray) -> Unit = {}

    init {
        folder.listFiles()?.filter { it.isFile }?.sortedBy { it.name }?.forEach { add(it) }
    }

    /** Starts answering: commands are read from [fromHost], replies go to [toHost]. */
    fun attach(fromHost: InputStream, toHost: (ByteArray) -> Unit) {
        this.toHost = toHost
        daemon("standin-camera-in") { readCommands(DataInputStream(fromHost)) }
        daemon("standin-camera") {
            while (true) work.take()()
        }
    }

    /** A new shot: the file is copied onto the card and the host hears ObjectAdded. */
    fun shoot(source: File): Int {
        val file = File(folder, source.name)
        source.copyTo(file, overwrite = true)
        val handle = synchronized(objects) { add(file) }
        work.add { send(container(Type.EVENT, PtpConstants.Event.OBJECT_ADDED, -1, intArrayOf(handle))) }
        return handle
    }

    private fun add(file: File): Int {
        val handle = nextHandle++
        objects[handle] = file
        return handle
    }

    private fun readCommands(input: DataInputStream) {
        try {
            while (true) {
                val header = ByteArray(PtpConstants.HEADER_LENGTH)
                input.readFully(header)
                val h = PtpDataTypes.wrap(header)
                val length = h.int
                val type = PtpDataTypes.readU16(h)
                val code = PtpDataTypes.readU16(h)
                val tid = h.int
                val rest = ByteArray(length - PtpConstants.HEADER_LENGTH)
                input.readFully(rest)
                val p = PtpDataTypes.wrap(rest)
                val params = IntArray(rest.size / 4) { p.int }
                if (type == Type.COMMAND) work.add { answer(code, tid, params) }
            }
        } catch (e: IOException) {
            // the host went away
        }
    }

    private fun answer(code: Int, tid: Int, params: IntArray) {
        val p0 = params.getOrElse(0) { 0 }
        if (code != Operation.GET_DEVICE_INFO && code != Operation.OPEN_SESSION && sessionId == 0) {
            return respond(Response.SESSION_NOT_OPEN, tid)
        }
        when (code) {
            Operation.GET_DEVICE_INFO -> data(code, tid, deviceInfo())
            Operation.OPEN_SESSION -> {
                if (sessionId != 0) return respond(Response.SESSION_ALREADY_OPEN, tid)
                sessionId = p0
            }
            Operation.CLOSE_SESSION -> sessionId = 0
            Operation.GET_STORAGE_IDS -> data(code, tid, u32Array(intArrayOf(STORAGE_ID)))
            Operation.GET_STORAGE_INFO -> {
                if (p0 != STORAGE_ID) return respond(Response.INVALID_STORAGE_ID, tid)
                data(code, tid, storageInfo())
            }
            Operation.GET_OBJECT_HANDLES -> {
                if (p0 != STORAGE_ID && p0 != ALL_STORAGES) return respond(Response.INVALID_STORAGE_ID, tid)
                val format = params.getOrElse(1) { 0 }
                val handles = synchronized(objects) { objects.filter { format == 0 || formatOf(it.value) == format }.keys.toIntArray() }
                data(code, tid, u32Array(handles))
            }
            Operation.GET_OBJECT_INFO -> {
                val file = synchronized(objects) { objects[p0] } ?: return respond(Response.INVALID_OBJECT_HANDLE, tid)
                data(code, tid, objectInfo(file))
            }
            Operation.GET_OBJECT, Operation.GET_THUMB -> {
                val file = synchronized(objects) { objects[p0] } ?: return respond(Response.INVALID_OBJECT_HANDLE, tid)
                streamFile(code, tid, file)
            }
            else -> return respond(Response.OPERATION_NOT_SUPPORTED, tid)
        }
        respond(Response.OK, tid)
    }

    private fun respond(response: Int, tid: Int) = send(container(Type.RESPONSE, response, tid, IntArray(0)))

    private fun data(code: Int, tid: Int, payload: ByteArray) {
        val b = PtpDataTypes.allocate(PtpConstants.HEADER_LENGTH + payload.size)
        b.putInt(PtpConstants.HEADER_LENGTH + payload.size).putShort(Type.DATA.toShort()).putShort(code.toShort()).putInt(tid)
        send(b.put(payload).array())
    }

    private fun streamFile(code: Int, tid: Int, file: File) {
        val size = file.length().toInt()
        val b = PtpDataTypes.allocate(PtpConstants.HEADER_LENGTH)
        send(b.putInt(PtpConstants.HEADER_LENGTH + size).putShort(Type.DATA.toShort()).putShort(code.toShort()).putInt(tid).array())
        file.inputStream().use { input ->
            val buf = ByteArray(8192)
            while (true) {
                val n = input.read(buf)
                if (n < 0) break
                send(buf.copyOf(n))
            }
        }
    }

    private fun container(type: Int, code: Int, tid: Int, params: IntArray): ByteArray {
        val length = PtpConstants.HEADER_LENGTH + params.size * 4
        val b = PtpDataTypes.allocate(length)
        b.putInt(length).putShort(type.toShort()).putShort(code.toShort()).putInt(tid)
        params.forEach { b.putInt(it) }
        return b.array()
    }

    private fun send(bytes: ByteArray) = toHost(bytes)

    private fun deviceInfo(): ByteArray {
        val ops = intArrayOf(
            Operation.GET_DEVICE_INFO, Operation.OPEN_SESSION, Operation.CLOSE_SESSION, Operation.GET_STORAGE_IDS,
            Operation.GET_STORAGE_INFO, Operation.GET_OBJECT_HANDLES, Operation.GET_OBJECT_INFO, Operation.GET_OBJECT,
            Operation.GET_THUMB,
        )
        val events = intArrayOf(PtpConstants.Event.OBJECT_ADDED)
        val formats = intArrayOf(PtpConstants.Format.EXIF_JPEG, PtpConstants.Format.UNDEFINED)
        val b = PtpDataTypes.allocate(1024)
        b.putShort(100).putInt(0).putShort(0)
        PtpDataTypes.writeString(b, "")
        b.putShort(0)
        PtpDataTypes.writeU16Array(b, ops)
        PtpDataTypes.writeU16Array(b, events)
        PtpDataTypes.writeU16Array(b, IntArray(0))
        PtpDataTypes.writeU16Array(b, formats)
        PtpDataTypes.writeU16Array(b, formats)
        listOf(MANUFACTURER, MODEL, "1.0", SERIAL).forEach { PtpDataTypes.writeString(b, it) }
        return b.array().copyOf(b.position())
    }

    private fun storageInfo(): ByteArray {
        val b = PtpDataTypes.allocate(512)
        b.putShort(0x0004).putShort(0x0002).putShort(0x0000)
        b.putLong(folder.totalSpace).putLong(folder.usableSpace).putInt(-1)
        PtpDataTypes.writeString(b, "SD")
        PtpDataTypes.writeString(b, "CARD1")
        return b.array().copyOf(b.position())
    }

    private fun objectInfo(file: File): ByteArray {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.absolutePath, bounds)
        val format = formatOf(file)
        val size = file.length().toInt()
        val date = SimpleDateFormat("yyyyMMdd'T'HHmmss", Locale.US).format(Date(file.lastModified()))
        val b = PtpDataTypes.allocate(1024)
        b.putInt(STORAGE_ID).putShort(format.toShort()).putShort(0).putInt(size)
        b.putShort(format.toShort()).putInt(size).putInt(bounds.outWidth.coerceAtLeast(0)).putInt(bounds.outHeight.coerceAtLeast(0))
        b.putInt(bounds.outWidth.coerceAtLeast(0)).putInt(bounds.outHeight.coerceAtLeast(0)).putInt(24)
        b.putInt(0).putShort(0).putInt(0).putInt(0)
        listOf(file.name, date, date, "").forEach { PtpDataTypes.writeString(b, it) }
        return b.array().copyOf(b.position())
    }

    private fun u32Array(values: IntArray): ByteArray {
        val b: ByteBuffer = PtpDataTypes.allocate(4 + values.size * 4)
        PtpDataTypes.writeU32Array(b, values)
        return b.array()
    }

    private fun formatOf(file: File): Int = when (file.extension.lowercase(Locale.US)) {
        "jpg", "jpeg" -> PtpConstants.Format.EXIF_JPEG
        else -> PtpConstants.Format.UNDEFINED
    }

    private fun daemon(name: String, body: () -> Unit) = Thread(body, name).apply { isDaemon = true }.start()

    companion object {
        const val VENDOR_ID = 1193
        const val PRODUCT_ID = 0x3250
        const val MANUFACTURER = "StandIn"
        const val MODEL = "PTP Camera"
        const val SERIAL = "SI0001"
        const val STORAGE_ID = 0x00010001
        private const val ALL_STORAGES = -1

        private fun buildDevice(): UsbDevice {
            val endpoints = arrayOf<Parcelable>(
                UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 512, 0),
                UsbEndpoint(0x02, UsbConstants.USB_ENDPOINT_XFER_BULK, 512, 0),
                UsbEndpoint(0x83, UsbConstants.USB_ENDPOINT_XFER_INT, 8, 10),
            )
            val ptp = UsbInterface(0, 0, "PTP", UsbConstants.USB_CLASS_STILL_IMAGE, 1, 1).apply { setEndpoints(endpoints) }
            val config = UsbConfiguration(1, "PTP", 0xC0, 50).apply { setInterfaces(arrayOf<Parcelable>(ptp)) }
            return UsbDevice.Builder(
                "/dev/bus/usb/001/002", VENDOR_ID, PRODUCT_ID, 0, 0, 0, MANUFACTURER, MODEL, "1.0",
                arrayOf(config), SERIAL, false, false, false, false, false
            ).build(object : IUsbSerialReader.Stub() {
                override fun getSerial(packageName: String?): String = SERIAL
            })
        }
    }
}
