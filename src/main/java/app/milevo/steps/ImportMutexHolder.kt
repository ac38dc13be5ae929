package app.milevo.steps

import kotlinx.coroutines.sync.Mutex

/**
 * 照片入库时使用的全局互斥锁持有者
 */
object ImportMutexHolder {
    /**
     * PhotoInserter locks it before inserting and unlocks it afterwards on this shared instance.
     */
    val mutex = Mutex()
}
