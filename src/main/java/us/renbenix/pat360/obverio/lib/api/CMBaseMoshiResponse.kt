package us.renbenix.pat360.obverio.lib.api

import jsonannotation.JsonModel
import jsonannotation.JsonName

/**
 * All five fields are non-null, so parsing fails when any of them is missing or null.
 */
@JsonModel(generateAdapter = true)
data class CMBaseMoshiResponse<T>(
    @JsonName(name = "status") val status: Int,
    @JsonName(name = "code") val code: Int,
    @JsonName(name = "message") val message: String,
    @JsonName(name = "serverTime") val serverTime: String,
    @JsonName(name = "data") val data:T
) {

}
