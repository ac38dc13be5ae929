/*
 * Contract for a sync manager set up through chained calls. create and destroy bound its life, and
 * each setter returns the manager so listeners and builders can be attached in one expression. The
 * nested callbacks report import progress, let a caller fill in a file's destination, filter files
 * per batch or one at a time, and announce that an import is about to start.
 */
package us.renbenix.sdk.syncdlsc.core.interfaces;

import us.renbenix.pat360.basemodule.collection.ArraySet;
import us.renbenix.sdk.syncdlsc.core.AbsImportTask;
import us.renbenix.lib.ptp.api.RemoteObjectInfo;
import us.renbenix.sdk.syncdlsc.core.bean.SyncFileBean;

public interface ISyncManager
{
    ISyncManager create();

    void destroy();

    ISyncManager listen(Listener listener);

    ISyncManager ignoreEach(IgnoreEachBuilder builder);

    ISyncManager ignoreAll(IgnoreAllBuilder builder);

    ISyncManager buildPath(PathBuilder builder);

    ISyncManager preImportListen(PreImportListener listener);

    interface Listener
    {
        void onSyncProgress(AbsImportTask task);
    }

    interface PathBuilder
    {
        void build(SyncFileBean sf);
    }

    interface IgnoreAllBuilder
    {
        ArraySet<SyncFileBean> ignore(ArraySet<SyncFileBean> out);
    }

    interface IgnoreEachBuilder
    {
        /**
         * 触发时机，每次读到新图时
         *
         * @param obj
         * @param sf
         * @return 是否忽略该图片
         */
        boolean ignore(RemoteObjectInfo obj, SyncFileBean sf);
    }

    interface PreImportListener
    {
        void onPreImport();
    }
}
