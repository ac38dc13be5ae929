/*
 * Marks fields, but with SOURCE retention the marker is dropped at compile time, so reflection
 * cannot see it at runtime.
 */
package com.evvitra

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Target(
    AnnotationTarget.FIELD
)
@Retention(
    AnnotationRetention.SOURCE
)
annotation class SqlColumnQuery
