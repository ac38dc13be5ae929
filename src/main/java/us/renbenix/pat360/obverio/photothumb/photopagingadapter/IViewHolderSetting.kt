/*
 * Holds colour ints, parsed once from hex strings in a companion object, that both holder settings
 * use as the text colours of the upload label.
 */
package us.renbenix.pat360.obverio.photothumb.photopagingadapter

import android.graphics.Color

interface IViewHolderSetting {
    companion object {
        val uploadGreen = Color.parseColor("#5DD024")
        val uploadOrange = Color.parseColor("#FFBE18")
        val uploadRed = Color.parseColor("#00FFF6")
        val uploadBlue = Color.parseColor("#75DEFF")
        val uploadWhite = Color.parseColor("#FFFFFF")
    }
}
