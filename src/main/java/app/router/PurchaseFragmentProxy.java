package app.router;

import android.content.Context;

import com.didi.drouter.store.IRouterProxy;

import us.renbenix.pat360.obverio.purchase.CMPurchaseFragment;

public class PurchaseFragmentProxy implements IRouterProxy {
    /**
     * Builds a new CMPurchaseFragment on every call and ignores the context.
     */
    @Override
    public Object a(Context context) {
        return new CMPurchaseFragment();
    }
}
