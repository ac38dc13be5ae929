package app.router;

import android.content.Context;

import com.didi.drouter.store.IRouterProxy;

import us.renbenix.pat360.obverio.AppScopeDiImpl;

public class ObverioModuleProxy implements IRouterProxy {
    /**
     * Builds a new AppScopeDiImpl on every call and ignores the context.
     */
    @Override
    public Object a(Context context) {
        return new AppScopeDiImpl();
    }
}
