/*
 * Three required error fields, read and written through the generated Moshi adapter.
 */
package unnamed

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ErrorBody(
    val code: Int,
    val status: Int,
    val message: String
)
