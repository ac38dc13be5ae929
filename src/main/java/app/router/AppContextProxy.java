package app.router;

import android.content.Context;

import com.didi.drouter.store.IRouterProxy;

import us.renbenix.pat360.basemodule.CMAppContext;

public class AppContextProxy implements IRouterProxy {
    /**
     * Builds a new CMAppContext on every call and ignores the context.
     */
    @Override
    public Object a(Context context) {
        return new CMAppContext();
    }
}
