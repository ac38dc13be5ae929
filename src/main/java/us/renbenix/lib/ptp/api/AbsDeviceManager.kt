/*
 * Base for camera device managers reached over USB. Subclasses supply the transfer operations
 * (device info, storage ids, object handles, object info, fetching, downloading), the transfer
 * mode and release. The base keeps the connection state and a queue of listeners: updateState
 * stores the state and then notifies every queued listener. acceptUsbDevice records the device's
 * USB ids in usbInfo, which must happen before usbInfo is read or deviceIdsSupplier is invoked.
 * close announces CLOSED and only then calls release.
 */
package us.renbenix.lib.ptp.api

import android.app.Application
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import androidx.annotation.CallSuper
import device.VendorCodeTable
import util.Assertions
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.atomic.AtomicBoolean

abstract class AbsDeviceManager {
    companion object {
        /**
         * Shared by every manager in the process; it reads and writes the private backing field,
         * which defaults to 1080.
         */
        @JvmStatic
        var PREVIEW_LENGTH: Int
            get() = _previewLength
            set(value) {
                _previewLength = value
            }

        /**
         * Reads usbInfo, so it throws UninitializedPropertyAccessException if acceptUsbDevice has
         * not set it yet.
         */
        private fun lookupDeviceIds(manager: AbsDeviceManager): List<Int>? {
            return VendorCodeTable.codesFor(
                manager.usbInfo.getVendorId(), manager.usbInfo.getProductId()
            )
        }

        private var _previewLength: Int = 1080
    }

    /**
     * Value type: two instances are equal when the vendor and product ids match, and the hash is
     * 31 * vendorId + productId, e.g. vendor 1 and product 2 give 33.
     */
    class UsbInfo(private val vendorId: Int = 0, private val productId: Int = 0) {

        fun getVendorId(): Int {
            return vendorId
        }

        fun getProductId(): Int {
            return productId
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UsbInfo) return false
            if (vendorId != other.vendorId) return false
            if (productId != other.productId) return false
            return true
        }

        override fun hashCode(): Int {
            var result = vendorId.hashCode()
            result = 31 * result + productId.hashCode()
            return result
        }

        override fun toString(): String {
            return "UsbInfo(vendorId=" + Assertions.formatInt(vendorId) + ", productId=" + Assertions.formatInt(
                productId
            ) + ")"
        }


    }

    /**
     * 确认usb是否匹配，默认为true，子类可覆盖这个方法
     */
    open fun acceptUsbDevice(usb: UsbDevice, usbManager: UsbManager): Boolean {
        // Overwrites any earlier ids, and the base accepts every device.
        usbInfo = UsbInfo(usb.vendorId, usb.productId)
        return true
    }

    protected abstract fun release()

    /**
     * Changed only by updateState.
     */
    private var state: RemoteState = RemoteState.WAITING_INIT

    fun getState(): RemoteState {
        return state
    }

    fun isConnectWorking(): Boolean {
        return state == RemoteState.CONNECT_WORKING
    }

    /**
     * Lowercase and without a leading dot.
     */
    private val heifExtensions: List<String> = listOf("heic", "hic", "heif", "hif")

    fun getHeifExtensions(): List<String> {
        return heifExtensions
    }

    abstract fun getDeviceInfo(): RemoteDeviceInfo

    abstract fun getEventHandle(): RemoteObjectHandler?

    abstract fun getStorageIds(): IntArray

    abstract fun listObjectHandles(storageId: Int, type: Int): List<Int>

    abstract fun getObjectInfo(id: Int, addFirst: Boolean = false): RemoteObjectInfo?

    abstract fun fetchObject(handle: Int): PtpPreview

    @Throws(InterruptedException::class)
    abstract fun downloadObject(objectHandle: Int, destPath: String): Boolean

    abstract val transferMode: TransferMode

    /**
     * lateinit, so reading usbInfo before it is assigned throws.
     */
    private lateinit var _usbInfo: UsbInfo

    open var usbInfo: UsbInfo
        get() = _usbInfo
        set(info) {
            _usbInfo = info
        }

    @CallSuper
    open fun attachContext(context: Application) {
    }

    /**
     * Capacity is 1024; setListeners swaps the whole queue, and listeners in the old queue are no
     * longer notified.
     */
    private var listeners = ArrayBlockingQueue<RemoteEventListener>(1024)

    fun setListeners(listeners: ArrayBlockingQueue<RemoteEventListener>) {
        this.listeners = listeners
    }

    /**
     * Returned as the AtomicBoolean itself, so callers can flip it atomically with compareAndSet.
     */
    private val started = AtomicBoolean(false)

    fun getStarted(): AtomicBoolean {
        return started
    }

    /**
     * The state is stored before anyone is notified, so getState inside a callback returns the new
     * value. Each listener gets onStateChanged first, then at most one specific callback.
     * The other states have none.
     */
    fun updateState(state: RemoteState) {
        this.state = state
        listeners.forEach {
            it.onStateChanged(state, transferMode)
            when (state) {
                RemoteState.WAITING_INIT -> {}
                RemoteState.CONNECT_WORKING -> {
                    it.onConnectWorking()
                }
                RemoteState.CLOSED -> {}
                RemoteState.DIS_CONNECT -> {
                    it.onDisconnect()
                }
                RemoteState.CONNECT -> {
                    it.onConnect()
                }
                else -> {}
            }
        }
    }

    fun close() {
        // Listeners receive CLOSED before release runs, so the device resources still exist while
        // the callbacks run.
        updateState(RemoteState.CLOSED)
        release()
    }

    override fun toString(): String {
        // Calls the abstract getDeviceInfo, so printing a manager depends on the subclass being
        // able to answer.
        return "AbsDeviceManager(state=$state, deviceInfo=${getDeviceInfo()}, mode=$transferMode)"
    }

    /**
     * The base accepts every handle.
     */
    open fun isValidHandle(handle: Int): Boolean {
        return true
    }

    /**
     * The getter returns a new lambda on each access, and the lookup runs only when that lambda is
     * invoked, so usbInfo must be set by then, not when the property is read.
     */
    open val deviceIdsSupplier: () -> List<Int>?
        get() = { lookupDeviceIds(this) }
    open fun onHandleReceived(handle: RemoteObjectHandler) {}
}
