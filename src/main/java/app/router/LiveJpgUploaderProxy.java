package app.router;

import android.content.Context;

import com.didi.drouter.store.IRouterProxy;

import upload.LiveJpgUploader;

public class LiveJpgUploaderProxy implements IRouterProxy {
    /**
     * Builds a new LiveJpgUploader on every call and ignores the context.
     */
    @Override
    public Object a(Context context) {
        return new LiveJpgUploader();
    }
}
