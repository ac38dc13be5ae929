/*
 * Declares item flags for a list dialog, each a distinct single bit, so a set of items fits in one
 * Int and is tested with and.
 */
package us.renbenix.pat360.obverio.widget

const val ITEM_UPLOAD_JPG_LIVE = 0x0001 // 上传JPG大图
const val ITEM_UPLOAD_JPG_BACK = 0x0002 // 上传JPG背面大图
const val ITEM_UPLOAD_RAW = 0x0004 // 上传RAW
const val ITEM_DELETE_PHOTO = 0x0008 // 删除本地图片
const val ITEM_MANUAL_IMPORT = 0X0010 // 手拉手导入
const val ITEM_SYNC_MARK_PHOTO = 0X0020 // 同步标点
const val ITEM_MOVE_TAG = 0X0040 // 标点移动
const val ITEM_ALBUM_SETTING = 0X0080 // 相册设置
const val ITEM_UPLOAD_MODE = 0X0100
const val ITEM_JPG_BACK_QUALITY = 0X0200 // 设置背面上传清晰度
const val ITEM_CANCEL_UPLOADED_PHOTO = 0X0400// 取消已上传的图片

/**
 * ITEM_UPLOAD_RAW, ITEM_SYNC_MARK_PHOTO and ITEM_CANCEL_UPLOADED_PHOTO belong to neither preset
 * group.
 */
const val ITEMS_MANAGE =
    (ITEM_MOVE_TAG or ITEM_MANUAL_IMPORT or ITEM_DELETE_PHOTO or ITEM_UPLOAD_JPG_BACK or ITEM_UPLOAD_JPG_LIVE)
const val ITEMS_SETTING =
    (ITEM_ALBUM_SETTING or ITEM_UPLOAD_MODE or ITEM_JPG_BACK_QUALITY)

const val DLG_TYPE = "item_count"
