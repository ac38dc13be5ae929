/*
 * Lets the router build a new AutoClearService on each newInstance call, without using the
 * context.
 */
package app.router;

import android.content.Context;

import com.didi.drouter.store.IRouterProxy;
import com.didi.drouter.store.IRouterProxy.RemoteMethodMatchException;

import app.init.AutoClearService;

public class AutoClearServiceProxy implements IRouterProxy {
    @Override
    public Object newInstance(Context context) {
        return new AutoClearService();
    }

    /**
     * Always throws, so no method can be invoked by name through this proxy.
     */
    @Override
    public Object callMethod(Object instance, String methodName, Object[] args) throws RemoteMethodMatchException {
        throw new RemoteMethodMatchException();
    }
}
