/*
 * Wraps two SharedPreferences files. The shared "filter" file holds per-order filter JSON and the
 * transfer mode. A per-user file, named from the uid, holds one-time guide and tip flags. Each
 * hasX getter defaults to false, and its matching setter stores true, so a tip counts as unseen
 * until that setter is called. Writes use apply, so they reach disk asynchronously.
 */
package us.renbenix.following_shot

import us.renbenix.pat360.basemodule.FwApp
import android.content.Context
import android.content.SharedPreferences

import us.renbenix.following_shot.filter.PgUserManager
import us.renbenix.sdk.syncdlsc.core.TransferMode

object FSPreference {
    private val filter = FwApp.sApp.getSharedPreferences("filter", Context.MODE_PRIVATE)
    private lateinit var initPref: SharedPreferences

    /**
     * Runs once, when the object is first accessed. The per-user file is bound to whichever uid
     * PgUserManager holds at that moment, and nothing here binds it again later.
     */
    init {
        initUserPref(PgUserManager.instance.user.uid)
    }

    private fun initUserPref(uid: String) {
        initPref = FwApp.sApp.getSharedPreferences("${uid}_initPref", Context.MODE_PRIVATE)
    }

    /**
     * 设置 filter 的 sp
     * @param filterJson
     */
    fun putSelectedFilter(filterJson: String, orderId: String) {
        // The key includes the order id, so each order keeps its own filter choice.
        filter.edit().putString("filter_json_$orderId", filterJson).apply()
    }

    /**
     * 获取 filter 的 sp
     */
    fun getSelectedFilter(orderId: String): String {
        // If nothing is stored for this order, returns a fixed default filter JSON.
        return filter.getString("filter_json_$orderId", "{\"single\":\"1\", \"key\":\"C360_O2O_NORMAL_00\"}")!!
    }

    /* -- 切换模式的缓存 ------------------------------------------------------------------------*/

    fun setMode(mode: String) {
        filter.edit().putString("transfer_mode", mode).apply()
    }

    fun getMode(): String {
        // Defaults to the string form of TransferMode.PTP when no mode has been saved.
        return filter.getString("transfer_mode", TransferMode.PTP.toString())!!
    }

    /* -- 每个用户的缓存 ------------------------------------------------------------------------*/

    /**
     * 是否显示过启动的引导
     *
     * @return
     */
    fun hasShown():Boolean {
        return initPref.getBoolean("init_has_shown", false)
    }

    /**
     * 存进sp，表示显示过引导了
     */
    fun shown() {
        initPref.edit().putBoolean("init_has_shown", true).apply()
    }

    /**
     * 上传图片箭头提示是否曾经点击过
     */
    fun hasClickUploadBtn(): Boolean {
        return initPref.getBoolean("init_has_show_upload_tip", false)
    }

    fun clickUploadBtn() {
        initPref.edit().putBoolean("init_has_show_upload_tip", true).apply()
    }

    /**
     *  传片之前：上传和关机的区别点击提示
     * */
    fun hasClickTipsStart(): Boolean {
        return initPref.getBoolean("init_has_show_start_tip", false)
    }

    fun clickTipsStart() {
        initPref.edit().putBoolean("init_has_show_start_tip", true).apply()
    }

    /**
     * 分享图引导
     * */
    fun hasClickTipsShare(): Boolean {
        return initPref.getBoolean("init_has_show_share_tip", false)
    }

    fun clickTipsShare() {
        initPref.edit().putBoolean("init_has_show_share_tip", true).apply()
    }

    /**
     * 起单滤镜引导
     * */
    fun hasClickFilter(): Boolean {
        return initPref.getBoolean("init_has_show_filter", false)
    }

    fun clickFilter() {
        initPref.edit().putBoolean("init_has_show_filter", true).apply()
    }

    /**
     * 分享图界面查看原片引导
     * */
    fun hasClickLookShare(): Boolean {
        return initPref.getBoolean("init_has_show_look", false)
    }

    fun clickLookShare() {
        initPref.edit().putBoolean("init_has_show_look", true).apply()
    }

    /**
     * 传片开始之前：raw滤镜和修图的区别提示
     * */
    fun hasClickRawUpload(): Boolean {
        return initPref.getBoolean("init_has_click_raw", false)
    }

    fun clickRawUpload() {
        initPref.edit().putBoolean("init_has_click_raw", true).apply()
    }

    /**
     * Clears only the current user's flags. The shared filter file is left unchanged.
     */
    fun clearUserPref() {
        initPref.edit().clear().apply()
    }
}
