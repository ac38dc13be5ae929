/*
 * Hands out increasing odd numbers from 3 in steps of 2 and skips any that end in 1, giving 3, 5,
 * 7, 9, 13, 15.
 */
package tabscreen

internal class CounterSequence : SequenceSource {

    private var counter = 3

    private fun isTagValid(tag: Int): Boolean = tag % 10 == 1

    private fun advance() {
        counter += 2
        if (isTagValid(counter)) {
            counter += 2
        }
    }

    override fun next(): Int {
        val result = counter
        advance()
        return result
    }
}
