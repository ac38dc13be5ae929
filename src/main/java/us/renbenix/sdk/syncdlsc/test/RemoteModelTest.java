/*
 * Demo remote model whose load returns beans built from consecutive integers; a counter kept
 * across calls makes each load return twenty more beans than the one before, while create and
 * destroy do nothing.
 */
package us.renbenix.sdk.syncdlsc.test;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicLong;

import us.renbenix.pat360.basemodule.collection.ArraySet;
import us.renbenix.sdk.syncdlsc.core.bean.SyncFileBean;
import us.renbenix.sdk.syncdlsc.core.model.AbsRemoteSyncFileModel;

/**
 * 这是一个远程文件模型demo,需要继承AbsRemoteSyncFileModel实现。
 */
public class RemoteModelTest extends AbsRemoteSyncFileModel {

    /**
     * Number of beans returned by the previous load; it is read and advanced only in load.
     */
    private AtomicLong ID = new AtomicLong(0L);

    @Override
    public void create() {
        //需要自己的初始化，如数据库，如果用不上可以为空实现

    }

    @Override
    public void destroy() {
        //释放远程文件模型需要释放的资源，如数据库。如果用不上可以为空实现

    }

    @Override
    public ArraySet<SyncFileBean> load() {

        ArraySet<SyncFileBean> arraySet = new ArraySet<>();

        int addSize = 20;

        // 每次加载比上次多出addSize个文件
        int loopSize = (int) ID.get() + addSize;

        for (int i = 0; i < loopSize; i++) {
            SyncFileBean item = new SyncFileBean(i);
            arraySet.add(item);

            // Only indices not reached before advance the counter, so it ends equal to loopSize:
            // the first call takes it from 0 to 20, the second from 20 to 40.
            if (i >= ID.get()) {
                ID.getAndIncrement();
            }
        }
        return arraySet;
    }

    @Override
    public SyncFileBean readNewFile() throws IOException {
        return null;
    }
}
