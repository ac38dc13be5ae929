package us.renbenix.sdk.syncdlsc.core;

import us.renbenix.pat360.basemodule.async.AsyncTaskQueue;
import us.renbenix.sdk.syncdlsc.core.bean.SyncFileBean;

/**
 * Brings one file of the device to the phone; the file is the task's info. Two tasks of the same
 * file are equal, so a file waiting in the import queue is not queued twice.
 */
public abstract class AbsImportTask extends AsyncTaskQueue.SyncBaskTask<SyncFileBean>
{
    public AbsImportTask(SyncFileBean syncBean)
    {
        taskData = syncBean;
    }

    @Override
    public boolean equals(Object o)
    {
        return o instanceof AbsImportTask && taskData.equals(((AbsImportTask) o).taskData);
    }

    @Override
    public int hashCode()
    {
        return taskData.hashCode();
    }
}
