package app.router;

import android.content.Context;

import com.didi.drouter.store.IRouterProxy;

import us.renbenix.pat360.obverio.importphoto.CMImportPhotoFragment;

public class ImportPhotoProxy implements IRouterProxy {
    /**
     * Builds a new CMImportPhotoFragment on every call and ignores the context.
     */
    @Override
    public Object a(Context context) {
        return new CMImportPhotoFragment();
    }
}
