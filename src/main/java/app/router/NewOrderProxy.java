/*
 * Lets the router build a new CMNewOrderFragment each time newInstance runs; the given context is
 * ignored.
 */
package app.router;

import android.content.Context;

import com.didi.drouter.store.IRouterProxy;
import com.didi.drouter.store.IRouterProxy.RemoteMethodMatchException;

import us.renbenix.pat360.obverio.home.fragment.CMNewOrderFragment;

public class NewOrderProxy implements IRouterProxy {
    @Override
    public Object newInstance(Context context) {
        return new CMNewOrderFragment();
    }

    /**
     * Always throws, whatever the method name or arguments, so name-based calls never succeed
     * here.
     */
    @Override
    public Object callMethod(Object instance, String methodName, Object[] args) throws RemoteMethodMatchException {
        throw new RemoteMethodMatchException();
    }
}
