/*
 * Add and remove contract for listeners that receive an available activity.
 */
package activity.listeners

interface ActivityListenerRegistry {
    fun addListener(listener: ActivityListener)

    fun removeListener(listener: ActivityListener)
}
