/*
 * Holds the face-ratio coefficient sent by the server; faceRate may be null.
 */
package us.renbenix.pat360.obverio.lib.api.bean

data class AIFixMinFaceRateResponse(
    /**
     * 人脸占比系数，服务端下发数值
     */
    val faceRate:Double?
)
