package us.renbenix.patsdk.bean.beauty

/**
 * A makeup item's chosen style (index) and its strength (value); both 0 means unused.
 */
data class IndexAndValueBean(var index: Int = 0, var value: Int = 0)
