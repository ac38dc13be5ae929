package com.evvitra

/**
 * 标记需要生成查询方法的属性，参数为数据库字段名（为空时用属性名）
 */
@Target(AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.SOURCE)
annotation class AutoColumn(val name: String = "")
