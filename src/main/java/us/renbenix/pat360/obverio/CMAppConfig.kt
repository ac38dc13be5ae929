/*
 * Holds app-wide size limits and disk-space thresholds, plus shared mutable state for edit mode,
 * auto-scroll and a copied effect. The object initializes on first access, which resolves PER_DP
 * from app resources and runs the init block that copies the preview length into two other
 * classes. Those fields stay unset until something touches CMAppConfig, and CMApp must already
 * have an instance by then.
 */
package us.renbenix.pat360.obverio

import us.renbenix.lib.ptp.api.AbsDeviceManager
import us.renbenix.old.mix.effects.model.entity.CompositeEffect
import us.renbenix.mix.modules.saveshare.PhotoSaveController

object CMAppConfig {

    //#######################################    磁盘空间属性    #########################################//
    const val SD_CARD_ORDER_DOING = 1000L
    const val SD_CARD_START_ORDER_SPACE = 2028L
    //拍摄时空间不足预警（单位 Byte），约1G
    const val SD_CARD_LOW = 1024 * 1024 * 1024L
    /**
     * Works out to 200 × 1024 × 1024 = 209,715,200 bytes.
     */
    const val SD_CARD_VERY_LOW = 200 * 1024 * 1024L
    //#######################################################################################################//

    //////#######################################    图片属性    #########################################//
    const val MAX_PHOTO_LENGTH = 2500
    const val MAX_PHOTO_LENGTH_H = 3000
    const val MAX_PHOTO_LENGTH_SH = 4000
    const val MAX_PHOTO_LENGTH_M = 2000
    const val MAX_PREVIEW_LENGTH = 1080
    const val MAX_PREVIEW_QUALITY = 95
    const val MAX_JPG_BACK_LENGTH = 8000
    const val ACTIVITY_BITMAP = 1080
    //单次处理图片的最大数量
    val MAX_PHOTO_PROCESS_COUNT = 100
    //最大缓存照片数量
    const val MAX_CACHE_PHOTO_COUNT = 10000
    const val SHOW_CLEAR_TIP_IN_MAIN_PHOTO_COUNT = 1000
    const val AUTO_SCROLL_PHOTO_COUNT = 6
    const val PHOTO_UPLOAD_CANCEL = 1L
    //上传失败后等待时间
    const val WAITING_WHEN_UPLOAD_FAILED = 5000L
    //#######################################    图片属性    #########################################//


    //处于编辑状态时不自动滚动
    var isInEditMode = false

    /**
     * Starts null and is shared by all readers of this object.
     */
    var copiedEffect: CompositeEffect? = null

    var autoScroll = true

    //是否自动滚动：非编辑状态且 autoScroll 为 true
    val isAutoScroll: Boolean
        get() = !isInEditMode && autoScroll

    //define max photo amount could be chose
    val MAX_PHOTO_IMPORT_COUNT = 100

    /**
     * Computed once, on first access, from the per_dp dimension.
     */
    val PER_DP = CMApp.getInstance().resources.getDimensionPixelSize(R.dimen.per_dp)

    /**
     * Runs after the property initializers above, in declaration order.
     */
    init {
        PhotoSaveController.MIX_EDIT_MAX_LENGTH = MAX_PREVIEW_LENGTH
        AbsDeviceManager.PREVIEW_LENGTH = MAX_PREVIEW_LENGTH
    }
}
