package app.router;

import android.content.Context;

import com.didi.drouter.store.IRouterProxy;

import us.renbenix.pat360.obverio.home.fragment.CMSettingsPwdSucceedFragment;

public class SettingsPwdSucceedProxy implements IRouterProxy {
    /**
     * Builds a new CMSettingsPwdSucceedFragment on every call and ignores the context.
     */
    @Override
    public Object a(Context context) {
        return new CMSettingsPwdSucceedFragment();
    }
}
