/*
 * Gathers app-wide settings into one object. Most are persisted states that share the reader and
 * writer of the "app_pref" SettingStore. When nothing is stored, a private default function in
 * this file supplies the value. A few members are in-memory only (listState, sharedState) or
 * exposed only as flows. The init block reads the device version once, and the two readiness
 * checks combine the AI-fix progress with the upload auto-fix switches.
 */
package us.renbenix.pat360.obverio.redux.boscope

import app.syderel.CameraInfoState
import app.model.GuideListResult
import service.ServiceLocator
import us.renbenix.pat360.obverio.lib.api.bean.PhotoEditProgressStatus
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.state.CMState
import us.renbenix.pat360.obverio.redux.state.asSwitchFlow
import us.renbenix.pat360.obverio.redux.state.setting.CMAlbumShowBatchTip
import us.renbenix.pat360.obverio.redux.state.setting.CMString
import us.renbenix.pat360.obverio.redux.state.setting.CMSwitch
import us.renbenix.pat360.obverio.redux.state.setting.CMSwitchState
import us.renbenix.pat360.obverio.redux.state.setting.IntSettingState
import us.renbenix.pat360.obverio.redux.state.setting.StringSettingState
import settings.SettingStore

class SettingsStore {

    val versionName: String
    val appVersion: Int

    init {
        // This throws if the located service is not a CMDeviceConnection; versionName and
        // appVersion are read once here and never refreshed.
        val deviceService: CMDeviceConnection = ServiceLocator.of(CMDeviceConnection::class.java).get()
        this.versionName = deviceService.versionName
        this.appVersion = deviceService.buildCode
    }

    /**
     * Must be declared above every state that uses its reader and writer, because property
     * initializers run top to bottom.
     */
    val prefStore = SettingStore("app_pref")

    /**
     * Off by default, so switchFlow stays off until login(true) stores ENABLE.
     */
    private val userPrivacyState = CMSwitchState("user_privacy", { defaultUserPrivacy() }, prefStore.reader, prefStore.writer)
    /**
     * The switch that start-up waits on before it runs the SDK initializers (AppScopeDiImpl.observeSwitch).
     * The getter calls asSwitchFlow() on every access, unlike fentaRioFlow, which is built once.
     */
    val switchFlow get() = userPrivacyState.asSwitchFlow()

    val workingOrderId = StringSettingState("list_working_order_id", { defaultWorkingOrderId() }, prefStore.reader, prefStore.writer)

    val lastBackUpFilter = StringSettingState("app_last_back_up_filter", { defaultLastBackUpFilter() }, prefStore.reader, prefStore.writer)

    /**
     * Unlike the other settings, no default supplier is passed here.
     */
    val aiFaceMonitor = IntSettingState("ai_face_monitor", prefStore.reader, prefStore.writer)

    val listState = CMState<GuideListResult>()

    val aiFaceSwitch = CMSwitchState("ai_face_switch", { defaultAiFaceSwitch() }, prefStore.reader, prefStore.writer)

    private val fentaRioSwitch =
        CMSwitchState("ai_toning_switch", { isFentaRioEnabledDefault() }, prefStore.reader, prefStore.writer)
    /**
     * Built once at construction; setFentaRioEnabled changes the switch this flow is derived from.
     */
    val fentaRioFlow = fentaRioSwitch.asSwitchFlow()

    val versionCode = StringSettingState("version_code", { defaultVersionCode() },
        prefStore.reader, prefStore.writer)

    // The home order list loads the banners and the notice only while these are on (on unless set off)
    val bannersState = CMSwitchState("home_banners", { CMSwitch.ENABLE }, prefStore.reader, prefStore.writer).asSwitchFlow()
    val noticeState = CMSwitchState("home_notice", { CMSwitch.ENABLE }, prefStore.reader, prefStore.writer).asSwitchFlow()

    private val debugInfo = CMSwitchState("debug_info", { defaultDebugInfo() },
        prefStore.reader, prefStore.writer)

    val netEnvironment = StringSettingState(
        "netEnvironment",
        { defaultNetEnvironment() },
        prefStore.reader, prefStore.writer
    )

    /**
     * Created on first access rather than with the other states.
     */
    val batchAlbumTip by lazy {
        CMAlbumShowBatchTip(
            "showBatchAlbums",
            prefStore.reader, prefStore.writer
        )
    }

    val lastSelectedBucketName = StringSettingState(
        "lastSelectedBucketName",
        { defaultLastSelectedBucketName() },
        prefStore.reader, prefStore.writer
    )

    val aiRecConfig = StringSettingState("ai_rec_config", { defaultAiRecConfig() }, prefStore.reader, prefStore.writer)

    val aiFixMinFaceRate = StringSettingState("ai_fix_min_face_rate", { defaultAiFixMinFaceRate() }, prefStore.reader, prefStore.writer)

    /**
     * The CameraInfoState is created only on first read and then shared by every caller.
     */
    val sharedState by lazy { CameraInfoState() }

    // 是否手动自动美颜
    val manualUploadAutoFix = CMSwitchState("appIsManualUploadAutoFix", { defaultManualUploadAutoFix() }, prefStore.reader, prefStore.writer)
    // 是否自动自动美颜
    val autoUploadAutoFix = CMSwitchState("appIsAutoUploadAutoFix", { defaultAutoUploadAutoFix() }, prefStore.reader, prefStore.writer)
    // 是否修图师自动美颜
    val retoucherUploadAutoFix = CMSwitchState("appIsRetoucherModeUploadAutoFix", { defaultRetoucherUploadAutoFix() }, prefStore.reader, prefStore.writer)
    val backThumbPhotoTips = StringSettingState("back_thumb_photo_tips", { defaultBackThumbPhotoTips() }, prefStore.reader, prefStore.writer)

    //---------------下面是一些判断方法---------------------
    // 手动是否美颜ready
    fun isManualUploadReady(): Boolean {
        // Ready when the AI-fix progress is INIT or the manual auto-fix switch is on. A null
        // progress value does not equal INIT, so then only the switch decides.
        return (AiFixProgressManager.progressState.value?.progressStatus == PhotoEditProgressStatus.INIT || manualUploadAutoFix.isEnabled)
    }
    // 修图师是否美颜ready
    fun isRetoucherUploadReady(): Boolean {
        // Same rule as isManualUploadReady, but it checks the retoucher switch instead.
        return (AiFixProgressManager.progressState.value?.progressStatus == PhotoEditProgressStatus.INIT || retoucherUploadAutoFix.isEnabled)
    }
    // 摄影师/修图师精修是否不限张数: no unlimited plan is sold here, so the thumb grid's quota checks always apply
    fun isPhotographerUnlimited(): Boolean = false
    fun isRetoucherUnlimited(): Boolean = false

    // 手动页面上show美颜new标签
    val manualAINewTip = CMSwitchState("isManualAINewTip", { defaultManualAINewTip() }, prefStore.reader, prefStore.writer)

    // 自动传输页面美颜再点show new
    val autoAINewTip = CMSwitchState("isAutoAINewTip", { defaultAutoAINewTip() }, prefStore.reader, prefStore.writer)

    // 自动传输页面的状态
    val autoUploadScreen = AutoUploadScreenState(prefStore.reader, prefStore.writer )

    fun setFentaRioEnabled(isChecked: Boolean) {
        // Persists the choice; collectors of fentaRioFlow see it through the same switch.
        fentaRioSwitch.setEnabled(isChecked)
    }

    /**
     * The main page reports its login state here; a user who logs in has agreed to the privacy
     * terms, which opens [switchFlow].
     */
    fun login(agree: Boolean) {
        // Passing false stores DISABLE, which turns switchFlow off again.
        userPrivacyState.update(if (agree) CMSwitch.ENABLE else CMSwitch.DISABLE)
    }

}

private fun defaultUserPrivacy() = CMSwitch.DISABLE

private fun defaultWorkingOrderId() = CMString("")

private fun defaultLastBackUpFilter() = CMString("0")

private fun defaultAiFaceSwitch() = CMSwitch.ENABLE

/**
 * The default follows the device, so where nothing is stored, a device that CMStore.repo reports
 * as high density starts with the switch on.
 */
private fun SettingsStore.isFentaRioEnabledDefault() =
    if (CMStore.repo.isHighDensityDevice()) CMSwitch.ENABLE else CMSwitch.DISABLE

private fun defaultVersionCode() = CMString("0")

/**
 * Used whenever no environment has been stored yet.
 */
private fun defaultNetEnvironment() =
    CMString("RELEASE")

private fun defaultLastSelectedBucketName() =  CMString("")

private fun defaultDebugInfo() = CMSwitch.DISABLE

private fun defaultAutoAINewTip() = CMSwitch.ENABLE

private fun defaultAutoUploadAutoFix() = CMSwitch.ENABLE
// ai美颜勾选框show new标识
private fun defaultManualAINewTip() = CMSwitch.ENABLE

private fun defaultManualUploadAutoFix() = CMSwitch.ENABLE

private fun defaultRetoucherUploadAutoFix() = CMSwitch.ENABLE

private fun defaultAiRecConfig() = CMString("")

private fun defaultAiFixMinFaceRate() = CMString("0")

private fun defaultBackThumbPhotoTips() = CMString("0")
