package app.router;

import android.content.Context;

import com.didi.drouter.store.IRouterProxy;

import us.renbenix.pat360.obverio.home.fragment.CMCaseFragment;

public class CaseFragmentProxy implements IRouterProxy {
    /**
     * Builds a new CMCaseFragment on every call and ignores the context.
     */
    @Override
    public Object a(Context context) {
        return new CMCaseFragment();
    }
}
