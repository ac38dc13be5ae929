package app.router;

import android.content.Context;

import com.didi.drouter.store.IRouterProxy;

import us.renbenix.pat360.obverio.home.fragment.CMChangePasswordFragment;

public class ChangePasswordProxy implements IRouterProxy {
    /**
     * Builds a new CMChangePasswordFragment on every call and ignores the context.
     */
    @Override
    public Object a(Context context) {
        return new CMChangePasswordFragment();
    }
}
