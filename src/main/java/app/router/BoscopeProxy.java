package app.router;

import android.content.Context;

import com.didi.drouter.store.IRouterProxy;

import us.renbenix.pat360.obverio.redux.boscope.SpecialEffectInterceptor;

public class BoscopeProxy implements IRouterProxy {
    /**
     * Builds a new SpecialEffectInterceptor on every call and ignores the context.
     */
    @Override
    public Object a(Context context) {
        return new SpecialEffectInterceptor();
    }
}
