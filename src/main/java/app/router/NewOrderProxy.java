package app.router;

import android.content.Context;

import com.didi.drouter.store.IRouterProxy;

import us.renbenix.pat360.obverio.home.fragment.CMNewOrderFragment;

public class NewOrderProxy implements IRouterProxy {
    /**
     * Builds a new CMNewOrderFragment on every call and ignores the context.
     */
    @Override
    public Object a(Context context) {
        return new CMNewOrderFragment();
    }
}
