/*
 * Lets the router build a new RemoteDeviceService each time newInstance runs; the given context is
 * ignored.
 */
package app.router;

import android.content.Context;

import com.didi.drouter.store.IRouterProxy;
import com.didi.drouter.store.IRouterProxy.RemoteMethodMatchException;

import app.camera2.RemoteDeviceService;

public class RemoteDeviceServiceProxy implements IRouterProxy {
    @Override
    public Object newInstance(Context context) {
        return new RemoteDeviceService();
    }

    /**
     * Always throws, so no method can be invoked by name through this proxy.
     */
    @Override
    public Object callMethod(Object instance, String methodName, Object[] args) throws RemoteMethodMatchException {
        throw new RemoteMethodMatchException();
    }
}
