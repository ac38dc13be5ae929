/*
 * Declares something that exposes its annotations as a sequence of Carrier values.
 */
package app.reflect

interface Annotated {
    val annotations: Sequence<Carrier>
}
