/*
 * Upload result extending PgBaseResponse, defaulting status to 200 and serverTime to 999.0.
 */
package us.renbenix.pat360.obverio.lib.api.entity

import androidx.annotation.Keep

@Keep
class UploadEntity(
    status: Int = 200,
    message: String = "",
    serverTime: Double = 999.0
) : PgBaseResponse(status, message, serverTime) {

    /**
     * Not a constructor parameter, so it stays null until assigned.
     */
    var exception: Exception? = null

}
