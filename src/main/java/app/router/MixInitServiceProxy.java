package app.router;

import android.content.Context;

import com.didi.drouter.store.IRouterProxy;

import us.renbenix.pat360.obverio.MixInitService;

public class MixInitServiceProxy implements IRouterProxy {
    /**
     * Builds a new MixInitService on every call and ignores the context.
     */
    @Override
    public Object a(Context context) {
        return new MixInitService();
    }
}
