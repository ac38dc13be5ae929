package app.router;

import android.content.Context;

import com.didi.drouter.store.IRouterProxy;

import app.init.MonitorInitService;

public class MonitorInitServiceProxy implements IRouterProxy {
    /**
     * Builds a new MonitorInitService on every call and ignores the context.
     */
    @Override
    public Object a(Context context) {
        return new MonitorInitService();
    }
}
