package app.router;

import android.content.Context;

import com.didi.drouter.store.IRouterProxy;

import app.hybrid.service.HybridLifecycleService;

public class HybridLifecycleServiceProxy implements IRouterProxy {
    /**
     * Builds a new HybridLifecycleService on every call and ignores the context.
     */
    @Override
    public Object a(Context context) {
        return new HybridLifecycleService();
    }
}
