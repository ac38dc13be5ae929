package app.router;

import android.content.Context;

import com.didi.drouter.store.IRouterProxy;

import app.camera2.CameraService;

public class CameraServiceProxy implements IRouterProxy {
    /**
     * Builds a new CameraService on every call and ignores the context.
     */
    @Override
    public Object a(Context context) {
        return new CameraService();
    }
}
