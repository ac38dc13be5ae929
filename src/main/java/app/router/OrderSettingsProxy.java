/*
 * Lets the router build a new CMOrderSettingsFragment each time newInstance runs; the given
 * context is ignored.
 */
package app.router;

import android.content.Context;

import com.didi.drouter.store.IRouterProxy;
import com.didi.drouter.store.IRouterProxy.RemoteMethodMatchException;

import us.renbenix.pat360.obverio.setting.CMOrderSettingsFragment;

public class OrderSettingsProxy implements IRouterProxy {
    @Override
    public Object newInstance(Context context) {
        return new CMOrderSettingsFragment();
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
