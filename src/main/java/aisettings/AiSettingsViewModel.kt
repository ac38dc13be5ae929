package aisettings

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The AI retouch settings page's state (CMAiActivity): the order it sets, the face credits left, the panels shown,
 * and the order's settings: the retouch switches, the face and whole retouch orders and every slider's value. A
 * setting is kept under the id name of the view that shows it; each change of one is told (once the page has
 * handled its tap) through stateChanged, which the page hands to its presenter.
 */
class AiSettingsViewModel : ViewModel() {
    private val orderId = MutableLiveData<String?>()
    private val initialMode = MutableLiveData<Int>()
    private val availableCount = MutableLiveData<Int?>()
    private val ageType = MutableLiveData<Int?>()
    private val ageShortRangeValue = MutableLiveData<Int>()
    private val ageLongRangeValue = MutableLiveData<Int>()
    private val detailVisible = MutableLiveData(false)
    private val panelVisible = MutableLiveData(false)
    private val subPanelVisible = MutableLiveData(false)
    private val stateChanged = MediatorLiveData<String>()

    /** The order's settings, by the id name of the view that shows each. */
    val settings = LinkedHashMap<String, MutableLiveData<*>>()

    @Suppress("UNCHECKED_CAST")
    fun <T> setting(name: String): MutableLiveData<T> = settings.getOrPut(name) {
        MutableLiveData<T>().also { s -> stateChanged.addSource(s) { stateChanged.postValue(name) } }
    } as MutableLiveData<T>

    fun orderId() = orderId
    fun initialMode() = initialMode
    fun availableCount() = availableCount
    fun ageType() = ageType
    fun ageShortRangeValue() = ageShortRangeValue
    fun ageLongRangeValue() = ageLongRangeValue
    fun detailVisible() = detailVisible
    fun panelVisible() = panelVisible
    fun subPanelVisible() = subPanelVisible
    fun stateChanged() = stateChanged

    fun createFaceState() = setting<Int>("cm_ai_create_face_switch")
    fun createWholeState() = setting<Int>("cm_ai_create_whole_switch")
    fun faceOrderState() = setting<Int>("face_order")
    fun wholeOrderState() = setting<Int>("whole_order")
    fun idPhotoEnabled() = setting<Boolean>("ai_id_photo_enabled_switch")
    fun quzhiValue() = setting<Int>("ai_quzhi_switch")
    fun meifuEnhanceValue() = setting<Int>("ai_meifu_enhance_seek_view")
    fun slimmingValue() = setting<Int>("ai_slimming_seek_view")
    fun mianbuYunfuValue() = setting<Int>("ai_mianbu_yunfu_seek_view")
    fun shentiYunfuValue() = setting<Int>("ai_shenti_yunfu_seek_view")
    fun heiYanQuanValue() = setting<Int>("ai_hei_yan_quan_seek_view")
    fun faLingWenValue() = setting<Int>("ai_fa_ling_wen_seek_view")
    fun yanZhouWenValue() = setting<Int>("ai_yan_zhou_wen_seek_view")
    fun taiTouWenValue() = setting<Int>("ai_tai_tou_wen_seek_view")
    fun jingWenValue() = setting<Int>("ai_jing_wen_seek_view")
    fun thinFaceValue() = setting<Int>("ai_thin_face_seek_view")
    fun vFaceValue() = setting<Int>("ai_v_face_seek_view")
    fun smallFaceValue() = setting<Int>("ai_small_face_seek_view")
    fun dimensionalValue() = setting<Int>("ai_dimensional_seek_view")
    fun xiaoTuoValue() = setting<Int>("ai_xiao_tuo_seek_view")
    fun faJiXianValue() = setting<Int>("ai_fa_ji_xian_seek_view")
    fun shouHeGuValue() = setting<Int>("ai_shou_he_gu_seek_view")
    fun shouQuanGuValue() = setting<Int>("ai_shou_quan_gu_seek_view")
    fun dianXiaBaValue() = setting<Int>("ai_dian_xia_ba_seek_view")
    fun xiaoXiaBaValue() = setting<Int>("ai_xiao_xia_ba_seek_view")
    fun liangYanValue() = setting<Int>("ai_liang_yan_seekbar")
    fun daYanValue() = setting<Int>("ai_da_yan_seekbar")
    fun yanKuanValue() = setting<Int>("ai_yan_kuan_seekbar")
    fun yanJianJuValue() = setting<Int>("ai_yan_jian_ju_seekbar")
    fun meiMaoHouDuValue() = setting<Int>("ai_mei_mao_hou_du_seekbar")
    fun meiMaoGaoDuValue() = setting<Int>("ai_mei_mao_gao_du_seekbar")
    fun meiMaoQingXieValue() = setting<Int>("ai_mei_mao_qing_xie_seekbar")
    fun biYiKuanDuValue() = setting<Int>("ai_bi_yi_kuan_du_seekbar")
    fun biLiangKuanDuValue() = setting<Int>("ai_bi_liang_kuan_du_seekbar")
    fun biZiGaoDuValue() = setting<Int>("ai_bi_zi_gao_du_seekbar")
    fun biJianDaXiaoValue() = setting<Int>("ai_bi_jian_da_xiao_seekbar")
    fun baiYaValue() = setting<Int>("ai_bai_ya_seekbar")
    fun zuiChunDaXiaoValue() = setting<Int>("ai_zui_chun_da_xiao_seekbar")
    fun zuiKuanValue() = setting<Int>("ai_zui_kuan_seekbar")
    fun zuiChunShangXiaValue() = setting<Int>("ai_zui_chun_shang_xia_seekbar")
    fun zuiChunHouBoValue() = setting<Int>("ai_zui_chun_hou_bo_seekbar")
    fun shouBiValue() = setting<Int>("ai_shou_bi_seekbar")
    fun shouShenValue() = setting<Int>("ai_shou_shen_seek_view")
    fun shenGaoValue() = setting<Int>("ai_shen_gao_seek_view")
    fun pinkValue() = setting<Int>("ai_pink_seek_view")
    fun whiteValue() = setting<Int>("ai_white_seek_view")
    fun ruddyValue() = setting<Int>("ai_ruddy_seek_view")
}
