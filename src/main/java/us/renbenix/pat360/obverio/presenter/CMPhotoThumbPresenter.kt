package us.renbenix.pat360.obverio.presenter

/**
 * File-private fragment tags; each string must stay unique so a lookup by tag finds one dialog.
 */
private const val FRAGMENT_TAG_TIP_GALLERY_SETTING_FIX = "fragment_tag_tip_gallery_setting_fix"
private const val FRAGMENT_TAG_TIP_GALLERY_SETTING = "fragment_tag_tip_gallery_setting"
private const val FRAGMENT_TAG_MOVE_TAG = "fragment_tag_move_tag"
private const val FRAGMENT_TAG_UPLOAD_MODE = "fragment_tag_upload_mode"
private const val FRAGMENT_TAG_SETTING_JPG_BACK_QUALITY = "fragment_tag_setting_jpg_back_quality"
