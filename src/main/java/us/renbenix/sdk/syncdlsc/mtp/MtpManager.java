/*
 * Drives a USB camera through Android's MtpDevice as the MTP variant of AbsDeviceManager, held in
 * one process-wide instance. openService opens the USB connection, wraps it in an MtpDevice kept
 * in mDevice, caches the device info and reports each outcome through setState. The other commands
 * act on that stored mDevice, so openService must have succeeded before they are used. readNewFile
 * blocks on the device's event stream and turns an ObjectAdded event into an object handle. The
 * cmd methods list handles and storage ids, fetch thumbnails and object info, and import files.
 */
package us.renbenix.sdk.syncdlsc.mtp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.mtp.MtpDevice;
import android.mtp.MtpEvent;
import android.mtp.MtpObjectInfo;
import android.os.CancellationSignal;
import android.support.annotation.RequiresApi;
import android.util.Log;

import java.io.IOException;

import us.renbenix.lib.ptp.api.RemoteDeviceInfo;
import us.renbenix.lib.ptp.api.RemoteObjectInfo;
import us.renbenix.lib.ptp.api.RemoteState;
import us.renbenix.sdk.syncdlsc.core.AbsDeviceManager;
import us.renbenix.sdk.syncdlsc.core.TransferMode;

/**
 * Singleton over Android's MtpDevice. Every device command except readNewFile is synchronized, so
 * only one MTP request runs on the shared device at a time; readNewFile waits for events unlocked.
 */
public class MtpManager extends AbsDeviceManager {
    private static final String TAG = "MtpManager";

    /**
     * Created eagerly when the class loads; the private constructor leaves getInstance as the only
     * way to reach it.
     */
    private static final MtpManager sInstance = new MtpManager();

    public static MtpManager getInstance() {
        return sInstance;
    }

    /**
     * Assigned before open is tried, so after a failed open it still refers to the device that did
     * not open.
     */
    private MtpDevice mDevice;
    private RemoteDeviceInfo mDeviceInfo;

    private MtpManager() {
    }

    @Override
    protected synchronized boolean openService(UsbDevice usbDevice) {
        boolean ret = false;
        // UsbManager.openDevice returns null when the connection cannot be made, which is reported
        // below as CONNECT_USB_CONNECTION_ERROR.
        setState(RemoteState.CONNECT_PERMISSION);
        UsbDeviceConnection connection = mUsbManager.openDevice(usbDevice);
        if (connection != null) {
            MtpDevice device = new MtpDevice(usbDevice);
            mDevice = device;
            if (mDevice.open(connection)) {
                // Cached once per successful open; getDeviceInfo returns this wrapper without
                // asking the device again.
                mDeviceInfo = new RemoteDeviceInfo(device.getDeviceInfo());
                setState(RemoteState.CONNECT_WORKING);
                ret = true;
            } else {
                setState(RemoteState.CONNECT_OPEN_SERVICE_FAILED);
            }
        } else {
            setState(RemoteState.CONNECT_USB_CONNECTION_ERROR);
        }
        return ret;
    }

    @Override
    public TransferMode getMode() {
        return TransferMode.MTP;
    }

    @RequiresApi(api = 24)
    @Override
    public int readNewFile() {
        // Stays -1 when the event is not ObjectAdded or when readEvent throws.
        int oId = -1;
        // The signal is local and nothing here cancels it, so readEvent waits until the device
        // sends an event; the listener only logs.
        CancellationSignal signal = new CancellationSignal();
        signal.setOnCancelListener(new CancellationSignal.OnCancelListener() {
            @Override
            public void onCancel() {
                Log.e(TAG, " readNewFile  -> onCancel");
            }
        });
        try {
            // Each call consumes one event, and events other than ObjectAdded are dropped rather
            // than waited past.
            MtpEvent event = mDevice.readEvent(signal);
            // 0x4002: ObjectAdded event
            if (event.getEventCode() == 0x4002) {
                oId = event.getObjectHandle();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return oId;
    }

    @Override
    public synchronized int[] cmdIndexAll(int storageId) {
        // 0x3801: EXIF/JPEG object format
        return mDevice.getObjectHandles(storageId, 0x3801, 0);
    }

    @Override
    public synchronized int[] cmdIndexAllFormat(int storageId) {
        // Format 0 accepts any format and parent 0 asks for objects across the whole storage,
        // unlike the JPEG-only query above.
        return mDevice.getObjectHandles(storageId, 0, 0);
    }

    public MtpDevice getDevice() {
        return mDevice;
    }

    @Override
    public synchronized int[] cmdGetStorageId() {
        return mDevice.getStorageIds();
    }

    @Override
    public synchronized Bitmap cmdGetBitmap(int objectHandle) {
        // BitmapFactory returns null when the bytes cannot be decoded as an image.
        return BitmapFactory
            .decodeByteArray(mDevice.getThumbnail(objectHandle), 0,
                mDevice.getThumbnail(objectHandle).length);
    }

    @Override
    public synchronized boolean cmdImportFile(int objectHandleId, String filePath) {
        // Copies the object's data to the local path; the boolean is the device call's own success
        // result.
        return mDevice.importFile(objectHandleId, filePath);
    }

    @Override
    public synchronized RemoteObjectInfo cmdGetObjectInfo(int objectHandle) {
        // Null when no device has been created yet or the device returns no info for the handle.
        RemoteObjectInfo info = null;
        if (mDevice != null) {
            MtpObjectInfo objectInfo = mDevice.getObjectInfo(objectHandle);
            if (objectInfo != null) {
                info = new RemoteObjectInfo(objectInfo);
            }
        }
        return info;
    }

    @Override
    protected synchronized void closeDevice() {
        // mDevice and mDeviceInfo are not cleared, so getDeviceInfo keeps returning the last
        // device's info after close.
        if (mDevice != null) {
            mDevice.close();
        }
    }

    @Override
    public RemoteDeviceInfo getDeviceInfo() {
        return mDeviceInfo;
    }
}
