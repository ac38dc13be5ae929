package app.router;

import android.content.Context;

import com.didi.drouter.store.IRouterProxy;

import us.renbenix.pat360.obverio.photothumb.ktx.PhotoThumbTagBinder;

public class PhotoThumbProxy implements IRouterProxy {
    /**
     * Builds a new PhotoThumbTagBinder on every call and ignores the context.
     */
    @Override
    public Object a(Context context) {
        return new PhotoThumbTagBinder();
    }
}
