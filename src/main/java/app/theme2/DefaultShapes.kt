/*
 * Holds a single ShapeSet built entirely from its default shapes.
 */
package app.theme2

object DefaultShapes {
    val default = ShapeSet()
}
