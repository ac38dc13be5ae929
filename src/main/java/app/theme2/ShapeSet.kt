/*
 * Holds four rounded shapes with preset radii and gives the class value equality by hand.
 * toString, hashCode and equals all cover the four shapes, including the private roundSmall that
 * callers cannot read.
 */
package app.theme2

import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import app.shape.RoundedShape

/**
 * Each default calls RoundedShape.of afresh, so whether two sets built from defaults compare equal
 * depends on how the returned Shape implements equals.
 */
class ShapeSet(
    private val roundSmall: Shape = RoundedShape.of(4.dp),
    val roundMedium: Shape = RoundedShape.of(8.dp),
    val roundLarge: Shape = RoundedShape.of(12.dp),
    val roundExtraLarge: Shape = RoundedShape.of(16.dp),
) {
    override fun toString(): String {
        // The prefix is the literal YpjcShapes rather than the class name.
        return "YpjcShapes(" +
                "roundSmall=$roundSmall, " +
                "roundMedium=$roundMedium, " +
                "roundLarge=$roundLarge, " +
                "roundExtraLarge=$roundExtraLarge" +
                ")"
    }

    /**
     * Folds the four shape hashes with a multiplier of 31: hashes a, b, c and d give
     * ((31a+b)*31+c)*31+d.
     */
    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + roundSmall.hashCode()
        result = 31 * result + roundMedium.hashCode()
        result = 31 * result + roundLarge.hashCode()
        result = 31 * result + roundExtraLarge.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShapeSet) return false

        if (roundSmall != other.roundSmall) return false
        if (roundMedium != other.roundMedium) return false
        if (roundLarge != other.roundLarge) return false
        if (roundExtraLarge != other.roundExtraLarge) return false

        return true
    }
}
