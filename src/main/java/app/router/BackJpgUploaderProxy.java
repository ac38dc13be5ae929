package app.router;

import android.content.Context;

import com.didi.drouter.store.IRouterProxy;

import upload.BackJpgUploader;

public class BackJpgUploaderProxy implements IRouterProxy {
    /**
     * Builds a new BackJpgUploader on every call and ignores the context.
     */
    @Override
    public Object a(Context context) {
        return new BackJpgUploader();
    }
}
