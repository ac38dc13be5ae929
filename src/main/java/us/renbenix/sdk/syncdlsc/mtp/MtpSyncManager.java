/*
 * Connects the shared sync workflow of AbsSyncManager to the MtpManager singleton. create fetches
 * the singleton, registers it and adds this manager as its event listener, and destroy unregisters
 * and removes the listener, so the two calls must be paired. State changes delivered through the
 * Otto bus are turned into the base class's opened, removed and connected callbacks. Imports run
 * as RemoteImportTask objects, and remote files are tracked with an ObjectHandleModel.
 */
package us.renbenix.sdk.syncdlsc.mtp;

import android.support.annotation.NonNull;

import com.squareup.otto.Subscribe;

import us.renbenix.sdk.syncdlsc.core.AbsSyncManager;
import us.renbenix.sdk.syncdlsc.core.RemoteImportTask;
import us.renbenix.sdk.syncdlsc.core.bean.SyncFileBean;
import us.renbenix.sdk.syncdlsc.core.event.SyncEvent;
import us.renbenix.sdk.syncdlsc.core.model.AbsRemoteSyncFileModel;
import us.renbenix.sdk.syncdlsc.core.model.ObjectHandleModel;

public class MtpSyncManager extends AbsSyncManager {
    private MtpManager mMtpManager;

    /**
     * Eight hours in milliseconds: 1000 × 60 × 60 = 3,600,000, then × 8L = 28,800,000 as a long;
     * getDelta returns it.
     */
    private final static long DELTA = 1000 * 60 * 60 * 8L;

    @Override
    public AbsSyncManager create() {
        super.create();
        // Sets the base class's mDelaySecond to 10, where the PTP sync manager sets 0.
        mDelaySecond = 10;
        mMtpManager = MtpManager.getInstance();
        mMtpManager.register();
        mMtpManager.addEventListener(this);
        return this;
    }

    @NonNull
    @Override
    protected RemoteImportTask initSyncTask(SyncFileBean syncBean) {
        return new RemoteImportTask(syncBean, mPathBuilder);
    }

    @Override
    protected boolean isActive() {
        return mMtpManager.isActive();
    }

    @Override
    public void destroy() {
        super.destroy();
        mMtpManager.unregister();
        mMtpManager.removeEventListener(this);
    }

    @Override
    protected AbsRemoteSyncFileModel initRemoteModel() {
        // Each create of the remote model yields a fresh ObjectHandleModel, the same model type
        // the PTP sync manager uses.
        return new ObjectHandleModel();
    }

    /**
     * Called through the Subscribe annotation. Only these three states map to sync callbacks; all other
     * states are ignored.
     */
    @Subscribe
    public void OnMtpStateChange(SyncEvent.OnStateChanged onMtpStateChanged) {
        switch (onMtpStateChanged.state) {
            case CONNECT_WORKING:
                onDeviceOpened();
                break;
            case DIS_CONNECT:
                onDeviceRemoved();
                break;
            case CONNECT:
                onDeviceConnected();
                break;
        }
    }

    @Override
    public long getDelta() {
        return DELTA;
    }
}
