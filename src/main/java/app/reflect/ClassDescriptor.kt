/*
 * Describes a named, annotated class that also lists its members as a sequence.
 */
package app.reflect

interface ClassDescriptor : NamedAnnotated {
    val members: Sequence<Member>
}
