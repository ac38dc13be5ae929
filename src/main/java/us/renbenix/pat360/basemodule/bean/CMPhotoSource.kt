/*
 * Lists where a photo comes from, pairing each source with a name used in transfer data and a path
 * infix.
 */
package us.renbenix.pat360.basemodule.bean

import androidx.annotation.Keep

@Keep
enum class CMPhotoSource(val dtoName: String, val infix: String) {
    LOCAL("", ""),

    REMOTE_RETOUCHER_BACK("REMOTE_RETOUCHER_BACK", "/remote_back"),

    REMOTE_RETOUCHER_GALLERY("REMOTE_RETOUCHER_GALLERY", "/remote_gallery")
    ;

    companion object {
        /**
         * Maps a transfer name back to a source, so any name that matches neither remote source
         * yields LOCAL and never throws.
         */
        fun fromDtoName(dtoName: String): CMPhotoSource = runCatching {
            when (dtoName) {
                REMOTE_RETOUCHER_BACK.dtoName -> REMOTE_RETOUCHER_BACK
                REMOTE_RETOUCHER_GALLERY.dtoName -> REMOTE_RETOUCHER_GALLERY
                else -> LOCAL
            }
        }.getOrNull() ?: LOCAL
    }
}
