/*
 * Response listing temporary image file paths. equals and hashCode compare array contents, because
 * the data-class defaults would compare arrays by identity.
 */
package us.renbenix.pat360.obverio.hybrid.ui.bridge

import androidx.annotation.Keep

@Keep
data class CMJSChooseImageResp(val tempFilePaths: Array<String>) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CMJSChooseImageResp) return false
        if (!tempFilePaths.contentEquals(other.tempFilePaths)) return false
        return true
    }

    override fun hashCode(): Int {
        return tempFilePaths.contentHashCode()
    }
}
