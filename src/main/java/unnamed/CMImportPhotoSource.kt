/*
 * Two photo sources, each pairing a display label with a drawable icon.
 */
package unnamed

import us.renbenix.pat360.obverio.photothumb.R

enum class CMImportPhotoSource(val shownName: String, val shownIcon: Int) {
    Camera("相机照片", R.drawable.svg_camera_source),
    Phone("手机图库", R.drawable.svg_phone_album_source);
}
