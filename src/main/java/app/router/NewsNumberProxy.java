package app.router;

import android.content.Context;

import com.didi.drouter.store.IRouterProxy;

import us.renbenix.pat360.obverio.home.fragment.CMNewsNumberFragment;

public class NewsNumberProxy implements IRouterProxy {
    /**
     * Builds a new CMNewsNumberFragment on every call and ignores the context.
     */
    @Override
    public Object a(Context context) {
        return new CMNewsNumberFragment();
    }
}
