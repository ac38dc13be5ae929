/*
 * Data-source contract for sets of SyncFileBean. It adds bulk save, single save and delete-all to
 * what IModel provides.
 */
package us.renbenix.sdk.syncdlsc.core.interfaces;

import us.renbenix.pat360.basemodule.collection.ArraySet;
import us.renbenix.pat360.basemodule.interfaces.IModel;
import us.renbenix.sdk.syncdlsc.core.bean.SyncFileBean;

public interface ISyncFileModel extends IModel<ArraySet<SyncFileBean>>
{
    void saveAll(ArraySet<SyncFileBean> bean);

    void save(SyncFileBean bean);

    void deleteAll();
}
