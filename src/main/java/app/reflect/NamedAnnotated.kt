/*
 * Extends Annotated with a simple name, given as a TypeName rather than a string.
 */
package app.reflect

interface NamedAnnotated : Annotated {
    val simpleName: TypeName
}
