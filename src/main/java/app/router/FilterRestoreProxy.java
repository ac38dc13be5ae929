package app.router;

import android.content.Context;

import com.didi.drouter.store.IRouterProxy;

import us.renbenix.pat360.obverio.ui.CMFilterRestoreFragment;

public class FilterRestoreProxy implements IRouterProxy {
    /**
     * Builds a new CMFilterRestoreFragment on every call and ignores the context.
     */
    @Override
    public Object a(Context context) {
        return new CMFilterRestoreFragment();
    }
}
