package tabscreen

/**
 * Hands out the next number of a sequence.
 */
interface SequenceSource {
    fun next(): Int
}
