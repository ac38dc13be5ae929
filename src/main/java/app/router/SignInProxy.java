package app.router;

import android.content.Context;

import com.didi.drouter.store.IRouterProxy;
import com.didi.drouter.store.IRouterProxy.RemoteMethodMatchException;

import us.renbenix.pat360.obverio.usercenter.CMSignInFragment;

public class SignInProxy implements IRouterProxy {
    /**
     * Builds a new CMSignInFragment on every call and ignores the context.
     */
    @Override
    public Object newInstance(Context context) {
        return new CMSignInFragment();
    }

    @Override
    public Object callMethod(Object instance, String methodName, Object[] args) throws RemoteMethodMatchException {
        throw new RemoteMethodMatchException();
    }
}
