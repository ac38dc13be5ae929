/*
 * Holds one value that take returns once and then clears; put overwrites any untaken value.
 */
package app.util

/**
 * 一次性取值容器，取出后清空
 */
class OneShotHolder<T : Any> {

    private var value: T? = null

    fun take(): T? {
        val tmp = value
        value = null
        return tmp
    }

    fun put(value: T) {
        this.value = value
    }

}
