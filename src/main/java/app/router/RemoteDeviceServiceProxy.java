package app.router;

import android.content.Context;

import com.didi.drouter.store.IRouterProxy;

import app.camera2.RemoteDeviceService;

public class RemoteDeviceServiceProxy implements IRouterProxy {
    /**
     * Builds a new RemoteDeviceService on every call and ignores the context.
     */
    @Override
    public Object a(Context context) {
        return new RemoteDeviceService();
    }
}
