package app.router;

import android.content.Context;

import com.didi.drouter.store.IRouterProxy;

import app.bralevo.OrderRnService;

public class OrderRnServiceProxy implements IRouterProxy {
    /**
     * Builds a new OrderRnService on every call and ignores the context.
     */
    @Override
    public Object a(Context context) {
        return new OrderRnService();
    }
}
