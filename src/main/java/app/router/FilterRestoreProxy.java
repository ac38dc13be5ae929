/*
 * Lets the router build a new CMFilterRestoreFragment each time newInstance runs; the given
 * context is ignored.
 */
package app.router;

import android.content.Context;

import com.didi.drouter.store.IRouterProxy;
import com.didi.drouter.store.IRouterProxy.RemoteMethodMatchException;

import us.renbenix.pat360.obverio.ui.CMFilterRestoreFragment;

public class FilterRestoreProxy implements IRouterProxy {
    @Override
    public Object newInstance(Context context) {
        return new CMFilterRestoreFragment();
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
