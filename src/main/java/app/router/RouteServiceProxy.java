/*
 * Lets the router build a new RouteServiceImpl on each newInstance call, without using the
 * context.
 */
package app.router;

import android.content.Context;

import com.didi.drouter.store.IRouterProxy;
import com.didi.drouter.store.IRouterProxy.RemoteMethodMatchException;

import app.route.RouteServiceImpl;

public class RouteServiceProxy implements IRouterProxy {
    @Override
    public Object newInstance(Context context) {
        return new RouteServiceImpl();
    }

    /**
     * Always throws, so no method can be invoked by name through this proxy.
     */
    @Override
    public Object callMethod(Object instance, String methodName, Object[] args) throws RemoteMethodMatchException {
        throw new RemoteMethodMatchException();
    }
}
