/*
 * Base class for keyed image parameters that report their own validity. The as* helpers downcast
 * to one concrete subtype and return null on a mismatch, so callers can branch with safe calls
 * instead of explicit casts.
 */
package us.renbenix.sdk.image.params

abstract class IPGImageParam: IPGImageParamBase {
    abstract var key:String
    abstract fun isValid(): Boolean

    fun asMaskCircle(): MaskCircle? {
        return if (this is MaskCircle) {
            this
        } else {
            null
        }
    }

    fun asPGCenterPoint(): PGCenterPoint? {
        return if (this is PGCenterPoint) {
            this
        } else {
            null
        }
    }

    fun asPGSize(): PGSize? {
        return if (this is PGSize) {
            this
        } else {
            null
        }
    }
}
