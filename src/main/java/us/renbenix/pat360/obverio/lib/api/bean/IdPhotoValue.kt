/*
 * Unmapped holder with the same five fields as IdPhoto, compared by value; bg starts false here,
 * unlike in IdPhoto.
 */
package us.renbenix.pat360.obverio.lib.api.bean

class IdPhotoValue {
    var enabled: Boolean = false
    var bg: Boolean = false
    var r: Int = 0
    var g: Int = 0
    var b: Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class rather than an instanceof check, so a subclass
        // instance never equals an IdPhotoValue.
        if (javaClass != other?.javaClass) return false

        other as IdPhotoValue

        if (enabled != other.enabled) return false
        if (bg != other.bg) return false
        if (r != other.r) return false
        if (g != other.g) return false
        if (b != other.b) return false

        return true
    }

    /**
     * Folds all five fields with the usual 31 multiplier, the same fields equals compares, so
     * equal instances always share a hash.
     */
    override fun hashCode(): Int {
        var result = enabled.hashCode()
        result = 31 * result + bg.hashCode()
        result = 31 * result + r
        result = 31 * result + g
        result = 31 * result + b
        return result
    }

}
