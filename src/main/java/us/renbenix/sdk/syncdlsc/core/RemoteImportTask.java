package us.renbenix.sdk.syncdlsc.core;

import android.text.TextUtils;

import java.io.IOException;

import us.renbenix.lib.ptp.api.RemoteObjectInfo;
import us.renbenix.sdk.syncdlsc.core.bean.SyncFileBean;
import us.renbenix.sdk.syncdlsc.core.interfaces.ISyncManager;

/**
 * Imports one object of the camera: takes its name from the camera, lets the path builder name the
 * destination, then copies the object there through the device manager.
 */
public class RemoteImportTask extends AbsImportTask
{
    private final ISyncManager.PathBuilder mPathBuilder;

    public RemoteImportTask(SyncFileBean syncBean, ISyncManager.PathBuilder pathBuilder)
    {
        super(syncBean);
        mPathBuilder = pathBuilder;
    }

    @Override
    public void run() throws Throwable
    {
        AbsDeviceManager device = AbsDeviceManager.Singleton.getInstance();
        int handle = (int) taskData.uniqueKey;
        if (TextUtils.isEmpty(taskData.name))
        {
            RemoteObjectInfo info = device.cmdGetObjectInfo(handle);
            if (info != null)
                taskData.name = info.getName();
        }
        if (mPathBuilder != null)
            mPathBuilder.build(taskData);
        if (!device.cmdImportFile(handle, taskData.dstPath))
            throw new IOException("import failed : " + taskData);
    }
}
