package us.renbenix.lib.ptp

import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbRequest
import java.nio.ByteBuffer

/**
 * PTP containers over a claimed USB interface: the host sends on the bulk-out endpoint with bulk
 * transfers and reads the bulk-in endpoint through a queued [UsbRequest]. Reads ask for exactly
 * the bytes a container still owes: first its header, then its payload.
 */
class PtpUsbConnection(
    private val connection: UsbDeviceConnection,
    private val usbInterface: UsbInterface,
    private val bulkOut: UsbEndpoint,
    bulkIn: UsbEndpoint,
) {
    class Header(val length: Long, val type: Int, val code: Int, val transactionId: Int)

    private val inRequest = UsbRequest()
    private val opened = inRequest.initialize(connection, bulkIn)

    fun isOpen() = opened

    @Synchronized
    fun send(type: Int, code: Int, transactionId: Int, params: IntArray, payload: ByteArray? = null): Boolean {
        val length = PtpConstants.HEADER_LENGTH + (payload?.size ?: params.size * 4)
        val b = PtpDataTypes.allocate(length)
        b.putInt(length).putShort(type.toShort()).putShort(code.toShort()).putInt(transactionId)
        if (payload != null) b.put(payload) else params.forEach { b.putInt(it) }
        val bytes = b.array()
        var offset = 0
        while (offset < bytes.size) {
            val n = minOf(MAX_CHUNK, bytes.size - offset)
            val sent = connection.bulkTransfer(bulkOut, bytes, offset, n, TIMEOUT_MS)
            if (sent <= 0) return false
            offset += sent
        }
        return true
    }

    /** Null when the link is gone. */
    fun readHeader(): Header? {
        val bytes = read(PtpConstants.HEADER_LENGTH) ?: return null
        val b = PtpDataTypes.wrap(bytes)
        val length = b.int.toLong() and 0xFFFFFFFFL
        return Header(length, PtpDataTypes.readU16(b), PtpDataTypes.readU16(b), b.int)
    }

    /** Reads [length] payload bytes, handing each chunk to [sink]. */
    fun readPayload(length: Long, sink: (ByteArray, Int) -> Unit): Boolean {
        var left = length
        while (left > 0) {
            val chunk = read(minOf(MAX_CHUNK.toLong(), left).toInt()) ?: return false
            sink(chunk, chunk.size)
            left -= chunk.size
        }
        return true
    }

    fun readPayload(length: Long): ByteArray? {
        val out = java.io.ByteArrayOutputStream(length.toInt())
        return if (readPayload(length) { buf, n -> out.write(buf, 0, n) }) out.toByteArray() else null
    }

    private fun read(size: Int): ByteArray? {
        val buffer = ByteBuffer.allocate(size)
        while (buffer.hasRemaining()) {
            if (!inRequest.queue(buffer)) return null
            if (connection.requestWait() !== inRequest) return null
        }
        return buffer.array()
    }

    fun close() {
        inRequest.close()
        connection.releaseInterface(usbInterface)
        connection.close()
    }

    companion object {
        private const val MAX_CHUNK = 16 * 1024
        private const val TIMEOUT_MS = 5000
    }
}
