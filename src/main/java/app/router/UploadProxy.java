package app.router;

import android.content.Context;

import com.didi.drouter.store.IRouterProxy;

import us.renbenix.domainupload.upload.PhotoUploadDelegate;

public class UploadProxy implements IRouterProxy {
    /**
     * Builds a new PhotoUploadDelegate on every call and ignores the context.
     */
    @Override
    public Object a(Context context) {
        return new PhotoUploadDelegate();
    }
}
