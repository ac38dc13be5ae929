package app.router;

import android.content.Context;

import com.didi.drouter.store.IRouterProxy;

import app.init.PrimaryInitService;

public class PrimaryInitServiceProxy implements IRouterProxy {
    /**
     * Builds a new PrimaryInitService on every call and ignores the context.
     */
    @Override
    public Object a(Context context) {
        return new PrimaryInitService();
    }
}
