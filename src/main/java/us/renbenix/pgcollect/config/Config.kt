package us.renbenix.pgcollect.config

import com.squareup.moshi.JsonClass

/**
 * The collector's settings fetched from the collect server: how to upload and the sampling rule.
 */
@JsonClass(generateAdapter = true)
data class Config(
    val uploadStrategy: UploadStrategy,
    val sam: Sam
)
