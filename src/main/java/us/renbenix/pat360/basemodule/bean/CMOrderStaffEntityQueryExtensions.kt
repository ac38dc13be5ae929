/*
 * Produces SQL text and bind arguments for the order_staff table in three ways. Fragment functions
 * return orderId condition strings without arguments, query and queryAll open the chainable
 * builder, and getSqlQueryResult builds a full query from a params object. In that last path the
 * optional orderId condition's type picks the operator. The explicit-column paths reject an empty
 * column list, the All variants select *, and getSqlStr and getSqlStrAll only delegate.
 */
package us.renbenix.pat360.basemodule.bean

import com.evvitra.QueryType
import com.evvitra.SqlQueryResult

object CMOrderStaffEntityQueryExtensions {
    /**
     * Only the fragment is returned and value is ignored, so the caller must bind the argument
     * itself.
     */
    fun andOrderId(value: String): String {
        return " and orderId = ?"
    }
    fun andOrderIdIn(value: List<String>): String {
        // The list only sets the placeholder count: three values give " and orderId in (?,?,?)".
        val placeholders = value.joinToString(",") { "?" }
        return " and orderId in ($placeholders)"
    }
    fun andOrderIdLarger(value: String): String {
        return " and orderId > ?"
    }
    fun andOrderIdLargerAndEqual(value: String): String {
        return " and orderId >= ?"
    }
    fun andOrderIdLike(value: String): String {
        return " and orderId like ?"
    }
    fun andOrderIdSmaller(value: String): String {
        return " and orderId < ?"
    }
    fun andOrderIdSmallerAndEqual(value: String): String {
        return " and orderId <= ?"
    }
    /**
     * 链式调用所需的函数
     */
    fun query(vararg selectColumnName: String): CMOrderStaffEntityQueryBuilder {
        // Without this check the builder would emit "select  from order_staff" with no columns.
        if (selectColumnName.isEmpty()) {
            throw IllegalArgumentException("必须至少传一个选择字段")
        }
        return CMOrderStaffEntityQueryBuilder(selectColumnName.toList())
    }
    fun queryAll(): CMOrderStaffEntityQueryBuilder {
        return CMOrderStaffEntityQueryBuilder(listOf("*"))
    }
    /**
     * 实际生成 sql 和参数的地方
     */
    fun getSqlQueryResult(params: CMOrderStaffEntityQueryParams, vararg selectColumnName: String): SqlQueryResult {
        if (selectColumnName.isEmpty()) {
            throw IllegalArgumentException("必须至少传一个选择字段")
        }
        val columns = selectColumnName.toList()
        val baseSql = buildString {
            append("select ")
            append(columns.joinToString(","))
            append(" from ")
            append("order_staff")
            append(" where 1=1")
        }
        val sb = StringBuilder(baseSql)
        val args = mutableListOf<Any>()
        // A null orderId adds no condition and the query returns all rows. Otherwise exactly one
        // fragment and its arguments are appended, chosen by the condition's type.
        params.orderId?.let {
            when(it.type) {
                QueryType.LARGER -> {
                    sb.append(" and orderId > ?")
                    args.add(it.value)
                }
                QueryType.LARGER_AND_EQUAL -> {
                    sb.append(" and orderId >= ?")
                    args.add(it.value)
                }
                QueryType.SMALLER -> {
                    sb.append(" and orderId < ?")
                    args.add(it.value)
                }
                QueryType.SMALLER_AND_EQUAL -> {
                    sb.append(" and orderId <= ?")
                    args.add(it.value)
                }
                QueryType.EQUAL -> {
                    sb.append(" and orderId = ?")
                    args.add(it.value)
                }
                QueryType.IN -> {
                    @Suppress("UNCHECKED_CAST")
                    val list = it.value as List<Any>
                    val placeholders = list.joinToString(",") { "?" }
                    sb.append(" and orderId in ($placeholders)")
                    args.addAll(list)
                }
                QueryType.LIKE -> {
                    sb.append(" and orderId like ?")
                    // The value is wrapped for a contains match: ABC is bound as %ABC%.
                    args.add("%${it.value}%")
                }
            }
        }
        val sql = sb.toString()
        return SqlQueryResult(sql, args.toTypedArray())
    }
    fun getSqlQueryResultAll(params: CMOrderStaffEntityQueryParams): SqlQueryResult {
        // Same filtering as getSqlQueryResult, but the columns are fixed to * so no column check
        // is needed.
        val sb = StringBuilder()
        sb.append("select *")
        sb.append(" from ")
        sb.append("order_staff")
        sb.append(" where 1=1")
        val args = mutableListOf<Any>()
        params.orderId?.let {
            when(it.type) {
                QueryType.LARGER -> {
                    sb.append(" and orderId > ?")
                    args.add(it.value)
                }
                QueryType.LARGER_AND_EQUAL -> {
                    sb.append(" and orderId >= ?")
                    args.add(it.value)
                }
                QueryType.SMALLER -> {
                    sb.append(" and orderId < ?")
                    args.add(it.value)
                }
                QueryType.SMALLER_AND_EQUAL -> {
                    sb.append(" and orderId <= ?")
                    args.add(it.value)
                }
                QueryType.EQUAL -> {
                    sb.append(" and orderId = ?")
                    args.add(it.value)
                }
                QueryType.IN -> {
                    @Suppress("UNCHECKED_CAST")
                    val list = it.value as List<Any>
                    val placeholders = list.joinToString(",") { "?" }
                    sb.append(" and orderId in ($placeholders)")
                    args.addAll(list)
                }
                QueryType.LIKE -> {
                    sb.append(" and orderId like ?")
                    args.add("%${it.value}%")
                }
            }
        }
        val sql = sb.toString()
        return  SqlQueryResult(sql, args.toTypedArray())
    }
    /**
     * Returns exactly what getSqlQueryResult returns, including its exception for empty columns.
     */
    fun getSqlStr(params: CMOrderStaffEntityQueryParams, vararg selectColumnName: String): SqlQueryResult {
        return getSqlQueryResult(params, *selectColumnName)
    }
    fun getSqlStrAll(params: CMOrderStaffEntityQueryParams): SqlQueryResult {
        return getSqlQueryResultAll(params)
    }
}
