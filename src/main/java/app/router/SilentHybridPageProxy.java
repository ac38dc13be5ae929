package app.router;

import android.content.Context;

import com.didi.drouter.store.IRouterProxy;

import us.renbenix.pat360.obverio.hybrid.ui.page.CMSilentPageHybridFragment;

public class SilentHybridPageProxy implements IRouterProxy {
    /**
     * Builds a new CMSilentPageHybridFragment on every call and ignores the context.
     */
    @Override
    public Object a(Context context) {
        return new CMSilentPageHybridFragment();
    }
}
