/*
 * Keeps the app's saved settings in several SharedPreferences files, each with its own scope. One
 * file belongs to the logged-in user and is picked at login, one is shared by all users on the
 * device, one records camera-info reports and the APK version, and one developer file is opened
 * only when first needed. The object's init restores the last user's file, and each initPref
 * accessor throws until initUserPref has run, because that field is lateinit. Values tied to an
 * order or a user share a file by putting the order id or uid into the key. Most writes use
 * asynchronous apply, a few use blocking commit, and each getter returns a fixed default when its
 * key is missing.
 */
package us.renbenix.pat360.basemodule.app

import android.content.Context
import android.content.SharedPreferences

import us.renbenix.pat360.basemodule.FwApp

/**
 * CM项目内所有需要保存的配置集中写在这里
 */
object CMPref {

    /**
     * Callback used by setTranslateModeListener: it gets false when the stored transfer mode is
     * ID_TRANSLATE_MODE_WIRED and true for any other mode.
     */
    interface TranslateModeChangeListener {
        fun wifiEnable(enable: Boolean)
    }

    /**
     * Per-user file, set only by initUserPref. Reading it before then throws
     * UninitializedPropertyAccessException, so every user-scoped getter and setter depends on a
     * login having happened.
     */
    private lateinit var  initPref : SharedPreferences
    /**
     * Device-wide file. Per-user flags kept here add the uid to the key, so they stay after
     * initPref is switched to another user's file.
     */
    private val  globalPref : SharedPreferences = FwApp.sApp.getSharedPreferences("cm_global", Context.MODE_PRIVATE)
    private val  filterPref : SharedPreferences = FwApp.sApp.getSharedPreferences("cm_filter", Context.MODE_PRIVATE)
    /**
     * Holds the upload-step flags and the stored APK version. Both are written with commit, so
     * they are on disk before the setter returns.
     */
    private val  uploadModelPref : SharedPreferences = FwApp.sApp.getSharedPreferences("cm_camera_info_report", Context.MODE_PRIVATE)

    /**
     * Shared by all change lambdas registered in setTranslateModeListener. Each lambda reads this
     * field when it fires, so callbacks reach the listener set most recently.
     */
    private var transModeListener: TranslateModeChangeListener? = null


    /**
     * Runs on first access to CMPref. A uid saved by an earlier initUserPref reopens that user's
     * file, so values survive an app restart without a new login.
     */
    init{
        // The default is the empty string, so the !! never meets null when the key is missing. An
        // empty uid means nobody is logged in, and initPref stays unset.
        var uid = FwApp.sApp.getSharedPreferences("userLogin", Context.MODE_PRIVATE).getString("uid", "")!!
        //已有登录用户时恢复该用户的配置
        if (uid != ""){
            initUserPref(uid)
        }
    }

    /**
     * 登陆成功后使用这个方法，初始化SP
     */
    fun initUserPref(uid : String) {
        // commit writes the uid synchronously, so the init block can find it even if the process
        // dies right after login.
        FwApp.sApp.getSharedPreferences("userLogin", Context.MODE_PRIVATE).edit().putString("uid", uid).commit()
        // Each uid gets its own file name, e.g. uid "42" opens "42_initPref". Calling this with a
        // different uid swaps every user-scoped value at once.
        initPref = FwApp.sApp.getSharedPreferences(uid + "_initPref", Context.MODE_PRIVATE)
    }


    /**
     * 是否有微信充值记录
     */
    fun setWeiXinRecharge(rechargeRecord: Boolean) {
        initPref.edit().putBoolean("wei_xin_recharge", rechargeRecord).apply()
    }

    /**
     * 是否有微信充值记录
     */
    fun getWeiXinRecharge() = initPref.getBoolean("wei_xin_recharge", false)


    /**
     * 是否有微信充值新单记录 false：没有；true：有
     */
    fun setWeiXinNewOrder(newOrder: Boolean) {
        initPref.edit().putBoolean("wei_xin_new_order", newOrder).apply()
    }

    /**
     * 是否有微信充值新单记录 false：没有；true：有
     */
    fun getWeiXinNewOrder() = initPref.getBoolean("wei_xin_new_order", false)

    /**
     * 相册权限提示只显示一次
     */
    fun needUserShowGallerySettingTip()= initPref.getBoolean("isUserSeeGallerySettingTip", true)

    /**
     * One-shot flag: the getter above returns true until this runs once, and false from then on.
     * purchaseOfWire and openVip follow the same pattern.
     */
    fun setUserNotShowGallerySettingTip() = initPref.edit().putBoolean("isUserSeeGallerySettingTip", false).apply()

    /**
     * 用户点击修补美照片时，仅Wi-Fi下首次弹dialog
     */
    fun purchaseOfWire() = initPref.getBoolean("purchaseOfWire", true)

    /**
     * 用户点击修补美照片时，仅Wi-Fi下首次弹dialog,已经弹了，设置此值
     */
    fun setPurchaseOfWire() = initPref.edit().putBoolean("purchaseOfWire", false).apply()

    /**
     * Returns true until setOpenVip has been called once for this user.
     */
    fun openVip() = initPref.getBoolean("openVip", true)

    fun setOpenVip() = initPref.edit().putBoolean("openVip", false).apply()

    /**
     * 美肤
     */
    fun setOrderBeautyFace(orderId: String, isOn: Boolean) {
        // Key is the order id followed by a suffix, e.g. order "A1" gives "A1_enhance_skin". The
        // getter below reads the same key and returns false for unknown orders.
        initPref.edit().putBoolean(orderId + "_enhance_skin", isOn).apply()
    }

    fun getOrderEnhanceSkinState(orderId: String) = initPref.getBoolean(orderId + "_enhance_skin", false)


    /**
     * 美型
     */
    fun setOrderThinFace(orderId: String, isOn: Boolean) {
        initPref.edit().putBoolean(orderId + "_enhance_face", isOn).apply()
    }

    fun getOrderEnhanceFaceState(orderId: String) = initPref.getBoolean(orderId + "_enhance_face", false)


    /**
     * JPG背面配置项，质量默认值
     */
    fun setJpgBackQuality(quality: Int) {
        initPref.edit().putInt("jpgBackQuality", quality).apply()
    }

    fun getJpbBackQuality(): Int {
        // Falls back to 99 when no quality has been stored for this user.
        return initPref.getInt("jpgBackQuality", 99)
    }

    /**
     * 主界面 Banner 高度值
     */
    fun setBannerHeight(height: Int) {
        initPref.edit().putInt("mainBannerHeight", height).apply()
    }

    fun getBannerHeight(): Int {
        // Falls back to 518 until setBannerHeight stores a measured value.
        return initPref.getInt("mainBannerHeight", 518)
    }
    /**
     * 个人页内容数据
     */
    fun setMineNumData(mineNumGson: String) {
        initPref.edit().putString("mineNumData", mineNumGson).apply()
    }

    fun getMineNumData(): String {
        // Stores a serialized string as given, with no parsing here. With nothing stored it
        // returns the string "0", so callers that parse it must accept that value.
        return initPref.getString("mineNumData", "0")!!
    }

    /**
     * 个人页内容数据
     */
    fun setVipOrders(vipOrders: Int) {
        initPref.edit().putInt("mineVipOrders", vipOrders).apply()
    }

    fun getVipOrders(): Int {
        return initPref.getInt("mineVipOrders", 0)
    }

    /**
     * 个人页内容数据
     */
    fun setFreeOrders(freeOrders: Int) {
        initPref.edit().putInt("minefreeOrders", freeOrders).apply()
    }

    fun getFreeOrders(): Int {
        return initPref.getInt("minefreeOrders", 0)
    }

    /**
     * 个人页内容数据
     */
    fun setPhotoNum(photoNum: Int) {
        initPref.edit().putInt("minePhotoNum", photoNum).apply()
    }

    fun getPhotoNum(): Int {
        return initPref.getInt("minePhotoNum", 0)
    }

    /**
     * 个人页内容数据 截止时间
     */
    fun setOrderEndTime(endTime: Long) {
        initPref.edit().putLong("mineOrderEndTime", endTime).apply()
    }

    fun getOrderEndTime(): Long {
        return initPref.getLong("mineOrderEndTime", 0)
    }

    /**
     * 个人页内容数据 剩余类型
     */
    fun setRemainType(remainType: String) {
        initPref.edit().putString("remainType", remainType).apply()
    }

    fun getRemainType(): String {
        return initPref.getString("remainType", "")!!
    }

    /**
     * 个人页内容数据
     */
    fun setInfoFormatOne(infoFormatOne: String) {
        initPref.edit().putString("infoFormatOne", infoFormatOne).apply()
    }

    fun getInfoFormatOne(): String {
        return initPref.getString("infoFormatOne", "")!!
    }

    /**
     * 个人页内容数据
     */
    fun setInfoFormats(infoFormatOne: String) {
        initPref.edit().putString("infoFormats", infoFormatOne).apply()
    }

    fun getInfoFormats(): String {
        return initPref.getString("infoFormats", "")!!
    }

    /**
     * 设置商品类型
     */
    fun setPurchaseGoodsType(goodsType: Int) {
        initPref.edit().putInt("goods_type", goodsType).apply()
    }

    /**
     * 获取商品类型
     */
    fun getPurchaseGoodsType(): Int {
        return initPref.getInt("goods_type", 0)
    }

    /**
     * The flag key is key and step joined with no separator, e.g. ("cam", "2") reads "cam2". It is
     * false until setUploadModel marks it.
     */
    fun uploadModel(key: String, step: String) = uploadModelPref.getBoolean(key + step, false)

    fun setUploadModel(key: String, step: String) {
        uploadModelPref.edit().putBoolean(key + step, true).commit()
    }


    fun setApkVersion(version: Int){
        // Kept in the report file, not in globalPref, so it is separate from the global settings.
        uploadModelPref.edit().putInt("apk_version", version).commit()
    }

    fun getApkVresion(): Int{
        return uploadModelPref.getInt("apk_version", 0)
    }

    fun setSaveUserPwd(isSave: Boolean) {
        initPref.edit().putBoolean("save_pwd", isSave).apply()
    }

    fun getIsSavePwd(): Boolean =  initPref.getBoolean("save_pwd", false)

    fun setTipsPwdSet(count: Int) {
        initPref.edit().putInt("tips_pwd_set_count", count).apply()
    }

    fun getTipsPwdSet(): Int =  initPref.getInt("tips_pwd_set_count", 0)

    /**
     * Device-wide one-shot flag, shared by every user, unlike the initPref flags above.
     */
    fun hasShowClearTipInMain(): Boolean = globalPref.getBoolean("has_show_clear_tip_in_main", false)

    fun shownClearTipInMain() = globalPref.edit().putBoolean("has_show_clear_tip_in_main", true).apply()


    /**
     * 是否点击美肤
     */
    fun setClickBeautySKin(beauty: Boolean) {
        initPref.edit().putBoolean("beauty_skin", beauty).apply()
    }

    fun isBeautySKinOn(): Boolean =  initPref.getBoolean("beauty_skin", true)

    /**
     * 是否点击瘦脸
     */
    fun setClickThinFace(beauty: Boolean) {
        initPref.edit().putBoolean("thin_face", beauty).apply()
    }

    fun getClickThinFace(): Boolean {
        return initPref.getBoolean("thin_face", true)
    }

    /**
     * 新手引导标记
     */
    fun setNewGuide(newGuide: Boolean) {
        // Default is true, so the guide counts as pending until it is stored as false.
        globalPref.edit().putBoolean("new_guide_4_0", newGuide).apply()
    }

    fun getNewGuide(): Boolean =  globalPref.getBoolean("new_guide_4_0", true)


    /**
     * 订单是否已经上传数据库
     */
    fun setOrderUploadData(orderId: String, orderUploadData: Boolean) {
        globalPref.edit().putBoolean("orderUploadData_$orderId", orderUploadData).apply()
    }

    /**
     * Defaults to true, so an order with no record counts as already uploaded.
     */
    fun getOrderUploadData(orderId: String): Boolean =  globalPref.getBoolean("orderUploadData_$orderId", true)

    /**
     * 订单修补美列表模式
     */
    fun setFixListMode(orderId: String, fixLostMode: Boolean) {
        globalPref.edit().putBoolean("fix_list_mode_$orderId", fixLostMode).apply()
    }

    /**
     * Missing entries default to true, i.e. list mode is on.
     */
    fun getFixLisMode(orderId: String): Boolean =  globalPref.getBoolean("fix_list_mode_$orderId", true)

    /**
     * Whether an order has retouchers (the order-fix screen keeps it from the server's fix list).
     */
    fun setOrderHasFix(orderId: String, hasFix: Boolean) {
        globalPref.edit().putBoolean("order_has_fix_$orderId", hasFix).apply()
    }

    /**
     * False until setOrderHasFix stores a value for this order id.
     */
    fun isOrderHasFix(orderId: String): Boolean = globalPref.getBoolean("order_has_fix_$orderId", false)

    /**
     * 修补美。图片预览模式
     */
    fun setOrderFixMode(orderId: String, model: Int) {
        initPref.edit().putInt("fix_mode_$orderId", model).apply()
    }

    fun getOrderFixMode(orderId: String): Int {
        // With no stored mode for the order, this returns ID_NONE (-1), so callers can tell "never
        // chosen" apart from the ID_ORDER_FIX_MODEL_* values 0 to 2.
        return initPref.getInt("fix_mode_$orderId", ID_NONE)
    }

    /**
     * 标记固定界面模式
     */
    fun setOrderFixSet(orderId: String, isSet: Boolean) {
        initPref.edit().putBoolean("fix_set_$orderId", isSet).apply()
    }

    fun getOrderFixSet(orderId: String): Boolean =  initPref.getBoolean("fix_set_$orderId", false)

    /**
     * 判断修补美置顶状态
     */
    fun setOrderControl(orderId: String, control: Boolean) {
        initPref.edit().putBoolean("order_control_$orderId", control).apply()
    }

    fun getOrderControl(orderId: String): Boolean =  initPref.getBoolean("order_control_$orderId", false)

    /**
     * 判断修补美tab选择状态
     */
    fun setOrderListTabMode(orderId: String, model: Int) {
        initPref.edit().putInt("list_tab_$orderId", model).apply()
    }

    fun getOrderListTabMode(orderId: String): Int {
        // Default tab value is 2 when the order has no saved tab.
        return initPref.getInt("list_tab_$orderId", 2)
    }


    /**
     * 检查订单修补美教程弹窗展示记录
     */
    fun hasOrderFixProcessShow(orderId: String): Boolean = initPref.getBoolean("order_fix_precess_$orderId", false)

    /**
     * One-shot per order: after this, hasOrderFixProcessShow returns true for the same order id in
     * this user's file.
     */
    fun setOrderFixProcess(orderId: String) = initPref.edit().putBoolean("order_fix_precess_$orderId", true).apply()

    /**
     * 主界面蓝色点 点击
     */
    fun setNewMainOrderClick(newMainOrderClick: Boolean, uid: String) {
        // The uid is passed in rather than taken from initPref, so the flag is stored in
        // globalPref per user. The same pattern holds for the click flags that follow.
        globalPref.edit().putBoolean("new_main_order_click_$uid", newMainOrderClick).apply()
    }

    /**
     * True means the dot has not been dismissed yet. It becomes false only once the setter stores
     * false for that uid.
     */
    fun getNewMainOrderClick(uid: String): Boolean =  globalPref.getBoolean("new_main_order_click_$uid", true)

    /**
     * 引导上传志愿者二维码 点击
     */
    fun setNewUploadStareClick(newMainOrderClick: Boolean, uid: String) {
        globalPref.edit().putBoolean("new_upload_stare_click_$uid", newMainOrderClick).apply()
    }

    fun getNewUploadStareClick(uid: String): Boolean =  globalPref.getBoolean("new_upload_stare_click_$uid", true)


    /**
     * 下单设置 点击
     */
    fun setNewOrderSettingOrderClick(newMainOrderClick: Boolean, uid: String) {
        globalPref.edit().putBoolean("new_order_setting_click_$uid", newMainOrderClick).apply()
    }

    fun getNewOrderSettingClick(uid: String): Boolean =  globalPref.getBoolean("new_order_setting_click_$uid", true)

    /**
     * 订单照片 点击
     */
    fun setNewOrderPhotoClick(newMainOrderClick: Boolean, uid: String) {
        globalPref.edit().putBoolean("new_order_photo_click_$uid", newMainOrderClick).apply()
    }

    fun getNewOrderPhotoClick(uid: String): Boolean =  globalPref.getBoolean("new_order_photo_click_$uid", true)

    /**
     * 引导续费 点击
     */
    fun setNewPhotoUploadClick(newPhotoUploadClick: Boolean, uid: String) {
        globalPref.edit().putBoolean("new_photo_upload_click_$uid", newPhotoUploadClick).apply()
    }

    fun getNewPhotoUploadClick(uid: String): Boolean =  globalPref.getBoolean("new_photo_upload_click_$uid", true)


    /**
     * 震动 点击
     */
    fun setVibratorStare(vibratorStare: Boolean, uid: String) {
        globalPref.edit().putBoolean("vibrator_stare_$uid", vibratorStare).apply()
    }

    fun getVibratorStare(uid: String): Boolean =  globalPref.getBoolean("vibrator_stare_$uid", true)

    /**
     * AI-face flags, counts and timestamps are keyed only by order id in globalPref, so they are
     * shared by all users on the device.
     */
    fun setAIFaceFix(orderId: String, isOn: Boolean) {
        globalPref.edit().putBoolean("ai_face_$orderId", isOn).apply()
    }

    fun isAIFaceFixOn(orderId: String): Boolean = globalPref.getBoolean("ai_face_$orderId", false)

    fun getAIFaceFixCount(orderId: String): Int {
        return globalPref.getInt("ai_face_count_$orderId", 0)
    }

    fun setAIFaceFixCount(orderId: String, count: Int) {
        globalPref.edit().putInt("ai_face_count_$orderId", count).apply()
    }

    fun getRequestAIFixCountTime(orderId: String): Long {
        // With no stored time it returns the current time, so a first request looks as if it was
        // just made.
        return globalPref.getLong("ai_face_count_time_$orderId", System.currentTimeMillis())
    }

    fun setRequestAIFixCountTime(orderId: String, time: Long) {
        globalPref.edit().putLong("ai_face_count_time_$orderId", time).apply()
    }

    fun hasShowShareAiFixDialog(orderId: String) = globalPref.getBoolean("ai_face_share_dialog_$orderId", false)

    fun setShowShareAiFixDialog(orderId: String) {
        globalPref.edit().putBoolean("ai_face_share_dialog_$orderId", true).apply()
    }

    fun setOrderUploadCount(orderId: String, count: Int) {
        globalPref.edit().putInt("order_upload_count_$orderId", count).apply()
    }

    fun getOrderUploadCount(orderId: String): Int {
        return globalPref.getInt("order_upload_count_$orderId", 0)
    }

    fun isFreeOrderFull(orderId: String): Boolean {
        return globalPref.getBoolean("order_upload_count_full_$orderId", false)
    }

    fun setFreeOrderFull(orderId: String) {
        globalPref.edit().putBoolean("order_upload_count_full_$orderId", true).apply()
    }

    fun setOrderPhotoSize(orderId: String, size: Int) {
        globalPref.edit().putInt("order_photo_size_$orderId", size).apply()
    }

    fun getOrderPhotoSize(orderId: String): Int {
        // Default is MAX_PHOTO_LENGTH_H (3000) when the order has no stored size.
        return globalPref.getInt("order_photo_size_$orderId", MAX_PHOTO_LENGTH_H)
    }

    fun isAIFixMainFragmentShow(): Boolean = globalPref.getBoolean("ai_fix_main_fragment", false)

    fun setAIFixMainFragmentShow() {
        globalPref.edit().putBoolean("ai_fix_main_fragment", true).apply()
    }

    /**
     * 签到时间戳，默认为一天前
     */
    fun getCreditCheckInTime(): Long {
        // When no check-in is stored, the default is now minus 86400000 ms (24 hours). A first
        // check therefore sees the last check-in as one day ago.
        return globalPref.getLong("credit_check_in_time", System.currentTimeMillis() - 86400000)
    }

    fun setCreditCheckInTime(time: Long) {
        globalPref.edit().putLong("credit_check_in_time", time).apply()
    }

    /**
     * app是否为debug模式
     */
    private val developPref: SharedPreferences by lazy {
        // Opened lazily, only on the first call to setDebug or isDebug.
        FwApp.sApp.getSharedPreferences("developPref", android.content.Context.MODE_PRIVATE)
    }

    fun setDebug(debug: Boolean) {
        // Written with commit, so isDebug sees the new value as soon as this returns.
        developPref.edit().putBoolean("isDebug", debug).commit()
    }

    fun isDebug(): Boolean = developPref.getBoolean("isDebug", false)

    /**
     * 传片方式 数据为 ID_TRANSLATE_MODE_XXX
     */
    fun setOrderTranslateMode(model: Int) {
        globalPref.edit().putInt("order_translate_mode", model).apply()
    }

    fun getOrderTranslateMode(): Int {
        // Defaults to ID_TRANSLATE_MODE_WIRED (0) when no mode is stored.
        return globalPref.getInt("order_translate_mode", ID_TRANSLATE_MODE_WIRED)
    }

    /**
     * 传片方式改变监听器
     */
    fun setTranslateModeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        // The listener is stored only if it also implements TranslateModeChangeListener. Otherwise
        // the field becomes null and the wifiEnable callbacks are skipped.
        transModeListener = listener as? TranslateModeChangeListener
        // The caller's own listener gets the raw change events for every globalPref key.
        globalPref.registerOnSharedPreferenceChangeListener(listener)
        // This lambda runs on a change to any globalPref key, not just the mode key, and it
        // re-reads the stored mode each time.
        globalPref.registerOnSharedPreferenceChangeListener { sharedPreferences, key ->
            var model = sharedPreferences.getInt("order_translate_mode", ID_TRANSLATE_MODE_WIRED)
            // Example: a stored FTP mode (2) calls wifiEnable(true). A stored or missing wired
            // mode (0) calls wifiEnable(false).
            if (model == ID_TRANSLATE_MODE_WIRED) {
                transModeListener?.wifiEnable(false)
            } else {
                transModeListener?.wifiEnable(true)
            }
        }
    }

    /**
     *  值班客服
     */
    fun setDutySheet(mobile: String) {
        globalPref.edit().putString("duty_mobile", mobile).apply()
    }

    fun getDutySheet(): String {
        // Falls back to a built-in default string when no duty contact has been stored.
        return globalPref.getString("duty_mobile", "01234567890")!!
    }

    /**
     *  订单信息展示状态
     */
    fun setShowOrderInfoState(isShow: Boolean) {
        globalPref.edit().putBoolean("order_info_show", isShow).apply()
    }

    fun isShowOrderInfo() = globalPref.getBoolean("order_info_show", true)

    /**
     *  查看照片更多 功能
     */
    fun setShowPhotoMoreFun(isShow: Boolean) {
        globalPref.edit().putBoolean("photo_more_fun_show", isShow).apply()
    }

    fun isShowPhotoMoreFun() = globalPref.getBoolean("photo_more_fun_show", true)

    /**
     *  是否同意上传地址
     */
    fun uploadLocation() {
        // This takes no argument, so consent can only be set to true. commit makes it durable
        // before the call returns.
        globalPref.edit().putBoolean("cm_upload_position", true).commit()
    }

    fun isUploadLocation(): Boolean {
        return globalPref.getBoolean("cm_upload_position", false)
    }

    fun hasRequestLocation(): Boolean {
        return globalPref.getBoolean("has_request_position", false)
    }

    fun requsetLocaiont() {
        globalPref.edit().putBoolean("has_request_position", true).commit()
    }

    /**
     * Overloaded with the no-argument getter below: this one writes the flag with commit, and the
     * getter reads it with a default of false.
     */
    fun enableGio(enable: Boolean) {
        globalPref.edit().putBoolean("enable_gio", enable).commit()
    }

    fun enableGio(): Boolean {
        return  globalPref.getBoolean("enable_gio", false)
    }

    /**
     * 新品检查
     */
    fun getNewsCheck(): Boolean {
        return initPref.getBoolean("news_check", false)
    }

    fun setNewsCheck(newsCheck: Boolean) {
        initPref.edit().putBoolean("news_check", newsCheck).commit()
    }

    /**
     * Size ceilings for each quality tier. MAX_PHOTO_LENGTH_H is also the fallback in
     * getOrderPhotoSize.
     */
    const val MAX_PHOTO_LENGTH_ORIGINAL = 8000 //原图

    const val MAX_PHOTO_LENGTH_H = 3000 //标清|普清

    const val MAX_PHOTO_LENGTH_SH = 4000 //高清

    const val MAX_PHOTO_LENGTH_M = 2000 //免费

    const val UPLOAD_TYPE_MANUEL = 0

    const val UPLOAD_TYPE_AUTO = 1

    /**
     * 修补美照片原图画质对应的id
     */
    const val ID_QUALITY_FULL = 0

    /**
     * Quality ids run from ID_QUALITY_FULL (0) to ID_QUALITY_SUPER_HIGH (3).
     */
    const val ID_QUALITY_NORMAL = 1 //普清

    const val ID_QUALITY_HIGH = 2 //标清

    const val ID_QUALITY_SUPER_HIGH = 3 //高清

    /**
     * 修补美预览顺序个性化id
     */
    const val ID_ORDER_FIX_MODEL_AUTO = 0

    const val ID_ORDER_FIX_MODEL_FIX = 1

    const val ID_ORDER_FIX_MODEL_FIX_RAW = 2

    /**
     * 屏蔽
     */
    const val ID_NONE = -1

    /**
     * 修补美 JPG直连传文件
     */
    const val ID_AUTO_JPG_LIVE = 100

    /**
     * The JPG transfer ids form a separate range starting at 100, so they cannot collide with the
     * 0-based ids above.
     */
    const val ID_MANUEL_JPG_LIVE = 101

    const val ID_AUTO_JPG_BACK = 102

    const val ID_MANUEL = 103

    const val ID_AUTO = 104

    /**
     * 传片方式id
     */
    const val ID_TRANSLATE_MODE_WIRED = 0

    /**
     * Only ID_TRANSLATE_MODE_WIRED leads the change lambda to report wifi disabled. This id and
     * the ones after it all report it enabled.
     */
    const val ID_TRANSLATE_MODE_WIFI = 1

    const val ID_TRANSLATE_MODE_FTP = 2

    const val ID_TRANSLATE_MODE_LOCK = 3

}
