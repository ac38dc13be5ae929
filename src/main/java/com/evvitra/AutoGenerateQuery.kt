package com.evvitra

/**
 * 标记需要自动生成查询代码的类
 */
//AnnotationTarget.CLASS 注解可以标记在类上
@Target(AnnotationTarget.CLASS)
// SOURCE：注解仅存在于源代码中，在编译后就会被丢弃；
@Retention(AnnotationRetention.SOURCE)
annotation class AutoGenerateQuery
