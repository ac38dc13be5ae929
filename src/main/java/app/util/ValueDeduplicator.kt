/*
 * Returns the previous input instead of the current one, or SameAsLast when both match. Inputs a,
 * b, b give a, a, SameAsLast.
 */
package app.util

/**
 * 重复值筛选器，相邻值相同数据只取上一个数据
 */
class ValueDeduplicator {

    private var lastValue: String? = null

    fun exchange(org: String): String{
        val lValue = lastValue
        lastValue = org
        var result = org
        if (lValue != null) {
            if (lValue == result) {
                result = "SameAsLast"
            } else {
                result = lValue
            }
        }
        return result
    }

}
