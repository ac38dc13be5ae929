package app.router;

import android.content.Context;

import com.didi.drouter.store.IRouterProxy;

import app.init.MainBusinessInitService;

public class MainBusinessInitServiceProxy implements IRouterProxy {
    /**
     * Builds a new MainBusinessInitService on every call and ignores the context.
     */
    @Override
    public Object a(Context context) {
        return new MainBusinessInitService();
    }
}
