/*
 * Builds one parameterized select on the order_staff table by collecting orderId filter fragments
 * and their bind arguments. Each and-call appends one condition and its matching arguments in the
 * same order, so the n-th placeholder always lines up with the n-th argument. Calls return the
 * same builder for chaining, and build can run after any number of them.
 */
package us.renbenix.pat360.basemodule.bean

import com.evvitra.SqlQueryResult

class CMOrderStaffEntityQueryBuilder(
    private val selectColumns: List<String>
) {
    private val conditions = mutableListOf<String>()
    private val args = mutableListOf<Any>()
    /**
     * The where 1=1 lets every fragment start with " and " with no special first case; with no
     * conditions the query matches all rows.
     */
    private val baseSql: String = "select ${selectColumns.joinToString(",")} from order_staff where 1=1"

    fun andOrderId(value: String): CMOrderStaffEntityQueryBuilder {
        conditions.add(" and orderId = ?")
        args.add(value)
        return this
    }
    fun andOrderIdIn(values: List<String>): CMOrderStaffEntityQueryBuilder {
        // Two values give " and orderId in (?,?)", and both values are appended to args in list
        // order.
        val placeholders = values.joinToString(",") { "?" }
        conditions.add(" and orderId in ($placeholders)")
        args.addAll(values)
        return this
    }
    fun andOrderIdLarger(value: String): CMOrderStaffEntityQueryBuilder {
        conditions.add(" and orderId > ?")
        args.add(value)
        return this
    }
    fun andOrderIdLargerAndEqual(value: String): CMOrderStaffEntityQueryBuilder {
        conditions.add(" and orderId >= ?")
        args.add(value)
        return this
    }
    fun andOrderIdLike(value: String): CMOrderStaffEntityQueryBuilder {
        conditions.add(" and orderId like ?")
        // The % on both sides makes this a contains match, so value 42 is bound as %42%.
        args.add("%$value%")
        return this
    }
    fun andOrderIdSmaller(value: String): CMOrderStaffEntityQueryBuilder {
        conditions.add(" and orderId < ?")
        args.add(value)
        return this
    }
    fun andOrderIdSmallerAndEqual(value: String): CMOrderStaffEntityQueryBuilder {
        conditions.add(" and orderId <= ?")
        args.add(value)
        return this
    }

    fun build(): SqlQueryResult {
        // Fragments are joined with no separator because each already begins with a space.
        val sql = baseSql + conditions.joinToString("")
        return SqlQueryResult(sql, args.toTypedArray())
    }
}
