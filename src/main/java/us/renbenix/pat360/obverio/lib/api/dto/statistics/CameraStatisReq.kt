/*
 * Holds camera body and lens identifiers plus one photo's name and integer time; all eleven fields
 * are required, with no defaults.
 */
package us.renbenix.pat360.obverio.lib.api.dto.statistics

import androidx.annotation.Keep

@Keep
data class CameraStatisReq(
    val sn: String,
    val model: String,
    val brand: String,
    val brandId: String,
    val lensSn: String,
    val lensModel: String,
    val lensBrand: String,
    val lensBrandId: String,
    val lensBrandName: String,
    val photoName: String,
    val photoTime: Int
)
