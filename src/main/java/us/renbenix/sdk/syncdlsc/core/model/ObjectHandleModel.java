/*
 * Remote model backed by the connected camera through the device manager singleton. load gathers
 * every object handle on every storage into beans keyed by handle, and readNewFile asks the device
 * for a single new handle. create and destroy do nothing.
 */
package us.renbenix.sdk.syncdlsc.core.model;

import java.io.IOException;

import us.renbenix.pat360.basemodule.collection.ArraySet;
import us.renbenix.pat360.basemodule.utils.BSLog;
import us.renbenix.sdk.syncdlsc.core.AbsDeviceManager;
import us.renbenix.sdk.syncdlsc.core.bean.SyncFileBean;

public class ObjectHandleModel extends AbsRemoteSyncFileModel
{
    private static final String TAG = "SYNC_SDK_OBJECT";

    @Override
    public void create()
    {
    }

    @Override
    public ArraySet<SyncFileBean> load()
    {
        ArraySet<SyncFileBean> files = new ArraySet<>(MAX_SIZE);

        // When there are no storage ids, whether null or empty, the error is logged and an empty
        // set is returned.
        int[] storageIds = AbsDeviceManager.Singleton.getInstance().cmdGetStorageId();
        if (storageIds != null && storageIds.length > 0)
        {
            for (int savedStorageId : storageIds)
            {
                // A null handle list for one storage is skipped, and the loop moves on to the next
                // storage.
                int[] oldObjectHandleArray = AbsDeviceManager.Singleton.getInstance().cmdIndexAll(savedStorageId);
                if (oldObjectHandleArray != null)
                {
                    for (int i = 0; i < oldObjectHandleArray.length; i++)
                    {
                        // Equal handles from different storages collapse into one entry, because
                        // equality rests on uniqueKey alone.
                        files.add(new SyncFileBean(oldObjectHandleArray[i]));
                    }
                }
            }
        }
        else
        {
            BSLog.e(" cannot get storageId !!!!!! ");
        }

        return files;
    }

    @Override
    public void destroy()
    {
    }

    @Override
    public SyncFileBean readNewFile() throws IOException
    {
        int handle = AbsDeviceManager.Singleton.getInstance().readNewFile();
        // A value of -1 from the device means nothing new and maps to null. Any other handle
        // becomes a bean flagged as coming from capture.
        return handle != -1 ? new SyncFileBean(handle, true) : null;
    }
}
