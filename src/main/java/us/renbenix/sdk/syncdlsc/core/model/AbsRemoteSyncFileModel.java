/*
 * Base for models that read files from a remote device. Subclasses supply load and readNewFile,
 * while the three write methods here are deprecated no-ops, so calling them on a remote model
 * changes nothing.
 */
package us.renbenix.sdk.syncdlsc.core.model;

import java.io.IOException;

import us.renbenix.pat360.basemodule.collection.ArraySet;
import us.renbenix.sdk.syncdlsc.core.bean.SyncFileBean;
import us.renbenix.sdk.syncdlsc.core.interfaces.ISyncFileModel;

public abstract class AbsRemoteSyncFileModel implements ISyncFileModel
{
    /**
     * Starting capacity of 10240 used for file sets. It is public and not final, so any code can
     * change it.
     */
    public static int MAX_SIZE = 10 * 1024;

    public abstract SyncFileBean readNewFile() throws IOException;

    @Override
    @Deprecated
    public void saveAll(ArraySet<SyncFileBean> bean)
    {

    }

    @Override
    @Deprecated
    public void save(SyncFileBean bean)
    {

    }

    @Override
    @Deprecated
    public void deleteAll()
    {

    }
}
