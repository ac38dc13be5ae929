package app.router;

import android.content.Context;

import com.didi.drouter.store.IRouterProxy;

import app.route.RouteServiceImpl;

public class RouteServiceProxy implements IRouterProxy {
    /**
     * Builds a new RouteServiceImpl on every call and ignores the context.
     */
    @Override
    public Object a(Context context) {
        return new RouteServiceImpl();
    }
}
