/*
 * Lists the camera and the album as image sources, and @Keep protects the enum from code
 * shrinking.
 */
package us.renbenix.pat360.obverio.hybrid.ui.bridge

import androidx.annotation.Keep

@Keep
enum class SourceType {
    CAMERA,
    ALBUM, ;
}
