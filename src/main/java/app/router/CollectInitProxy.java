package app.router;

import android.content.Context;

import com.didi.drouter.store.IRouterProxy;

import us.renbenix.domaintracking.CMPGCollectInit;

public class CollectInitProxy implements IRouterProxy {
    /**
     * Builds a new CMPGCollectInit on every call and ignores the context.
     */
    @Override
    public Object a(Context context) {
        return new CMPGCollectInit();
    }
}
