/*
 * Declares a value carrying a TypeName, the element type that Annotated lists.
 */
package app.reflect

interface Carrier {
    val type: TypeName
}
