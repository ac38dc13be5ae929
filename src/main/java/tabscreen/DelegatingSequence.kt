/*
 * Shared sequence whose next call goes to the delegate when one is set and otherwise to its own
 * CounterSequence.
 */
package tabscreen

object DelegatingSequence : SequenceSource {

    private var delegate: SequenceSource? = null
    private val fallback = CounterSequence()

    override fun next(): Int = (delegate ?: fallback).next()
}
