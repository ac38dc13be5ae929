/*
 * Connects the shared sync workflow of AbsSyncManager to the PtpManager singleton, the same way
 * the MTP sync manager does but with different settings. create registers the singleton and adds
 * this manager as its listener, and destroy undoes both. States from the Otto bus map
 * CONNECT_WORKING, DIS_CONNECT and CONNECT to the base class callbacks, and any other state is
 * ignored. Imports run as RemoteImportTask objects over ObjectHandleModel tracking.
 */
package us.renbenix.sdk.syncdlsc.ptp;

import android.support.annotation.NonNull;

import com.squareup.otto.Subscribe;

import us.renbenix.sdk.syncdlsc.core.AbsSyncManager;
import us.renbenix.sdk.syncdlsc.core.RemoteImportTask;
import us.renbenix.sdk.syncdlsc.core.bean.SyncFileBean;
import us.renbenix.sdk.syncdlsc.core.event.SyncEvent;
import us.renbenix.sdk.syncdlsc.core.model.AbsRemoteSyncFileModel;
import us.renbenix.sdk.syncdlsc.core.model.ObjectHandleModel;

public class PtpSyncManager extends AbsSyncManager {
    private PtpManager mPtpManager;

    @Override
    public AbsSyncManager create() {
        super.create();
        // mDelaySecond is 0 here, against 10 for MTP. mReadNewFileByeLopper is also turned off,
        // which the MTP sync manager leaves untouched.
        mDelaySecond = 0;
        mReadNewFileByeLopper = false;
        mPtpManager = PtpManager.getInstance();
        mPtpManager.register();
        mPtpManager.addEventListener(this);
        return this;
    }

    @NonNull
    @Override
    protected RemoteImportTask initSyncTask(SyncFileBean syncBean) {
        return new RemoteImportTask(syncBean, mPathBuilder);
    }

    @Override
    protected boolean isActive() {
        return mPtpManager.isActive();
    }

    @Override
    public void destroy() {
        super.destroy();
        mPtpManager.unregister();
        mPtpManager.removeEventListener(this);
    }

    @Override
    protected AbsRemoteSyncFileModel initRemoteModel() {
        return new ObjectHandleModel();
    }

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
        // Zero, where the MTP sync manager returns eight hours in milliseconds.
        return 0;
    }
}
