/*
 * Extensions that wrap a value's runtime class and build a name@hashCode label.
 */
package app.core

import app.typenames.nameOf
import app.types.TypeToken2

val Any.typeOf get() = TypeToken2(this::class)

fun <T : Any> T.describeObject(): String = "${nameOf(this::class)}@${hashCode()}"
