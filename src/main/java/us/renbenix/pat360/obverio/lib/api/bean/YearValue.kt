/*
 * Pair of women and men Int lists with value equality: equals compares both lists element by
 * element, in order.
 */
package us.renbenix.pat360.obverio.lib.api.bean

import java.util.ArrayList

class YearValue {

    var women: ArrayList<Int> = arrayListOf()
    var men: ArrayList<Int> = arrayListOf()


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as YearValue

        if (women != other.women) return false
        if (men != other.men) return false

        return true
    }

    /**
     * Two default instances hash to 31*1+1 = 32, because an empty list hashes to 1.
     */
    override fun hashCode(): Int {
        var result = women.hashCode()
        result = 31 * result + men.hashCode()
        return result
    }

}
