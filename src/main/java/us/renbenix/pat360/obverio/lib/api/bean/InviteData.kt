/*
 * Invite data: shot, star and view counts, url, nickname and avatar come from JSON, and the bitmap
 * fields are set apart from it.
 */
package us.renbenix.pat360.obverio.lib.api.bean

import android.graphics.Bitmap

import com.google.gson.annotations.SerializedName

class InviteData {
    @SerializedName("shotCount")
    var shotCount = 0
    /**
     * A Long, unlike the other counts, so larger star totals fit.
     */
    @SerializedName("starCount")
    var starCount: Long = 0
    @SerializedName("viewCount")
    var viewCount = 0
    @SerializedName("url")
    var url = ""
    @SerializedName("nickName")
    var nickname = ""
    @SerializedName("userFigure")
    var userFigure = ""

    /**
     * These images have no JSON annotation and stay null until code assigns them.
     */
    var bitmapBg: Bitmap? = null
    var bitmapCamera: Bitmap? = null
    var bitmapTitle: Bitmap? = null
    var bitmapLogo: Bitmap? = null
    var bitmapEmpty: Bitmap? = null
    var bitmapAvatarBg: Bitmap? = null
    var bitmapAvatar: Bitmap? = null

}
