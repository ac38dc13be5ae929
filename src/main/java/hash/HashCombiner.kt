package hash

object HashCombiner {
    /**
     * Running value is multiplied by 31 before adding, so order matters and overflow wraps.
     */
    @JvmStatic
    fun combineHash(current: Int, obj: Any?): Int {
        // A null value contributes 0 to the hash.
        return current * 31 + obj.hashCode()
    }
}
