package us.renbenix.pat360.obverio.redux.action.photo

import kotlinx.coroutines.sync.Mutex

/**
 * The per-photo lock of [ObjectCache]: a plain [Mutex] that remembers when it was last created,
 * locked or unlocked, so the cache can drop entries nobody has touched for a while.
 */
class TimestampedMutex(val id: Long, private val mutex: Mutex = Mutex()) : Mutex by mutex {

    @Volatile
    var lastTouchedTime: Long = System.currentTimeMillis()
        private set

    override suspend fun lock(owner: Any?) {
        lastTouchedTime = System.currentTimeMillis()
        mutex.lock(owner)
        lastTouchedTime = System.currentTimeMillis()
    }

    override fun tryLock(owner: Any?): Boolean {
        lastTouchedTime = System.currentTimeMillis()
        return mutex.tryLock(owner)
    }

    override fun unlock(owner: Any?) {
        lastTouchedTime = System.currentTimeMillis()
        mutex.unlock(owner)
    }
}
