package com.renbenix.pat360.obverio.cmaidls

/**
 * Outcome codes for making a photo, each pairing a number with message text.
 */
enum class CMEMMakePhotoResult(val code: Int, val msg: String) {
    SUCCESS(200, ""),
    OOM_AI(1001, ""),
    OOM_MIX(1002, "")
}
