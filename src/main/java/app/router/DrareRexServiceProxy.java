/*
 * Lets the router obtain DrareRexService objects, while every name-based method call through this
 * proxy is refused.
 */
package app.router;

import android.content.Context;

import com.didi.drouter.store.IRouterProxy;
import com.didi.drouter.store.IRouterProxy.RemoteMethodMatchException;

import drarerex.DrareRexService;

public class DrareRexServiceProxy implements IRouterProxy {
    /**
     * Builds a new DrareRexService on every call and ignores the context.
     */
    @Override
    public Object newInstance(Context context) {
        return new DrareRexService();
    }

    /**
     * Always throws RemoteMethodMatchException, regardless of the instance, the method name or the
     * arguments passed in.
     */
    @Override
    public Object callMethod(Object instance, String methodName, Object[] args) throws RemoteMethodMatchException {
        throw new RemoteMethodMatchException();
    }
}
