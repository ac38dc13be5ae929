/*
 * Lets the router build a new MainBusinessInitService each time newInstance runs; the given
 * context is ignored.
 */
package app.router;

import android.content.Context;

import com.didi.drouter.store.IRouterProxy;
import com.didi.drouter.store.IRouterProxy.RemoteMethodMatchException;

import app.init.MainBusinessInitService;

public class MainBusinessInitServiceProxy implements IRouterProxy {
    @Override
    public Object newInstance(Context context) {
        return new MainBusinessInitService();
    }

    /**
     * Always throws, so no method can be invoked by name through this proxy.
     */
    @Override
    public Object callMethod(Object instance, String methodName, Object[] args) throws RemoteMethodMatchException {
        throw new RemoteMethodMatchException();
    }
}
