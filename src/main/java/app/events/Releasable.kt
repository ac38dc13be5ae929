/*
 * Single-method contract for freeing something held, as EventBinder's registrations do.
 */
package app.events

interface Releasable {
    fun release()
}
