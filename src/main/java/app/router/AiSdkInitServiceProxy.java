package app.router;

import android.content.Context;

import com.didi.drouter.store.IRouterProxy;

import app.init.AiSdkInitService;

public class AiSdkInitServiceProxy implements IRouterProxy {
    /**
     * Builds a new AiSdkInitService on every call and ignores the context.
     */
    @Override
    public Object a(Context context) {
        return new AiSdkInitService();
    }
}
