package app.router;

import android.content.Context;

import com.didi.drouter.store.IRouterProxy;

import us.renbenix.pat360.obverio.setting.CMOrderSettingsFragment;

public class OrderSettingsProxy implements IRouterProxy {
    /**
     * Builds a new CMOrderSettingsFragment on every call and ignores the context.
     */
    @Override
    public Object a(Context context) {
        return new CMOrderSettingsFragment();
    }
}
