/*
 * Combines the local database model with a remote model to find device files that are not yet
 * recorded, and keeps an in-memory cache of recorded keys. create must run first. fetchTheNew then
 * loads both sides, fills the cache from the database, returns the remote entries missing locally
 * and posts a FetchEvent with the counts. save and saveAll write to both the database and the
 * cache, while readNewFile adds a captured file only to the cache.
 */
package us.renbenix.sdk.syncdlsc.core.model;

import android.os.SystemClock;

import com.tencent.bugly.crashreport.CrashReport;

import us.renbenix.pat360.basemodule.collection.ArraySet;
import us.renbenix.pat360.basemodule.app.Config;
import us.renbenix.pat360.basemodule.otto.BusAny;
import us.renbenix.pat360.basemodule.utils.BSLog;
import us.renbenix.sdk.syncdlsc.core.bean.SyncFileBean;
import us.renbenix.sdk.syncdlsc.core.event.FetchEvent;

public class SyncModel
{
    private static final String TAG = "SYNC_SDK";

    private LocalFileModel          mLocalModel;
    private AbsRemoteSyncFileModel mRemoteModel;
    private ArraySet<SyncFileBean>  mLocalFilesCache;
    private String                  mDbName;

    /**
     * Does nothing when dbName matches the current name, so the remote model is replaced only when
     * the name changes. On a change it closes the old database, empties the cache and opens
     * DB_PATH/dbName.db.
     */
    public void create(AbsRemoteSyncFileModel remoteFileModel, String dbName)
    {
        //数据库名变化时重新建库
        if (mDbName == null || !mDbName.equals(dbName))
        {
            if (mLocalModel != null)
                mLocalModel.destroy();

            if (mLocalFilesCache == null)
                mLocalFilesCache = new ArraySet<>(AbsRemoteSyncFileModel.MAX_SIZE);
            else
                mLocalFilesCache.clear();

            mLocalModel = new LocalFileModel(Config.INSTANCE.getDB_PATH() + "/" + dbName + ".db");
            mLocalModel.create();

            mRemoteModel = remoteFileModel;
            mDbName = dbName;
        }
    }

    public ArraySet<SyncFileBean> fetchTheNew()
    {
        FetchEvent event = new FetchEvent();
        long start = SystemClock.elapsedRealtime();
        // The remote load runs first and is timed separately from the database load, and both
        // durations are logged.
        ArraySet<SyncFileBean> remoteArray = mRemoteModel.load();
        long end = SystemClock.elapsedRealtime();
        event.remoteCount = remoteArray.size();

        ArraySet<SyncFileBean> localArray;
        long start1 = SystemClock.elapsedRealtime();
        localArray = mLocalModel.load();
        long end1 = SystemClock.elapsedRealtime();
        long cost = end - start;
        long cost1 = end1 - start1;
        BSLog.i(" fetch from remote : " + remoteArray.size() + ", cost = " + cost + "\n" +
                        " fetch from db : " + localArray.size() + ", cost = " + cost1);
        event.localeCount = localArray.size();

        ArraySet<SyncFileBean> newArray;
        // The cache takes in the stored records before the difference is computed.
        updateCache(localArray);
        if (localArray.isEmpty())
        {
            // An empty database means every remote file counts as new.
            newArray = new ArraySet<>(remoteArray);
        }
        else
        {
            // Removal goes by key equality and changes the remote set in place. For example,
            // remote keys {1,2,3} and local keys {2} leave {1,3}, so newCount is 2.
            remoteArray.removeAll(localArray);
            if (remoteArray.size() > 0)
            {
                newArray = new ArraySet<>(remoteArray);
            }
            else
            {
                newArray = new ArraySet<>();
            }
        }
        event.newCount = newArray.size();
        // The event is posted on the shared bus before the new set is returned.
        BusAny.getInstance().post(event);
        return newArray;
    }

    public SyncFileBean readNewFile()
    {
        SyncFileBean syncFileBean = null;
        try
        {
            syncFileBean = mRemoteModel.readNewFile();
            if (syncFileBean != null)
                mLocalFilesCache.add(syncFileBean);
        }
        catch (Exception e)
        {
            // Any exception is reported and becomes a null result, just like having no new file.
            CrashReport.postCatchedException(e);
            syncFileBean = null;
        }
        return syncFileBean;
    }

    private void updateCache(ArraySet<SyncFileBean> localArray)
    {
        mLocalFilesCache.addAll(localArray);
    }

    private void updateCache(SyncFileBean syncFileBean)
    {
        mLocalFilesCache.add(syncFileBean);
    }

    public void save(SyncFileBean syncFileBean)
    {
        mLocalModel.save(syncFileBean);
        updateCache(syncFileBean);
    }

    public void saveAll(ArraySet<SyncFileBean> array)
    {
        mLocalModel.saveAll(array);
        updateCache(array);
    }

    public ArraySet<SyncFileBean> getLocalFiles()
    {
        // Returns the live cache itself, so changes made by the caller affect this model.
        return mLocalFilesCache;
    }

    public ArraySet<SyncFileBean> getLocalFilesFromDb()
    {
        return mLocalModel.load();
    }

    public void deleteAll()
    {
        // Clears only the in-memory cache. The database rows remain, and getLocalFilesFromDb still
        // returns them.
        if (mLocalFilesCache != null)
            mLocalFilesCache.clear();
    }
}
