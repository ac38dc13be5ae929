package app.router;

import android.content.Context;

import com.didi.drouter.store.IRouterProxy;

import drarerex.DrareRexService;

public class DrareRexServiceProxy implements IRouterProxy {
    /**
     * Builds a new DrareRexService on every call and ignores the context.
     */
    @Override
    public Object a(Context context) {
        return new DrareRexService();
    }
}
