package us.renbenix.pat360.obverio;

import com.didi.drouter.api.DRouter;

import us.renbenix.pat360.obverio.helper.CMAppInitHelper;
import us.renbenix.pat360.obverio.redux.boscope.CMDeviceConnection;
import us.renbenix.pat360.obverio.service.CMServiceLauncher;

/**
 * The running application as the older screens reach it: CMApp.getInstance() / CMApp.instance, the
 * login flag they set and read, and the main service and SDK start they ask for (with the older screens' upgrade
 * check, which CMAppInitHelper sets up for CMMainActivity).
 */
public abstract class CMApp extends MainApplication {
    public static CMApp instance;

    public static CMApp getInstance() {
        return instance;
    }

    private boolean login;

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public void toMainService() {
        CMServiceLauncher.Companion.startCMService(this);
    }

    public void toInitSdk() {
        DRouter.build(CMDeviceConnection.class).getService().initSdks();
        CMAppInitHelper.INSTANCE.initBugly(this);
    }
}
