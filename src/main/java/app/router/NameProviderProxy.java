package app.router;

import android.content.Context;

import com.didi.drouter.store.IRouterProxy;

import us.renbenix.pat360.obverio.NameProviderImpl;

public class NameProviderProxy implements IRouterProxy {
    /**
     * Builds a new NameProviderImpl on every call and ignores the context.
     */
    @Override
    public Object a(Context context) {
        return new NameProviderImpl();
    }
}
