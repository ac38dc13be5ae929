package us.renbenix.sdk.syncdlsc.core;

import android.app.Application;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import androidx.core.content.ContextCompat;

import us.renbenix.lib.ptp.api.RemoteDeviceInfo;
import us.renbenix.lib.ptp.api.RemoteObjectInfo;
import us.renbenix.lib.ptp.api.RemoteState;
import us.renbenix.pat360.basemodule.otto.BusAny;
import us.renbenix.pat360.basemodule.utils.BSLog;
import us.renbenix.sdk.syncdlsc.core.event.SyncEvent;

/**
 * The camera link of the older sync stack: one USB camera, reached over MTP or PTP by the subclass.
 * It follows the camera being plugged in and out, asks for the USB permission, opens the
 * subclass's service once it is granted, and posts every state change on BusAny as
 * SyncEvent.OnStateChanged (event listeners are BusAny subscribers).
 */
public abstract class AbsDeviceManager
{
    private static final String ACTION_USB_PERMISSION = "us.renbenix.sdk.syncdlsc.USB_PERMISSION";

    /**
     * The manager of the chosen transfer mode, set before init.
     */
    public static class Singleton
    {
        private static AbsDeviceManager sInstance;

        public static AbsDeviceManager getInstance()
        {
            return sInstance;
        }

        public static void setInstance(AbsDeviceManager instance)
        {
            sInstance = instance;
        }
    }

    protected Application mContext;
    protected UsbManager  mUsbManager;
    private volatile RemoteState mState = RemoteState.WAITING_INIT;
    private boolean mRegistered;

    public void init(Application context)
    {
        mContext = context;
        mUsbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
    }

    protected abstract boolean openService(UsbDevice usbDevice);

    protected abstract void closeDevice();

    public abstract TransferMode getMode();

    /**
     * The handle of the next object the camera adds, -1 when there is none.
     */
    public abstract int readNewFile();

    public abstract int[] cmdIndexAll(int storageId);

    public abstract int[] cmdIndexAllFormat(int storageId);

    public abstract int[] cmdGetStorageId();

    public abstract Bitmap cmdGetBitmap(int objectHandle);

    public abstract boolean cmdImportFile(int objectHandle, String path);

    public abstract RemoteObjectInfo cmdGetObjectInfo(int objectHandle);

    public abstract RemoteDeviceInfo getDeviceInfo();

    public RemoteState getState()
    {
        return mState;
    }

    protected void setState(RemoteState state)
    {
        BSLog.i("device state : " + mState + " -> " + state);
        mState = state;
        BusAny.getInstance().post(new SyncEvent.OnStateChanged(state));
    }

    public boolean isActive()
    {
        return mState == RemoteState.CONNECT_WORKING;
    }

    public void addEventListener(Object listener)
    {
        BusAny.getInstance().register(listener);
    }

    public void removeEventListener(Object listener)
    {
        BusAny.getInstance().unregister(listener);
    }

    /**
     * Starts following USB cameras being plugged in and out, and the answers to permission requests.
     */
    public synchronized void register()
    {
        if (mRegistered)
            return;
        IntentFilter filter = new IntentFilter();
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        filter.addAction(ACTION_USB_PERMISSION);
        ContextCompat.registerReceiver(mContext, mUsbReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        mRegistered = true;
    }

    public synchronized void unregister()
    {
        if (!mRegistered)
            return;
        mContext.unregisterReceiver(mUsbReceiver);
        mRegistered = false;
    }

    /**
     * Sets the state from the cameras plugged in now, unless a camera is already open.
     */
    public void initUsbStatus(Context context)
    {
        if (isActive())
            return;
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        UsbDevice device = findCamera(usbManager);
        if (device == null)
            setState(RemoteState.DIS_CONNECT);
        else if (usbManager.hasPermission(device))
            setState(RemoteState.CONNECT);
        else
            setState(RemoteState.CONNECT_NO_PERMISSION);
    }

    /**
     * Opens the plugged-in camera, asking the user for the USB permission first when it is not
     * held yet. False when no camera is plugged in.
     */
    public boolean requestPermission()
    {
        UsbDevice device = findCamera(mUsbManager);
        if (device == null)
            return false;
        if (mUsbManager.hasPermission(device))
        {
            open(device);
        }
        else
        {
            setState(RemoteState.CONNECT_PERMISSION);
            Intent intent = new Intent(ACTION_USB_PERMISSION).setPackage(mContext.getPackageName());
            mUsbManager.requestPermission(device, PendingIntent.getBroadcast(mContext, 0, intent, PendingIntent.FLAG_MUTABLE));
        }
        return true;
    }

    private void open(UsbDevice device)
    {
        boolean opened = openService(device);
        BSLog.i("open " + device.getDeviceName() + " over " + getMode() + " : " + opened);
    }

    /**
     * The first plugged-in device with a still-image (PTP) interface, else the first device.
     */
    private UsbDevice findCamera(UsbManager usbManager)
    {
        UsbDevice first = null;
        for (UsbDevice device : usbManager.getDeviceList().values())
        {
            if (first == null)
                first = device;
            for (int i = 0; i < device.getInterfaceCount(); i++)
            {
                if (device.getInterface(i).getInterfaceClass() == UsbConstants.USB_CLASS_STILL_IMAGE)
                    return device;
            }
        }
        return first;
    }

    private final BroadcastReceiver mUsbReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            String action = intent.getAction();
            if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action))
            {
                if (!isActive())
                    setState(RemoteState.CONNECT);
            }
            else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action))
            {
                closeDevice();
                setState(RemoteState.DIS_CONNECT);
            }
            else if (ACTION_USB_PERMISSION.equals(action) && device != null)
            {
                if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false))
                    open(device);
                else
                    setState(RemoteState.CONNECT_NO_PERMISSION);
            }
        }
    };
}
