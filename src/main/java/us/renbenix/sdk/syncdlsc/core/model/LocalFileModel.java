/*
 * Keeps synced-file records in a LiteOrm database named at construction. create must run before
 * any other method, since each of them uses the instance it opens, and destroy releases that
 * instance.
 */
package us.renbenix.sdk.syncdlsc.core.model;

import com.litesuits.orm.LiteOrm;

import java.util.ArrayList;

import us.renbenix.pat360.basemodule.FwApp;
import us.renbenix.pat360.basemodule.collection.ArraySet;
import us.renbenix.sdk.syncdlsc.core.bean.SyncFileBean;
import us.renbenix.sdk.syncdlsc.core.interfaces.ISyncFileModel;

public class LocalFileModel implements ISyncFileModel
{
    private final String mDbName;
    private LiteOrm      mLitOrm;

    public LocalFileModel(String dbName)
    {
        mDbName = dbName;
    }

    @Override
    public void create()
    {
        // Opens a single-instance database bound to the application context.
        mLitOrm = LiteOrm.newSingleInstance(FwApp.sApp, mDbName);
    }

    @Override
    public ArraySet<SyncFileBean> load()
    {
        // Queries every SyncFileBean row. A null or empty result gives an empty set rather than
        // null.
        ArrayList<SyncFileBean> all = mLitOrm.query(SyncFileBean.class);
        if (all == null || all.size() == 0)
            return new ArraySet<>();
        else
            return new ArraySet<>(all);
    }

    @Override
    public void destroy()
    {
        mLitOrm.releaseReference();
    }

    @Override
    public void saveAll(ArraySet<SyncFileBean> bean)
    {
        mLitOrm.save(bean);
    }

    @Override
    public void save(SyncFileBean bean)
    {
        mLitOrm.save(bean);
    }

    @Override
    public void deleteAll()
    {
        // Removes every SyncFileBean row from the table.
        mLitOrm.deleteAll(SyncFileBean.class);
    }
}
