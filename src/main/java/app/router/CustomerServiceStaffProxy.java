package app.router;

import android.content.Context;

import com.didi.drouter.store.IRouterProxy;

import us.renbenix.pat360.obverio.home.customerServiceStaff.CMCustomerServiceStaffFragment;

public class CustomerServiceStaffProxy implements IRouterProxy {
    /**
     * Builds a new CMCustomerServiceStaffFragment on every call and ignores the context.
     */
    @Override
    public Object a(Context context) {
        return new CMCustomerServiceStaffFragment();
    }
}
