package app.router;

import android.content.Context;

import com.didi.drouter.store.IRouterProxy;

import app.init.AutoClearService;

public class AutoClearServiceProxy implements IRouterProxy {
    /**
     * Builds a new AutoClearService on every call and ignores the context.
     */
    @Override
    public Object a(Context context) {
        return new AutoClearService();
    }
}
