package app.router;

import android.content.Context;

import com.didi.drouter.store.IRouterProxy;

import app.photo.StoragePermissionInterceptor;

public class StoragePermissionInterceptorProxy implements IRouterProxy {
    /**
     * Builds a new StoragePermissionInterceptor on every call and ignores the context.
     */
    @Override
    public Object a(Context context) {
        return new StoragePermissionInterceptor();
    }
}
