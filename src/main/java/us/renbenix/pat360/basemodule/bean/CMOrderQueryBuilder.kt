/*
 * Fluent builder that gathers parameterized orderId filters against the orders table and produces
 * the SQL text with its bound arguments. Each and-method appends one clause fragment and its
 * values in the same order, so placeholders and arguments stay aligned, and build joins everything
 * after the base select.
 */
package us.renbenix.pat360.basemodule.bean

import com.evvitra.SqlQueryResult

class CMOrderQueryBuilder(private val selectColumns: List<String>) {

    private val conditions = ArrayList<String>()

    private val args = ArrayList<Any>()

    /**
     * The always-true 1=1 lets every appended clause begin with and.
     */
    private val baseSql = "select ${selectColumns.joinToString(",")} from orders where 1=1"

    fun andOrderId(value: String): CMOrderQueryBuilder {
        conditions.add(" and orderId = ?")
        args.add(value)
        return this
    }

    fun andOrderIdIn(values: List<String>): CMOrderQueryBuilder {
        // Adds one ? per value, so an empty list yields in () and adds no arguments.
        conditions.add(" and orderId in (${values.joinToString(",") { "?" }})")
        args.addAll(values)
        return this
    }

    fun andOrderIdLarger(value: String): CMOrderQueryBuilder {
        conditions.add(" and orderId > ?")
        args.add(value)
        return this
    }

    fun andOrderIdLargerAndEqual(value: String): CMOrderQueryBuilder {
        conditions.add(" and orderId >= ?")
        args.add(value)
        return this
    }

    fun andOrderIdLike(value: String): CMOrderQueryBuilder {
        conditions.add(" and orderId like ?")
        // Wraps the value in % so that it matches anywhere within orderId.
        args.add("%${value}%")
        return this
    }

    fun andOrderIdSmaller(value: String): CMOrderQueryBuilder {
        conditions.add(" and orderId < ?")
        args.add(value)
        return this
    }

    fun andOrderIdSmallerAndEqual(value: String): CMOrderQueryBuilder {
        conditions.add(" and orderId <= ?")
        args.add(value)
        return this
    }

    fun build(): SqlQueryResult {
        return SqlQueryResult(baseSql + conditions.joinToString(""), args.toTypedArray())
    }
}
