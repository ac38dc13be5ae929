package app.router;

import android.content.Context;

import com.didi.drouter.store.IRouterProxy;

import us.renbenix.pat360.obverio.home.customerServiceStaff.CMOnlineCustomerServiceFragment;

public class OnlineCustomerServiceProxy implements IRouterProxy {
    /**
     * Builds a new CMOnlineCustomerServiceFragment on every call and ignores the context.
     */
    @Override
    public Object a(Context context) {
        return new CMOnlineCustomerServiceFragment();
    }
}
