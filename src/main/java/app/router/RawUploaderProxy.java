/*
 * Lets the router build a new RawUploader on each newInstance call, without using the context.
 */
package app.router;

import android.content.Context;

import com.didi.drouter.store.IRouterProxy;
import com.didi.drouter.store.IRouterProxy.RemoteMethodMatchException;

import upload.RawUploader;

public class RawUploaderProxy implements IRouterProxy {
    @Override
    public Object newInstance(Context context) {
        return new RawUploader();
    }

    /**
     * Always throws, so no method can be invoked by name through this proxy.
     */
    @Override
    public Object callMethod(Object instance, String methodName, Object[] args) throws RemoteMethodMatchException {
        throw new RemoteMethodMatchException();
    }
}
