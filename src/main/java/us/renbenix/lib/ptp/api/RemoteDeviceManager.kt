package us.renbenix.lib.ptp.api

import android.app.Application
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import androidx.core.content.ContextCompat
import app.logging.AppLogger
import us.renbenix.lib.ptp.api.imp.FtpManager
import us.renbenix.lib.ptp.api.imp.MtpManager
import us.renbenix.lib.ptp.api.imp.PtpManager
import java.util.concurrent.ArrayBlockingQueue

/**
 * The one camera link of the app: it holds the manager of the chosen transfer mode (PTP or MTP
 * over USB, or the FTP server), watches USB cameras come and go, and shares one listener queue
 * with every manager, so listeners stay registered across mode switches.
 */
object RemoteDeviceManager {
    private const val TAG = "RemoteDeviceManager"
    private const val ACTION_USB_PERMISSION = "us.renbenix.lib.ptp.USB_PERMISSION"

    private val listeners = ArrayBlockingQueue<RemoteEventListener>(1024)
    private val deviceListeners = HashMap<RemoteDeviceListener, RemoteEventListener>()
    private var manager: AbsDeviceManager = managerFor(TransferMode.PTP).also { it.setListeners(listeners) }
    private var app: Application? = null
    private var usbDevice: UsbDevice? = null

    /** Starts watching USB cameras and connects one that is already plugged in. */
    @Synchronized
    fun init(app: Application) {
        if (this.app != null) return
        this.app = app
        manager.attachContext(app)
        val filter = IntentFilter().apply {
            addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED)
            addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
            addAction(ACTION_USB_PERMISSION)
        }
        ContextCompat.registerReceiver(app, usbReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
        usbManager(app).deviceList.values.firstOrNull()?.let { onAttached(it) }
    }

    fun getDeviceManager(): AbsDeviceManager = manager

    fun currentDevice(): AbsDeviceManager = manager

    fun currentManager(): AbsDeviceManager = manager

    /** Changes the transfer mode; the old manager is closed and a plugged-in camera reconnects. */
    @Synchronized
    fun switchTo(mode: TransferMode) {
        val next = managerFor(mode)
        if (next === manager) return
        manager.close()
        next.setListeners(listeners)
        app?.let { next.attachContext(it) }
        manager = next
        usbDevice?.let { onAttached(it) }
    }

    fun switchTransferMode(mode: TransferMode) = switchTo(mode)

    fun addListener(listener: RemoteEventListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun removeListener(listener: RemoteEventListener) {
        listeners.remove(listener)
    }

    fun addEventListener(listener: RemoteEventListener) = addListener(listener)

    fun removeEventListener(listener: RemoteEventListener) = removeListener(listener)

    fun addRemoteEventListener(listener: RemoteEventListener) = addListener(listener)

    fun setRemoteEventListener(listener: RemoteEventListener) = addListener(listener)

    @Synchronized
    fun addDeviceListener(listener: RemoteDeviceListener) {
        val bridge = deviceListeners.getOrPut(listener) {
            object : RemoteEventListener {
                override fun onConnect() = listener.deviceConnected()
                override fun onConnectWorking() = listener.deviceOpened()
                override fun onDisconnect() = listener.deviceRemoved()
                override fun onStateChanged(state: RemoteState, mode: TransferMode) = listener.onStateChanged(state, mode)
            }
        }
        addListener(bridge)
    }

    @Synchronized
    fun removeDeviceListener(listener: RemoteDeviceListener) {
        deviceListeners.remove(listener)?.let { removeListener(it) }
    }

    fun isConnected(): Boolean = manager.isConnectWorking()

    /** Asks again for the plugged-in camera's USB permission (or reconnects it); true when the link works. */
    @Synchronized
    fun requestPermission(): Boolean {
        val app = app ?: return false
        val device = usbDevice ?: usbManager(app).deviceList.values.firstOrNull() ?: return manager.isConnectWorking()
        onAttached(device)
        return manager.isConnectWorking()
    }

    fun isPtpConnected(): Boolean = manager.transferMode == TransferMode.PTP && manager.isConnectWorking()

    /** True while the camera is linked over USB (PTP/MTP), not Wi-Fi FTP. */
    fun isUsbMode(): Boolean = manager.transferMode != TransferMode.FTP

    /** True while an attached camera waits for its permission or is being opened. */
    fun isConnecting(): Boolean = manager.getState() == RemoteState.CONNECT || manager.getState() == RemoteState.CONNECT_PERMISSION

    fun getVendorId(): Int = usbDevice?.vendorId ?: 0

    fun getProductId(): Int = usbDevice?.productId ?: 0

    /** The USB id of the attached camera (0 when none is attached). */
    fun deviceId(): Int = usbDevice?.deviceId ?: 0

    private fun managerFor(mode: TransferMode): AbsDeviceManager = when (mode) {
        TransferMode.MTP -> MtpManager.instance
        TransferMode.FTP -> FtpManager.device
        TransferMode.PTP, TransferMode.PTPC -> PtpManager.getInstance()
    }

    private fun usbManager(context: Context) = context.getSystemService(Context.USB_SERVICE) as UsbManager

    @Synchronized
    private fun onAttached(device: UsbDevice) {
        val app = app ?: return
        usbDevice = device
        if (manager.transferMode == TransferMode.FTP) return
        val usbManager = usbManager(app)
        if (!usbManager.hasPermission(device)) {
            manager.updateState(RemoteState.CONNECT_PERMISSION)
            val intent = Intent(ACTION_USB_PERMISSION).setPackage(app.packageName)
            usbManager.requestPermission(device, PendingIntent.getBroadcast(app, 0, intent, PendingIntent.FLAG_MUTABLE))
            return
        }
        manager.updateState(RemoteState.CONNECT)
        val accepted = manager.acceptUsbDevice(device, usbManager)
        AppLogger.info(TAG, "attached ${device.deviceName}, accepted: $accepted")
    }

    @Synchronized
    private fun onDetached(device: UsbDevice) {
        if (usbDevice?.deviceName != device.deviceName) return
        usbDevice = null
        if (manager.transferMode == TransferMode.FTP) return
        manager.close()
        manager.updateState(RemoteState.DIS_CONNECT)
    }

    private val usbReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            @Suppress("DEPRECATION")
            val device = intent.getParcelableExtra<UsbDevice>(UsbManager.EXTRA_DEVICE) ?: return
            when (intent.action) {
                UsbManager.ACTION_USB_DEVICE_ATTACHED -> if (usbDevice == null || !manager.isConnectWorking()) onAttached(device)
                UsbManager.ACTION_USB_DEVICE_DETACHED -> onDetached(device)
                ACTION_USB_PERMISSION ->
                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) onAttached(device)
                    else manager.updateState(RemoteState.CONNECT_NO_PERMISSION)
            }
        }
    }
}
