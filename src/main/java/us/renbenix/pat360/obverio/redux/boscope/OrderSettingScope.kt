/*
 * Groups one order's user settings. Each setting object gets a storage key, often a default-value
 * function, and a reader and writer. Most use the order's own SettingStore, named "order_" plus
 * the order id, so they are kept separately for each order. photoLengthState, ftpSwitchState,
 * autoDeleteBrokenState and settingTipCloseCountState use the app-wide store passed in, so every
 * order shares them. The default functions sit in the companion object and are passed as function
 * references. TransferLabels combines the transfer-mode and FTP-switch settings into one display
 * label.
 */
package us.renbenix.pat360.obverio.redux.boscope

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import settings.SettingStore
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.lib.api.bean.photoedit.ThumbPhotoEditPermissionData
import us.renbenix.pat360.obverio.redux.state.CMState
import us.renbenix.pat360.obverio.redux.state.setting.CMBrowseModeState
import us.renbenix.pat360.obverio.redux.state.setting.CMOrderTagBo
import us.renbenix.pat360.obverio.redux.state.setting.CMPhotoLengthState
import us.renbenix.pat360.obverio.redux.state.setting.CMPostProcessingSourceState
import us.renbenix.pat360.obverio.redux.state.setting.CMReadPhotoMode
import us.renbenix.pat360.obverio.redux.state.setting.CMSDCardMode
import us.renbenix.pat360.obverio.redux.state.setting.CMSDCardState
import us.renbenix.pat360.obverio.redux.state.setting.CMSLong
import us.renbenix.pat360.obverio.redux.state.setting.CMSwitch
import us.renbenix.pat360.obverio.redux.state.setting.CMSwitchState
import us.renbenix.pat360.obverio.redux.state.setting.CMTransferModeState
import us.renbenix.pat360.obverio.redux.state.setting.CMUploadTypeState
import us.renbenix.pat360.obverio.redux.state.setting.LongSettingState
import us.renbenix.pat360.obverio.redux.state.setting.OrderBySettingState
import us.renbenix.pat360.obverio.redux.state.setting.OrderTagSettingState
import us.renbenix.pat360.obverio.redux.state.setting.ReadPhotoModeSettingState
import us.renbenix.pat360.obverio.redux.state.setting.StateReader
import us.renbenix.pat360.obverio.redux.state.setting.asReader

/**
 * 用户偏好设置
 */
class OrderSettingScope(val orderId: String, appPersis: SettingStore) {
    //订单prefs, 订单号
    val orderPersist = SettingStore("order_$orderId")

    // app全局设置
    val photoLengthState = CMPhotoLengthState("photo_length", appPersis.reader, appPersis.writer)

    /**
     * 订单设置
     */
    //Photo shop 来源
    val postProcessingState = CMPostProcessingSourceState("ps_mode", orderPersist.reader, orderPersist.writer)

    // 上传模式
    val uploadTypeState = CMUploadTypeState("upload_mode", orderPersist.reader, orderPersist.writer)

    // 仅上传已评级的照片
    private val onlyUploadRatingState = CMSwitchState("only_upload_rating", ::onlyUploadRatingDefault, orderPersist.reader, orderPersist.writer)

    // 传图方式
    val transferModeState = CMTransferModeState("transfer_mode", orderPersist.reader, orderPersist.writer)
    // 读取照片方式
    val readPhotoModeState = ReadPhotoModeSettingState("read_photo_mode", ::readPhotoModeDefault, orderPersist.reader, orderPersist.writer)
    // 是否询问
    val readPhotoModeAskState = CMSwitchState("read_photo_mode_ask", ::readPhotoModeAskDefault, orderPersist.reader, orderPersist.writer)
    // 排序
    val orderBySettings = OrderBySettingState("order_by", orderPersist.reader, orderPersist.writer)
    //人脸识别
    private val aiFaceState = CMSwitchState("ai_face", ::aiFaceDefault, orderPersist.reader, orderPersist.writer)

    //修改集数
    val fixSetState = CMSwitchState("fix_set", ::fixSetDefault, orderPersist.reader, orderPersist.writer)

    //质量控制
    val qualityControlState = CMSwitchState("quality_control", ::qualityControlDefault, orderPersist.reader, orderPersist.writer)

    //上传照片时是否有复制提示
    val showCopyTipState = CMSwitchState("pref_show_copy_tip", ::copyTipDefault, orderPersist.reader, orderPersist.writer)

    // 暂停处理时提醒
    val showPauseTipState = CMSwitchState("pref_show_pause_tip", ::pauseTipDefault, orderPersist.reader, orderPersist.writer)

    // 设置页面修改时间开关
    val dateEnableState = CMSwitchState("pref_date_enable", ::dateEnableDefault, orderPersist.reader, orderPersist.writer)

    // 自动同步照片开关
    val autoSyncPhotoState = CMSwitchState("pref_auto_sync_photo", ::autoSyncPhotoDefault, orderPersist.reader, orderPersist.writer)

    //SD卡模式设置
    private val sdCardState = CMSDCardState("sd_card", orderPersist.reader, orderPersist.writer)
    /**
     * sdCardState is private, so other code reads the SD-card mode only through this reader and
     * changes it only through setSdCardMode.
     */
    val sdCardModeFlow: StateReader<CMSDCardMode> = sdCardState.asReader()
    /**
     * Passes the new mode to sdCardState.update; sdCardModeFlow reads from that same state.
     */
    fun setSdCardMode(mode: CMSDCardMode) = sdCardState.update(mode)

    //相机时间误差一分钟提示
    val camera1MinuteTipState = CMSwitchState("tip_camera_time_1_minute", ::camera1MinuteDefault, orderPersist.reader, orderPersist.writer)
    //相机时间误差24小时提示
    val camera24HourTipState = CMSwitchState("tip_camera_time_24_hour", ::camera24HourDefault, orderPersist.reader, orderPersist.writer)

    //浏览模式
    val browseModeState = CMBrowseModeState("browseMode", orderPersist.reader, orderPersist.writer)

    // 订单标签
    val orderTagSettings = OrderTagSettingState("order_tag", ::orderTagDefault, orderPersist.reader, orderPersist.writer)

    //拍摄信息浮窗揭示
    val displayInfoWidgetState = CMSwitchState("display_info_widget", ::displayInfoWidgetDefault, orderPersist.reader, orderPersist.writer)

    // 设置页面红点开关
    val displaySettingRedDotState = CMSwitchState("displaySettingRedDot", ::displaySettingRedDotDefault, orderPersist.reader, orderPersist.writer)

    //FTP传图开关
    val ftpSwitchState = CMSwitchState("ftpSwitchState", ::ftpSwitchDefault, appPersis.reader, appPersis.writer)

    //自动删除坏照开关
    val autoDeleteBrokenState = CMSwitchState("autoDeleteBroken", ::autoDeleteBrokenDefault, appPersis.reader, appPersis.writer)

    // 传图方案组合标签
    val transferLabels = TransferLabels(this)

    /**
     * Property initializers run in declaration order, and this class reads scope.transferModeState
     * and scope.ftpSwitchState in its own initializer. The transferLabels property must therefore
     * stay below both of those properties, or it will see them before they are initialized.
     */
    class TransferLabels(private val scope: OrderSettingScope) {
        // The combine block runs after each of the two flows has given a value, and again whenever
        // either one changes. For example, a transfer mode whose displayedName is "X" gives
        // "X+FTP" while the FTP switch is enabled and plain "X" while it is disabled.
        // mapBoOrDefault is used so that each side gives a usable value even before any value has
        // been stored.
        val labelFlow: Flow<String> = combine(
            scope.transferModeState.mapBoOrDefault(),
            scope.ftpSwitchState.mapBoOrDefault()
        ) { transferBo, ftpBo ->
            if (ftpBo.isEnable) "${transferBo.displayedName}+FTP" else transferBo.displayedName
        }
    }

    //照片文件类型
    val fileType4: CMPhoto.FileType get() = photoLengthState.bo.fileType

    // IP变化情况弹窗选择不再提示按钮
    val ipChangeDialogNeverPromptState = CMSwitchState("isIpChangeDialogNeverPrompt", ::ipChangeDefault, orderPersist.reader, orderPersist.writer)

    /**
     * Uses named arguments so that both storeLoader and storeSaver point at the order store, which
     * keeps this edit-mode setting separate for each order.
     */
    val photoEditModeState = ThumbEditModeSetting("CMPhotoEditModeState", storeLoader = orderPersist.reader, storeSaver = orderPersist.writer)
    /**
     * Unlike the settings above, this holder is given no key and no reader or writer here. Its
     * value is set in memory by whoever fills it.
     */
    val permissionState = CMState<ThumbPhotoEditPermissionData>()

    /**
     * 过滤照片开关
     */
    val filterRatingState = CMSwitchState("isFilterRating", ::filterRatingDefault, orderPersist.reader, orderPersist.writer)

    /**
     * 设置页面提示项关闭计数
     */
    val settingTipCloseCountState = LongSettingState("settingTipCloseCount", ::settingTipCloseCountDefault, appPersis.reader, appPersis.writer)

    /*
     * 相册详情开关
     */
    val showAlbumDetailState = CMSwitchState("showAlbumDetail", ::showAlbumDetailDefault, orderPersist.reader, orderPersist.writer)

    /**
     * 修照开关
     */
    val autoFixState = CMSwitchState("isAutoFix", ::autoFixDefault, orderPersist.reader, orderPersist.writer)

    /**
     * These functions are private, so they are used only by the setting constructors above. Each
     * one returns the fallback value for the setting whose key appears next to it.
     */
    companion object {
        private fun ipChangeDefault() = CMSwitch.DISABLE
        private fun fixSetDefault() = CMSwitch.DISABLE
        private fun onlyUploadRatingDefault() = CMSwitch.DISABLE
        // A new CMOrderTagBo is made on each call, so no caller gets an object shared with another
        // caller.
        private fun orderTagDefault() = CMOrderTagBo()
        private fun autoSyncPhotoDefault() = CMSwitch.DISABLE
        private fun copyTipDefault() = CMSwitch.ENABLE
        private fun pauseTipDefault() = CMSwitch.DISABLE
        private fun dateEnableDefault() = CMSwitch.ENABLE
        // Reading photos defaults to automatic, and read_photo_mode_ask defaults to enabled, so
        // asking is switched on from the start.
        private fun readPhotoModeDefault() = CMReadPhotoMode.READ_PHOTO_AUTO
        private fun readPhotoModeAskDefault() = CMSwitch.ENABLE
        private fun camera1MinuteDefault() = CMSwitch.ENABLE
        private fun camera24HourDefault() = CMSwitch.ENABLE
        private fun aiFaceDefault() = CMSwitch.DISABLE
        private fun qualityControlDefault() = CMSwitch.ENABLE
        private fun autoDeleteBrokenDefault() = CMSwitch.DISABLE
        private fun displayInfoWidgetDefault() = CMSwitch.ENABLE
        private fun ftpSwitchDefault() = CMSwitch.DISABLE
        private fun displaySettingRedDotDefault() = CMSwitch.ENABLE
        private fun filterRatingDefault() = CMSwitch.DISABLE
        // The count is built from the string "0" rather than from a number, which is the form
        // CMSLong takes here.
        private fun settingTipCloseCountDefault() = CMSLong("0")
        private fun showAlbumDetailDefault() = CMSwitch.ENABLE
        private fun autoFixDefault() = CMSwitch.ENABLE
    }
}
