package unnamed

import jsonmeta.JsonModel

/**
 * All three fields are required; ErrorBodyJsonAdapter rejects a missing or null field.
 */
@JsonModel(generateAdapter = true)
data class ErrorBody(
    val code: Int,
    val status: Int,
    val message: String
)
