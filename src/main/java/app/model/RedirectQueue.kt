/*
 * Holds redirects in first-in, first-out order.
 */
package app.model

import us.renbenix.pat360.obverio.lib.api.bean.Redirect
import java.util.LinkedList
import java.util.Queue

class RedirectQueue {
    private val redirectQueue: Queue<Redirect> = LinkedList()

    /**
     * Removes and returns the head, or returns null when the queue is empty.
     */
    fun pollRedirect(): Redirect? = redirectQueue.poll()

    fun offerRedirect(item: Redirect) {
        redirectQueue.add(item)
    }
}
