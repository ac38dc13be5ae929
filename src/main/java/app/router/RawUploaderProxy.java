package app.router;

import android.content.Context;

import com.didi.drouter.store.IRouterProxy;

import upload.RawUploader;

public class RawUploaderProxy implements IRouterProxy {
    /**
     * Builds a new RawUploader on every call and ignores the context.
     */
    @Override
    public Object a(Context context) {
        return new RawUploader();
    }
}
