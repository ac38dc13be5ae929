package app.router;

import android.content.Context;

import com.didi.drouter.store.IRouterProxy;

import us.renbenix.pat360.obverio.home.fragment.CMICPRecordNumberFragment;

public class IcpRecordNumberProxy implements IRouterProxy {
    /**
     * Builds a new CMICPRecordNumberFragment on every call and ignores the context.
     */
    @Override
    public Object a(Context context) {
        return new CMICPRecordNumberFragment();
    }
}
