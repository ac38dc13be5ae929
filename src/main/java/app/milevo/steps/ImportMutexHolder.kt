package app.milevo.steps

import yn.g_2

/**
 * 照片入库时使用的全局互斥锁持有者
 */
object ImportMutexHolder {
    /**
     * PhotoInserter calls e before inserting and f afterwards on this shared instance.
     */
    val mutex = g_2.b(false, 1, null)
}
