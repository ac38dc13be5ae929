/*
 * Runs as a KSP processor. For every class carrying AutoGenerateQuery, it gathers the
 * AutoColumn-annotated properties, both declared and inherited, and writes three Kotlin source
 * files into that class's package: a QueryParams data class, a chainable QueryBuilder and a
 * QueryExtensions object. process resolves the table name and collects PropertyInfo entries, then
 * calls generateQueryFile, which writes the params and builder files before the extensions object
 * that names them. Every generator derives member names from each column name through
 * underscoreToCamelCase, so field names, method names and SQL text stay aligned across the files.
 * Generated SQL starts with where 1=1 and appends ' and column op ?' fragments, while a parallel
 * list collects the bound arguments in the same order.
 */
package com.evvitra

import com.google.devtools.ksp.processing.CodeGenerator
import com.google.devtools.ksp.processing.Dependencies
import com.google.devtools.ksp.processing.KSPLogger
import com.google.devtools.ksp.processing.Resolver
import com.google.devtools.ksp.processing.SymbolProcessor
import com.google.devtools.ksp.symbol.KSAnnotated
import com.google.devtools.ksp.symbol.KSClassDeclaration
import com.google.devtools.ksp.symbol.KSPropertyDeclaration
import java.util.Locale

/**
 * Built by ColumnQueryProcessorProvider with the environment's code generator and logger; apart
 * from these two it keeps no state between process calls.
 */
class ColumnQueryProcessor(
    private val codeGenerator: CodeGenerator,
    private val logger: KSPLogger
) : SymbolProcessor {

    /**
     * One annotated property reduced to what generation needs; className and packageName come from
     * the property's declaring class, which is a superclass when the property is inherited.
     */
    private data class PropertyInfo(
        val columnName: String, // 对应的数据库字段名
        val className: String, // 所属的类
        val packageName: String // 所属类所在的包名
    )

    override fun process(resolver: Resolver): List<KSAnnotated> {
        /**
         * Finds every declaration annotated with AutoGenerateQuery by its qualified name; results
         * that are not class declarations are skipped below.
         */
        val symbols = resolver
            .getSymbolsWithAnnotation(AutoGenerateQuery::class.qualifiedName!!)

        for (symbol in symbols) {
            if (symbol is KSClassDeclaration) {
                val className = symbol.simpleName.asString()
                val packageName = symbol.packageName.asString()
                // The table name falls back to the lowercased simple name when the annotation
                // gives no non-blank first argument, e.g. class UserInfo gives table userinfo.
                val tableName = getTableName(symbol) ?: className.lowercase()
                // 收集所有AutoColumn注解标注的属性
                val propertyInfos = mutableListOf<PropertyInfo>()
                collectAllProperties(symbol, resolver, propertyInfos)

                // A class with no AutoColumn properties gets no generated files at all.
                if (propertyInfos.isNotEmpty()) {
                    generateQueryFile(className, packageName, propertyInfos, resolver, tableName)
                }
            }
        }

        /**
         * Returning an empty list defers no symbols to a later round.
         */
        return emptyList()
    }

    private fun getTableName(classDecl: KSClassDeclaration): String? {
        // Compares the resolved declaration's qualified name rather than the short name written at
        // the use site.
        val autoQueryAnnotation = classDecl.annotations.firstOrNull {
            it.annotationType.resolve().declaration.qualifiedName?.asString() ==
                    AutoGenerateQuery::class.qualifiedName
        }

        // Takes the first argument's value as text; a missing, null or blank value yields null, so
        // the caller uses its default.
        return autoQueryAnnotation?.arguments?.firstOrNull()?.value?.toString()?.takeIf { it.isNotBlank() }
    }

    /**
     * Appends into the caller's list instead of returning one; properties without AutoColumn are
     * dropped by processProperty.
     */
    private fun collectAllProperties(
        classDecl: KSClassDeclaration,
        resolver: Resolver,
        propertyInfos: MutableList<PropertyInfo>
    ) {
        // 遍历当前类及其父类的所有属性
        classDecl.getAllProperties().forEach { property ->
            processProperty(property)?.let { propertyInfos.add(it) }
        }
    }

    private fun processProperty(
        property: KSPropertyDeclaration
    ): PropertyInfo? {
        val autoColumnAnnotation = property.annotations.firstOrNull {
            it.annotationType.resolve().declaration.qualifiedName?.asString() ==
                    AutoColumn::class.qualifiedName
        }

        return autoColumnAnnotation?.let {
            // The column name is the annotation's first argument when present and non-blank, else
            // the property's own name, e.g. a property userName with no argument maps to column
            // userName.
            val columnName = it.arguments.firstOrNull()?.value?.toString()?.takeIf { it.isNotBlank() }
                ?: property.simpleName.asString()
            PropertyInfo(
                columnName,
                property.parentDeclaration?.simpleName?.asString() ?: "",
                property.packageName.asString()
            )
        }
    }

    private fun generateQueryFile(
        className: String,
        packageName: String,
        properties: List<PropertyInfo>,
        resolver: Resolver,
        tableName: String
    ) {
        // The params and builder files are written first; the extensions object emitted below
        // refers to both class names.
        generateQueryParamsClass(properties, packageName, className, resolver)
        generateQueryBuilderClass(properties, packageName, className, resolver, tableName)
        val fileName = "${className}QueryExtensions"

        // Generated source is assembled as plain text, so a Kotlin syntax error in these templates
        // only shows up when the output is compiled.
        val content = buildString {

            appendLine("package $packageName")
            appendLine()
            appendLine("import com.evvitra.QueryCondition")
            appendLine("import com.evvitra.QueryType")
            appendLine("import com.evvitra.SqlQueryResult")
            appendLine()

            appendLine("object $fileName {")

//            进入链式调用查询的入口
            append("""
    fun query(vararg selectColumnName: String): ${className}QueryBuilder {
        require(selectColumnName.isNotEmpty()) {
            "必须至少传一个选择字段"
        }
        return ${className}QueryBuilder(selectColumnName.toList())
    }
""")
            appendLine()

//            查所有字段的入口
            append("""
    /**
     * 创建查询构建器，查询所有字段
     * @return ${className}QueryBuilder 查询构建器实例
     */
    fun queryAll(): ${className}QueryBuilder {
        return ${className}QueryBuilder(listOf("*"))
    }
""")
            appendLine()



            // 为每个属性生成各类查询条件
            for (property in properties) {
                // For column user_name this emits andUserName, andUserNameLarger,
                // andUserNameLargerAndEqual, andUserNameSmaller, andUserNameSmallerAndEqual,
                // andUserNameIn and andUserNameLike, each returning clause text such as ' and
                // user_name = ?'.
                append("""
    fun and${underscoreToCamelCase(property.columnName)}(value: String): String {
        return " and ${property.columnName} = ?"
    }
 """)
                appendLine()
                appendLine()
                append("""
    fun and${underscoreToCamelCase(property.columnName)}Larger(value: String): String {
        return " and ${property.columnName} > ?"
    }
""")
                appendLine()
                append(
                    """
    fun and${underscoreToCamelCase(property.columnName)}LargerAndEqual(value: String): String {
        return " and ${property.columnName} >= ?"
    }
"""
                )
                appendLine()
                append(
                    """
    fun and${underscoreToCamelCase(property.columnName)}Smaller(value: String): String {
        return " and ${property.columnName} < ?"
    }
"""
                )
                appendLine()
                appendLine()
                append(
                    """
    fun and${underscoreToCamelCase(property.columnName)}SmallerAndEqual(value: String): String {
        return " and ${property.columnName} <= ?"
    }
"""
                )
                appendLine()
                appendLine()
                append(
                    """
    fun and${underscoreToCamelCase(property.columnName)}In(value: List<String>): String {
        val placeholders = value.joinToString(",") { "?" }
        return " and ${property.columnName} in (${'$'}placeholders)"
    }
"""
                )
                appendLine()
                appendLine()
                append(
                    """
    fun and${underscoreToCamelCase(property.columnName)}Like(value: String): String {
        return " and ${property.columnName} like ?"
    }
"""
                )
                appendLine()
                appendLine()
            }


            // 添加获取SQL语句和参数的方法
            append("""
    fun getSqlQueryResult(params: ${className}QueryParams, vararg selectColumnName: String): SqlQueryResult {
        require(selectColumnName.isNotEmpty()) {
            "必须至少传一个选择字段"
        }
        val sql = StringBuilder("select ${'$'}{selectColumnName.toList().joinToString(",")} from $tableName where 1=1")
        val args = mutableListOf<Any>()""")
            appendLine()


            properties.forEach { property ->
                // 将属性名转换为驼峰命名格式（首字母小写）
                val camelCaseName = underscoreToCamelCase(property.columnName).replaceFirstChar { it.lowercaseChar() }
                // Each non-null field adds one fragment and its argument or arguments in the same
                // order, keeping ? placeholders aligned with args. IN casts the value to a list
                // and adds one ? per element, so an empty list produces 'in ()'. LIKE wraps the
                // value as %value% for a substring match.
                appendLine(
                    """
        if (params.$camelCaseName != null) {
            when(params.$camelCaseName!!.type) {
                QueryType.LARGER -> {
                    sql.append(" and ${property.columnName} > ?")
                    args.add(params.$camelCaseName!!.value)
                }
                QueryType.LARGER_AND_EQUAL -> {
                    sql.append(" and ${property.columnName} >= ?")
                    args.add(params.$camelCaseName!!.value)
                }
                QueryType.SMALLER -> {
                    sql.append(" and ${property.columnName} < ?")
                    args.add(params.$camelCaseName!!.value)
                }
                QueryType.SMALLER_AND_EQUAL -> {
                    sql.append(" and ${property.columnName} <= ?")
                    args.add(params.$camelCaseName!!.value)
                }
                QueryType.EQUAL -> {
                    sql.append(" and ${property.columnName} = ?")
                    args.add(params.$camelCaseName!!.value)
                }
                QueryType.IN -> {
                    val values = params.$camelCaseName!!.value as List<Any>
                    val placeholders = values.joinToString(",") { "?" }
                    sql.append(" and ${property.columnName} in (${'$'}placeholders)")
                    args.addAll(values)
                }
                QueryType.LIKE -> {
                    sql.append(" and ${property.columnName} like ?")
                    args.add("%${'$'}{params.$camelCaseName!!.value}%")
                }
            }
        }""")
            }

            // Closes getSqlQueryResult, returning the SQL text and the arguments as an array.
            append("""
        return SqlQueryResult(sql.toString(), args.toTypedArray())
    }""")

//            添加查询所有字段的方法
            appendLine()
            // Works like getSqlQueryResult but selects * and has no column-count check.
            append("""
    /**
     * 生成查询所有字段的SQL语句和参数
     * @param params 查询参数
     * @return SqlQueryResult 包含SQL语句和参数值
     */
    fun getSqlQueryResultAll(params: ${className}QueryParams): SqlQueryResult {
        val sql = StringBuilder("select * from $tableName where 1=1")
        val args = mutableListOf<Any>()""")
            appendLine()

            properties.forEach { property ->
                // 将属性名转换为驼峰命名格式（首字母小写）
                val camelCaseName = underscoreToCamelCase(property.columnName).replaceFirstChar { it.lowercaseChar() }
                // Same per-property block as above, so both functions filter identically.
                appendLine(
                    """
        if (params.$camelCaseName != null) {
            when(params.$camelCaseName!!.type) {
                QueryType.LARGER -> {
                    sql.append(" and ${property.columnName} > ?")
                    args.add(params.$camelCaseName!!.value)
                }
                QueryType.LARGER_AND_EQUAL -> {
                    sql.append(" and ${property.columnName} >= ?")
                    args.add(params.$camelCaseName!!.value)
                }
                QueryType.SMALLER -> {
                    sql.append(" and ${property.columnName} < ?")
                    args.add(params.$camelCaseName!!.value)
                }
                QueryType.SMALLER_AND_EQUAL -> {
                    sql.append(" and ${property.columnName} <= ?")
                    args.add(params.$camelCaseName!!.value)
                }
                QueryType.EQUAL -> {
                    sql.append(" and ${property.columnName} = ?")
                    args.add(params.$camelCaseName!!.value)
                }
                QueryType.IN -> {
                    val values = params.$camelCaseName!!.value as List<Any>
                    val placeholders = values.joinToString(",") { "?" }
                    sql.append(" and ${property.columnName} in (${'$'}placeholders)")
                    args.addAll(values)
                }
                QueryType.LIKE -> {
                    sql.append(" and ${property.columnName} like ?")
                    args.add("%${'$'}{params.$camelCaseName!!.value}%")
                }
            }
        }""")
            }

            // getSqlStr and getSqlStrAll only forward to the two functions above.
            append("""
        return SqlQueryResult(sql.toString(), args.toTypedArray())
    }

    // 保留原有方法以保持向后兼容
    fun getSqlStr(params: ${className}QueryParams, vararg selectColumnName: String): SqlQueryResult {
        return getSqlQueryResult(params, *selectColumnName)
    }

    fun getSqlStrAll(params: ${className}QueryParams): SqlQueryResult {
        return getSqlQueryResultAll(params)
    }
}""")


            appendLine()
        }

        // Dependencies(true, all files) marks the output as aggregating over every source file, so
        // KSP treats it as affected by a change to any input. toByteArray encodes UTF-8, which
        // keeps the Chinese text in the templates intact.
        codeGenerator.createNewFile(
            dependencies = Dependencies(true, *resolver.getAllFiles().toList().toTypedArray()),
            packageName = packageName,
            fileName = fileName
        ).use { outputStream ->
            outputStream.write(content.toByteArray())
        }
    }

    /**
     * 将查询参数包装到一个data class中，会自动生成data class文件
     */
    private fun generateQueryParamsClass(
        properties: List<PropertyInfo>,
        packageName: String,
        className: String,
        resolver: Resolver
    ) {
        // Every field is a nullable QueryCondition defaulting to null, so callers set only the
        // columns they filter on, and null fields are skipped when the SQL is built.
        val fileName = "${className}QueryParams"
        val content = buildString {
            appendLine("package $packageName")
            appendLine()
            appendLine("import com.evvitra.QueryCondition")
            appendLine()
            appendLine("data class $fileName(")
            // Fields are separated by commas with none after the last, e.g. columns user_name and
            // age give val userName: QueryCondition? = null and then val age: QueryCondition? =
            // null.
            appendLine(properties.joinToString(",\n") { property ->
                "    val ${underscoreToCamelCase(property.columnName).replaceFirstChar { it.lowercaseChar() }}: QueryCondition? = null"
            })
            appendLine(")")
        }

        codeGenerator.createNewFile(
            dependencies = Dependencies(true, *resolver.getAllFiles().toList().toTypedArray()),
            packageName = packageName,
            fileName = fileName
        ).use { outputStream ->
            outputStream.write(content.toByteArray())
        }
    }

    /**
     * Splits on underscores and uppercases the first character of each lowercase part: create_time
     * gives CreateTime, user__id gives UserId since the empty part adds nothing, and _id gives Id.
     * Parts that start with an uppercase letter or a digit are kept as is.
     */
    private fun underscoreToCamelCase(input: String): String {
        return input.split("_")
            .joinToString("") { word ->
                word.replaceFirstChar {
                    if (it.isLowerCase()) it.titlecase(Locale.ROOT)
                    else it.toString()
                }
            }
    }

    /**
     * 生成链式调用的查询构建器
     */
    private fun generateQueryBuilderClass(
        properties: List<PropertyInfo>,
        packageName: String,
        className: String,
        resolver: Resolver,
        tableName: String
    ) {
        val fileName = "${className}QueryBuilder"

        val content = buildString {
            appendLine("package $packageName")
            appendLine()
            appendLine("import com.evvitra.QueryCondition")
            appendLine("import com.evvitra.QueryType")
            appendLine("import com.evvitra.SqlQueryResult")
            appendLine()

            appendLine("class $fileName(private val selectColumns: List<String>) {")
            // conditions and args grow together in each method below, so the i-th ? in the built
            // SQL binds to the i-th argument.
            appendLine("    private val conditions = mutableListOf<String>()")
            appendLine("    private val args = mutableListOf<Any>()")
            // The table name is fixed at generation time while the column list is interpolated at
            // runtime, e.g. queryAll() on table user gives select * from user where 1=1.
            appendLine("    private val baseSql = \"select ${'$'}{selectColumns.joinToString(\",\")} from $tableName where 1=1\"")
            appendLine()

            // 为每个属性生成链式调用方法
            for (property in properties) {
                // 等值查询
                append("""
    fun and${underscoreToCamelCase(property.columnName)}(value: String): $fileName {
        conditions.add(" and ${property.columnName} = ?")
        args.add(value)
        return this
    }
""")
                appendLine()

                // 大于查询
                append("""
    fun and${underscoreToCamelCase(property.columnName)}Larger(value: String): $fileName {
        conditions.add(" and ${property.columnName} > ?")
        args.add(value)
        return this
    }
""")
                appendLine()

                // 大于等于查询
                append("""
    fun and${underscoreToCamelCase(property.columnName)}LargerAndEqual(value: String): $fileName {
        conditions.add(" and ${property.columnName} >= ?")
        args.add(value)
        return this
    }
""")
                appendLine()

                // 小于查询
                append("""
    fun and${underscoreToCamelCase(property.columnName)}Smaller(value: String): $fileName {
        conditions.add(" and ${property.columnName} < ?")
        args.add(value)
        return this
    }
""")
                appendLine()

                // 小于等于查询
                append("""
    fun and${underscoreToCamelCase(property.columnName)}SmallerAndEqual(value: String): $fileName {
        conditions.add(" and ${property.columnName} <= ?")
        args.add(value)
        return this
    }
""")
                appendLine()

                // IN查询
                append("""
    fun and${underscoreToCamelCase(property.columnName)}In(values: List<String>): $fileName {
        val placeholders = values.joinToString(",") { "?" }
        conditions.add(" and ${property.columnName} in (${'$'}placeholders)")
        args.addAll(values)
        return this
    }
""")
                appendLine()

                // LIKE查询
                append("""
    fun and${underscoreToCamelCase(property.columnName)}Like(value: String): $fileName {
        conditions.add(" and ${property.columnName} like ?")
        args.add("%${'$'}value%")
        return this
    }
""")
                appendLine()
            }

            // 构建最终SQL和参数
            appendLine("""
    /**
     * 构建最终的SQL查询结果，包含SQL和参数
     */
    fun build(): SqlQueryResult {
        return SqlQueryResult(baseSql + conditions.joinToString(""), args.toTypedArray())
    }
    
""")

            appendLine()
            appendLine("}")
        }

        codeGenerator.createNewFile(
            dependencies = Dependencies(true, *resolver.getAllFiles().toList().toTypedArray()),
            packageName = packageName,
            fileName = fileName
        ).use { outputStream ->
            outputStream.write(content.toByteArray())
        }
    }
}
