/*
 * Runs the block only when data differs, by equals, from the last stored value, so a first
 * non-null value fires it.
 */
package app.util

/**
 * 变化跟踪器
 */
class ChangeTracker<T> {

    private var value: T? = null

    fun setAndNotify(data: T, block: (data: T) -> Unit) {
        if (data != value) {
            block(data)
        }
        value = data
    }

}
