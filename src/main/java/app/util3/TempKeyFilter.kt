/*
 * Keeps the keys of one list that are absent from another.
 */
package app.util3

object TempKeyFilter {


    /**
     * Example: ["a","a","b"] minus ["b"] gives {"a"}; duplicates collapse, and the order is not
     * kept.
     */
    fun subtractKeys(allTempKeys: List<String>, normalKeys: List<String>): HashSet<String> {
        val tempKeys = allTempKeys.toHashSet()
        tempKeys.removeAll(normalKeys)
        return tempKeys
    }

}
