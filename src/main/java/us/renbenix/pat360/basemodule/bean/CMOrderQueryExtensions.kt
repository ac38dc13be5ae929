/*
 * Builds parameterized select statements over the orders table, filtered by orderId. query and
 * queryAll return a CMOrderQueryBuilder for fluent use. getSqlStr and getSqlStrAll turn a
 * CMOrderQueryParams condition into SQL in one call, through getSqlQueryResult and
 * getSqlQueryResultAll. The small and-functions return bare clause fragments for callers who
 * assemble SQL themselves. In the builder and params paths, the SQL has one ? per argument, in the
 * same order as the argument array.
 */
package us.renbenix.pat360.basemodule.bean

import com.evvitra.QueryType
import com.evvitra.SqlQueryResult

object CMOrderQueryExtensions {
    /**
     * Each function returns only clause text, and binding the value is left to the caller; for
     * example, andOrderIdIn with three ids gives " and orderId in (?,?,?)".
     */
    fun andOrderId(value: String) = " and orderId = ?"
    fun andOrderIdIn(value: List<String>) = " and orderId in (${value.joinToString(",") { "?" }})"
    fun andOrderIdLarger(value: String) = " and orderId > ?"
    fun andOrderIdLargerAndEqual(value: String) = " and orderId >= ?"
    fun andOrderIdLike(value: String) = " and orderId like ?"
    fun andOrderIdSmaller(value: String) = " and orderId < ?"
    fun andOrderIdSmallerAndEqual(value: String) = " and orderId <= ?"

    /**
     * 查询订单表(orders)
     *
     * @param params -查询参数
     * @param selectColumnName -查询字段名
     * @return SqlQueryResult
     */
    fun getSqlStr(params: CMOrderQueryParams, vararg selectColumnName: String): SqlQueryResult {
        // The spread operator passes the column names on unchanged as separate vararg elements.
        return getSqlQueryResult(params, *selectColumnName)
    }

    /**
     * 查询订单表(orders)-全字段
     *
     * @param params -查询参数
     * @return SqlQueryResult
     */
    fun getSqlStrAll(params: CMOrderQueryParams): SqlQueryResult {
        return getSqlQueryResultAll(params)
    }

    /**
     * 查询订单表(orders)
     *
     * @param selectColumnName -查询字段名
     * @return CMOrderQueryBuilder
     * @throws IllegalArgumentException -selectColumnName不能为空
     */
    fun query(vararg selectColumnName: String): CMOrderQueryBuilder {
        // At least one column is required, so an empty call throws before any builder is created.
        if (selectColumnName.isEmpty()) {
            throw IllegalArgumentException("必须至少传一个选择字段")
        }
        return CMOrderQueryBuilder(selectColumnName.toList())
    }

    /**
     * 查询订单表(orders)-全字段
     *
     * @return CMOrderQueryBuilder
     */
    fun queryAll(): CMOrderQueryBuilder {
        // Selects every column with *.
        return CMOrderQueryBuilder(listOf("*"))
    }

    fun getSqlQueryResult(
        params: CMOrderQueryParams, vararg selectColumnName: String
    ): SqlQueryResult {
        if (selectColumnName.isEmpty()) {
            throw IllegalArgumentException("必须至少传一个选择字段")
        }
        // Starts from the always-true 1=1 so that the optional clause can begin with and.
        val sql = StringBuilder("select ${selectColumnName.toList().joinToString(",")} from orders where 1=1")
        val args = ArrayList<Any>()
        // A null orderId condition adds no clause, so the result is the unfiltered select with an
        // empty argument array.
        params.orderId?.let {
            // Each branch appends exactly one clause and its argument or arguments, chosen by the
            // condition type.
            when (it.type) {
                QueryType.LARGER -> {
                    sql.append(" and orderId > ?")
                    args.add(params.orderId!!.value)
                }

                QueryType.LARGER_AND_EQUAL -> {
                    sql.append(" and orderId >= ?")
                    args.add(params.orderId!!.value)
                }

                QueryType.SMALLER -> {
                    sql.append(" and orderId < ?")
                    args.add(params.orderId!!.value)
                }

                QueryType.SMALLER_AND_EQUAL -> {
                    sql.append(" and orderId <= ?")
                    args.add(params.orderId!!.value)
                }

                QueryType.EQUAL -> {
                    sql.append(" and orderId = ?")
                    args.add(params.orderId!!.value)
                }

                QueryType.IN -> {
                    // Here value must be a List, or the cast throws ClassCastException; a list of
                    // two ids produces "in (?,?)" and adds both ids as arguments.
                    sql.append(" and orderId in (${(params.orderId!!.value as List<Any>).joinToString(",") { "?" }})")
                    args.addAll(params.orderId!!.value as List<Any>)
                }

                QueryType.LIKE -> {
                    sql.append(" and orderId like ?")
                    // The value is wrapped in %, so a value of 123 binds as %123% and matches any
                    // orderId containing it.
                    args.add("%${params.orderId!!.value}%")
                }
            }
        }
        return SqlQueryResult(sql.toString(), args.toTypedArray())
    }

    fun getSqlQueryResultAll(params: CMOrderQueryParams): SqlQueryResult {
        // Mirrors getSqlQueryResult except that it selects *, so changes to one set of branches
        // need matching changes in the other.
        val sql = StringBuilder("select * from orders where 1=1")
        val args = ArrayList<Any>()
        params.orderId?.let {
            when (it.type) {
                QueryType.LARGER -> {
                    sql.append(" and orderId > ?")
                    args.add(params.orderId!!.value)
                }

                QueryType.LARGER_AND_EQUAL -> {
                    sql.append(" and orderId >= ?")
                    args.add(params.orderId!!.value)
                }

                QueryType.SMALLER -> {
                    sql.append(" and orderId < ?")
                    args.add(params.orderId!!.value)
                }

                QueryType.SMALLER_AND_EQUAL -> {
                    sql.append(" and orderId <= ?")
                    args.add(params.orderId!!.value)
                }

                QueryType.EQUAL -> {
                    sql.append(" and orderId = ?")
                    args.add(params.orderId!!.value)
                }

                QueryType.IN -> {
                    sql.append(" and orderId in (${(params.orderId!!.value as List<Any>).joinToString(",") { "?" }})")
                    args.addAll(params.orderId!!.value as List<Any>)
                }

                QueryType.LIKE -> {
                    sql.append(" and orderId like ?")
                    args.add("%${params.orderId!!.value}%")
                }
            }
        }
        return SqlQueryResult(sql.toString(), args.toTypedArray())
    }
}
