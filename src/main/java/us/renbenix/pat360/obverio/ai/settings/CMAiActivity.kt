/*
 * Lets the user set AI face and body adjustment values and turn face or whole-image creation on
 * and off for the order passed in the launching intent. onCreate inflates the layout with data
 * binding and creates one activity-scoped AiSettingsViewModel. It builds an AiSettingsPresenter
 * over that view model and binds both to the root layout and the included tool panel. Switches and
 * seek bars write straight into LiveData on the view model, while the two create switches and the
 * revision text first read state LiveData and then choose which presenter method to call. Every
 * emission of stateChanged calls presenter.refreshState, and each back press closes one visible
 * layer (detail, then panel, then sub-panel) before the activity itself is left.
 */
package us.renbenix.pat360.obverio.ai.settings

import aisettings.AiSettingsHelper
import aisettings.AiSettingsPresenter
import aisettings.AiSettingsViewModel
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.didi.drouter.annotation.Router
import databinding.ActivityAiSettingsBinding as AiSettingsBinding
import com.renbenix.ui.widget.SeekBar
import me.nereo.multi_image_selector.bean.SelectorImage
import secondary.SecondaryViewModel
import us.renbenix.pat360.obverio.base.CMBaseActivity
import us.renbenix.pat360.obverio.cloudai.R

@Router(path = "/ai/settings")
class CMAiActivity : CMBaseActivity() {

    /**
     * 0x2 equals 2. onActivityResult handles a result only when it carries this code together with
     * RESULT_OK, and ignores all other results apart from the super call.
     */
    val requestCode = 0x2

    /**
     * Both lateinit fields are assigned at the start of onCreate, before any listener is attached.
     * Every click and seek listener below reads viewModel, so reading either field before onCreate
     * throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: AiSettingsViewModel
    lateinit var presenter: AiSettingsPresenter
    val defaultLimit = 102
    var helper: AiSettingsHelper? = null
    /**
     * Each view property below runs findViewById on every read instead of caching the view. They
     * can therefore only be used after setContentView in onCreate. If the inflated layout lacks a
     * given id, the property returns null and the first call on it throws.
     */
    private val ai_age_seek_bar: SeekBar get() = findViewById(R.id.ai_age_seek_bar)
    private val ai_bai_ya_seekbar: SeekBar get() = findViewById(R.id.ai_bai_ya_seekbar)
    private val ai_bi_jian_da_xiao_seekbar: SeekBar get() = findViewById(R.id.ai_bi_jian_da_xiao_seekbar)
    private val ai_bi_liang_kuan_du_seekbar: SeekBar get() = findViewById(R.id.ai_bi_liang_kuan_du_seekbar)
    private val ai_bi_yi_kuan_du_seekbar: SeekBar get() = findViewById(R.id.ai_bi_yi_kuan_du_seekbar)
    private val ai_bi_zi_gao_du_seekbar: SeekBar get() = findViewById(R.id.ai_bi_zi_gao_du_seekbar)
    private val ai_body_settings: android.view.View get() = findViewById(R.id.ai_body_settings)
    private val ai_da_yan_seekbar: SeekBar get() = findViewById(R.id.ai_da_yan_seekbar)
    private val ai_dian_xia_ba_seek_view: SeekBar get() = findViewById(R.id.ai_dian_xia_ba_seek_view)
    private val ai_dimensional_seek_view: SeekBar get() = findViewById(R.id.ai_dimensional_seek_view)
    private val ai_fa_ji_xian_seek_view: SeekBar get() = findViewById(R.id.ai_fa_ji_xian_seek_view)
    private val ai_fa_ling_wen_seek_view: SeekBar get() = findViewById(R.id.ai_fa_ling_wen_seek_view)
    private val ai_face_settings: android.view.View get() = findViewById(R.id.ai_face_settings)
    private val ai_hei_yan_quan_seek_view: SeekBar get() = findViewById(R.id.ai_hei_yan_quan_seek_view)
    private val ai_id_photo_enabled_switch: android.widget.CompoundButton get() = findViewById(R.id.ai_id_photo_enabled_switch)
    private val ai_jing_wen_seek_view: SeekBar get() = findViewById(R.id.ai_jing_wen_seek_view)
    private val ai_liang_yan_seekbar: SeekBar get() = findViewById(R.id.ai_liang_yan_seekbar)
    private val ai_mei_mao_gao_du_seekbar: SeekBar get() = findViewById(R.id.ai_mei_mao_gao_du_seekbar)
    private val ai_mei_mao_hou_du_seekbar: SeekBar get() = findViewById(R.id.ai_mei_mao_hou_du_seekbar)
    private val ai_mei_mao_qing_xie_seekbar: SeekBar get() = findViewById(R.id.ai_mei_mao_qing_xie_seekbar)
    private val ai_meifu_enhance_seek_view: SeekBar get() = findViewById(R.id.ai_meifu_enhance_seek_view)
    private val ai_mianbu_yunfu_seek_view: SeekBar get() = findViewById(R.id.ai_mianbu_yunfu_seek_view)
    private val ai_pink_seek_view: SeekBar get() = findViewById(R.id.ai_pink_seek_view)
    private val ai_preservation_tv: android.widget.TextView get() = findViewById(R.id.ai_preservation_tv)
    private val ai_preview_tv: android.widget.TextView get() = findViewById(R.id.ai_preview_tv)
    private val ai_quzhi_switch: android.widget.CompoundButton get() = findViewById(R.id.ai_quzhi_switch)
    private val ai_revision_tv: android.widget.TextView get() = findViewById(R.id.ai_revision_tv)
    private val ai_ruddy_seek_view: SeekBar get() = findViewById(R.id.ai_ruddy_seek_view)
    private val ai_shen_gao_seek_view: SeekBar get() = findViewById(R.id.ai_shen_gao_seek_view)
    private val ai_shenti_yunfu_seek_view: SeekBar get() = findViewById(R.id.ai_shenti_yunfu_seek_view)
    private val ai_shou_bi_seekbar: SeekBar get() = findViewById(R.id.ai_shou_bi_seekbar)
    private val ai_shou_he_gu_seek_view: SeekBar get() = findViewById(R.id.ai_shou_he_gu_seek_view)
    private val ai_shou_quan_gu_seek_view: SeekBar get() = findViewById(R.id.ai_shou_quan_gu_seek_view)
    private val ai_shou_shen_seek_view: SeekBar get() = findViewById(R.id.ai_shou_shen_seek_view)
    private val ai_slimming_seek_view: SeekBar get() = findViewById(R.id.ai_slimming_seek_view)
    private val ai_small_face_seek_view: SeekBar get() = findViewById(R.id.ai_small_face_seek_view)
    private val ai_tai_tou_wen_seek_view: SeekBar get() = findViewById(R.id.ai_tai_tou_wen_seek_view)
    private val ai_thin_face_seek_view: SeekBar get() = findViewById(R.id.ai_thin_face_seek_view)
    private val ai_v_face_seek_view: SeekBar get() = findViewById(R.id.ai_v_face_seek_view)
    private val ai_white_seek_view: SeekBar get() = findViewById(R.id.ai_white_seek_view)
    private val ai_xiao_tuo_seek_view: SeekBar get() = findViewById(R.id.ai_xiao_tuo_seek_view)
    private val ai_xiao_xia_ba_seek_view: SeekBar get() = findViewById(R.id.ai_xiao_xia_ba_seek_view)
    private val ai_yan_jian_ju_seekbar: SeekBar get() = findViewById(R.id.ai_yan_jian_ju_seekbar)
    private val ai_yan_kuan_seekbar: SeekBar get() = findViewById(R.id.ai_yan_kuan_seekbar)
    private val ai_yan_zhou_wen_seek_view: SeekBar get() = findViewById(R.id.ai_yan_zhou_wen_seek_view)
    private val ai_zui_chun_da_xiao_seekbar: SeekBar get() = findViewById(R.id.ai_zui_chun_da_xiao_seekbar)
    private val ai_zui_chun_hou_bo_seekbar: SeekBar get() = findViewById(R.id.ai_zui_chun_hou_bo_seekbar)
    private val ai_zui_chun_shang_xia_seekbar: SeekBar get() = findViewById(R.id.ai_zui_chun_shang_xia_seekbar)
    private val ai_zui_kuan_seekbar: SeekBar get() = findViewById(R.id.ai_zui_kuan_seekbar)
    private val cm_ai_contrast_rl: android.view.View get() = findViewById(R.id.cm_ai_contrast_rl)
    private val cm_ai_create_face_switch: android.widget.CompoundButton get() = findViewById(R.id.cm_ai_create_face_switch)
    private val cm_ai_create_whole_switch: android.widget.CompoundButton get() = findViewById(R.id.cm_ai_create_whole_switch)
    private val cm_ai_default_rl: android.view.View get() = findViewById(R.id.cm_ai_default_rl)
    private val cm_ai_face_revision_brief_tv: android.widget.TextView get() = findViewById(R.id.cm_ai_face_revision_brief_tv)
    private val recovery_tv: android.widget.TextView get() = findViewById(R.id.recovery_tv)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setContentView has to run first, because every view property above looks up its view in
        // this inflated layout. The returned binding is also the object that the view model and
        // presenter are attached to.
        val binding: AiSettingsBinding = DataBindingUtil.setContentView(this, R.layout.activity_ai_settings)
        // ViewModelProvider(this) scopes the view model to this activity. A recreated activity,
        // for example after rotation, gets back the same instance and its LiveData values, while
        // the presenter is rebuilt on every onCreate.
        viewModel = ViewModelProvider(this).get(AiSettingsViewModel::class.java)
        presenter = AiSettingsPresenter(viewModel, this)

        // savedInstanceState is null on a first launch and holds the saved bundle after
        // recreation; the presenter receives it unchanged.
        presenter.onCreate(savedInstanceState)

        binding.setViewModel(viewModel)
        binding.setPresenter(presenter)
        // Setting the lifecycle owner lets LiveData used in the layout's binding expressions
        // refresh the views automatically while this activity is started. Without it, bound
        // LiveData changes would not reach the layout.
        binding.setLifecycleOwner(this)
        // The included tool panel receives the same view model and presenter, so it and the root
        // layout read and write one shared set of LiveData values.
        binding.toolPanel.setViewModel(viewModel)
        binding.toolPanel.setPresenter(presenter)

        // getStringExtra returns null when the intent has no orderId extra, and that null is
        // stored as it is. The value is set before loadSettings is called on the next line.
        viewModel.orderId().setValue(intent.getStringExtra("orderId"))
        presenter.loadSettings()

        // This is the first read of the lazy secondaryViewModel, so the SecondaryViewModel
        // instance is created here, after setContentView has run.
        binding.secondaryPanel.setSecondaryViewModel(secondaryViewModel)

        // These are the starting selection flags: the default and contrast rows begin selected,
        // and the face and body settings sections begin unselected.
        cm_ai_default_rl.setSelected(true)
        cm_ai_contrast_rl.setSelected(true)
        ai_face_settings.setSelected(false)
        ai_body_settings.setSelected(false)

        // 保存和预览
        recovery_tv.setSelected(true)
        // Preservation and revision start selected and preview starts unselected, together with
        // recovery_tv above.
        ai_preservation_tv.setSelected(true)
        ai_preview_tv.setSelected(false)
        ai_revision_tv.setSelected(true)
        // The window background is set to an opaque white drawable, independent of the theme.
        window.setBackgroundDrawable(ColorDrawable(Color.WHITE))

        // The observer is tied to this activity's lifecycle. It is called only while the activity
        // is started and is removed on destroy. If stateChanged already holds a value when the
        // activity becomes active, refreshState runs once for that value.
        viewModel.stateChanged().observe(this) {
            presenter.refreshState()
        }
        // This runs on every onCreate, including after recreation, so it overwrites any
        // initialMode that the retained view model held with 1.
        viewModel.initialMode().setValue(1)

        // revision
        ai_revision_tv.setOnClickListener {
            // The tap only acts when createFaceState().value is exactly 1. Null, 0 or any other
            // value ignores it.
            if (viewModel.createFaceState().value == 1) {
                presenter.onRevisionClick()
            }
        }

        // The brief is built from an HTML string of bold text in two colours with line breaks, so
        // Html.fromHtml turns it into styled text rather than literal tags.
        cm_ai_face_revision_brief_tv.text = Html.fromHtml("<b><font color='#FFFFFF'>上传后需等待20秒，处理完成后直接出现在直播页面。</font> <br/></b> <b><font color='#FEC34C'>从上传第30张照片当天开始，直至第三天凌晨2点停止。</font> <br/></b> <b><font color='#FEC34C'>计时周期内不限张数和机位。</font> </b>")

        // 点击事件
        ai_id_photo_enabled_switch.setOnCheckedChangeListener { _, isChecked ->
            viewModel.idPhotoEnabled().setValue(isChecked)
        }

        // Checked stores 10 and unchecked stores 0. This listener, like the id photo switch
        // listener above it, fires on any change of checked state, including setChecked called
        // from code, so a programmatic change also writes to the view model.
        ai_quzhi_switch.setOnCheckedChangeListener { _, isChecked ->
            viewModel.quzhiValue().setValue(if (isChecked) 10 else 0)
        }

        // For a CompoundButton, the checked state is toggled before the OnClickListener runs. Each
        // setChecked(false) below therefore undoes the tap visually. The click is then routed by
        // availableCount, createFaceState and faceOrderState.
        cm_ai_create_face_switch.setOnClickListener {
            // A null availableCount skips this guard. For example, a count of 0 or -1 unchecks the
            // switch, shows the empty-count tip and stops, so no later branch runs.
            if (viewModel.availableCount().value != null && viewModel.availableCount().value!! <= 0) {
                cm_ai_create_face_switch.setChecked(false)
                presenter.showCountEmptyTip()
                return@setOnClickListener
            }
            // While createFaceState is still null, the tap is reverted and nothing else happens.
            if (viewModel.createFaceState().value == null) {
                cm_ai_create_face_switch.setChecked(false)
                return@setOnClickListener
            }
            if (viewModel.createFaceState().value == 0) {
                // With createFaceState 0: if faceOrderState is 1, onCreateFaceChanged is called
                // and then the switch is unchecked. Any other faceOrderState, including null,
                // unchecks the switch and calls onCreateFaceOrder instead.
                if (viewModel.faceOrderState().value != null && viewModel.faceOrderState().value!! == 1) {
                    presenter.onCreateFaceChanged()
                    cm_ai_create_face_switch.setChecked(false)
                } else {
                    cm_ai_create_face_switch.setChecked(false)
                    presenter.onCreateFaceOrder()
                }
            } else {
                // Any non-null createFaceState other than 0, such as 1, takes this branch. The
                // presenter is told about the face change, and also about the whole change if
                // createWholeState is 1. Both states are then reset to 0.
                presenter.onCreateFaceChanged()
                if (viewModel.createWholeState().value != null && viewModel.createWholeState().value!! == 1) {
                    presenter.onCreateWholeChanged()
                }
                // The reset comes after the createWholeState check above, so that check still sees
                // the old value. Moving these two lines earlier would stop onCreateWholeChanged
                // from ever being called here.
                viewModel.createFaceState().setValue(0)
                viewModel.createWholeState().setValue(0)
            }
        }

        // The whole switch has the same toggle-then-revert behaviour as the face switch. It
        // checks, in this order, that a face exists, that the count allows it, and its own state.
        cm_ai_create_whole_switch.setOnClickListener {
            // A null createFaceState skips this guard entirely. Only an exact 0 unchecks the
            // switch and calls onFaceNotCreated.
            if (viewModel.createFaceState().value != null) {
                if (viewModel.createFaceState().value != null && viewModel.createFaceState().value == 0) {
                    cm_ai_create_whole_switch.setChecked(false)
                    presenter.onFaceNotCreated()
                    return@setOnClickListener
                }
            }
            // The count guard applies only when faceOrderState is non-null. For example,
            // faceOrderState 1 with availableCount 0 shows the tip. faceOrderState null with
            // availableCount 0 passes on to the next check.
            if (viewModel.faceOrderState().value != null && viewModel.availableCount().value != null && viewModel.availableCount().value!! <= 0) {
                cm_ai_create_whole_switch.setChecked(false)
                presenter.showCountEmptyTip()
                return@setOnClickListener
            }
            // While createWholeState is still null, the tap is reverted and nothing else happens.
            if (viewModel.createWholeState().value == null) {
                cm_ai_create_whole_switch.setChecked(false)
                return@setOnClickListener
            }
            if (viewModel.createWholeState().value != null && viewModel.createWholeState().value == 0) {
                // With createWholeState 0: if wholeOrderState is 1, onCreateWholeChanged is called
                // and the switch is then unchecked. Any other wholeOrderState unchecks the switch
                // and calls onCreateWholeOrder.
                if (viewModel.wholeOrderState().value != null && viewModel.wholeOrderState().value == 1) {
                    presenter.onCreateWholeChanged()
                    cm_ai_create_whole_switch.setChecked(false)
                } else {
                    cm_ai_create_whole_switch.setChecked(false)
                    presenter.onCreateWholeOrder()
                }
            } else {
                // Unlike the face switch, this branch does not reset createWholeState or
                // createFaceState. Any state change after onCreateWholeChanged comes from
                // elsewhere.
                presenter.onCreateWholeChanged()
            }

        }

        // seekbar
        setupMeifuEnhanceSeekBar()
        // Each setup call configures one bar independently of the others. They run after viewModel
        // is assigned, because their listeners write into it.
        setupSlimmingSeekBar()
        setupMianbuYunfuSeekBar()
        setupShentiYunfuSeekBar()
        setupHeiYanQuanSeekBar()
        setupFaLingWenSeekBar()
        setupYanZhouWenSeekBar()
        setupTaiTouWenSeekBar()
        setupJingWenSeekBar()
        setupThinFaceSeekBar()
        setupVFaceSeekBar()
        setupSmallFaceSeekBar()
        setupDimensionalSeekBar()
        setupXiaoTuoSeekBar()
        setupFaJiXianSeekBar()
        setupShouHeGuSeekBar()
        setupShouQuanGuSeekBar()
        setupDianXiaBaSeekBar()
        setupXiaoXiaBaSeekBar()
        setupLiangYanSeekBar()
        setupDaYanSeekBar()
        setupYanKuanSeekBar()
        setupYanJianJuSeekBar()
        setupMeiMaoHouDuSeekBar()
        setupMeiMaoGaoDuSeekBar()
        setupMeiMaoQingXieSeekBar()
        setupBiYiKuanDuSeekBar()
        setupBiLiangKuanDuSeekBar()
        setupBiZiGaoDuSeekBar()
        setupBiJianDaXiaoSeekBar()
        setupBaiYaSeekBar()
        setupZuiChunDaXiaoSeekBar()
        setupZuiKuanSeekBar()
        setupZuiChunShangXiaSeekBar()
        setupZuiChunHouBoSeekBar()
        setupShouBiSeekBar()
        setupShouShenSeekBar()
        setupShenGaoSeekBar()
        setupPinkSeekBar()
        setupWhiteSeekBar()
        setupRuddySeekBar()

    }

    /**
     * Sets the edit colour and calls setRange(0, 10, 0, 1f). setValue(0f) runs before the listener
     * is attached, so this initial 0 is never forwarded to the view model by this listener. The
     * start and stop callbacks are empty, so only value changes write anything.
     */
    fun setupWhiteSeekBar() {
        ai_white_seek_view.setEditSeekBarColor(R.color.theme_edit_color_normal)
        ai_white_seek_view.setRange(0, 10, 0, 1f)
        ai_white_seek_view.setValue(0f)
        ai_white_seek_view.setOnSeekChangeListener(object : SeekBar.OnSeekChangeListener {
            override fun onSeekStarted(currentValue: Float, currDisplayValue: Float) {

            }

            override fun onSeekChanged(currentValue: Float, currDisplayValue: Float) {
                // toInt truncates toward zero, so a display value of 7.9f is stored as 7 in
                // whiteValue. LiveData.setValue must be called on the main thread, which is where
                // the widget's touch callbacks arrive.
                viewModel.whiteValue().setValue(currDisplayValue.toInt())
            }

            override fun onSeekStopped(currentValue: Float, currDisplayValue: Float) {

            }

        })
    }

    /**
     * The same 0 to 10 setup as the white bar, writing the truncated display value into ruddyValue
     * on every change.
     */
    fun setupRuddySeekBar() {
        ai_ruddy_seek_view.setEditSeekBarColor(R.color.theme_edit_color_normal)
        ai_ruddy_seek_view.setRange(0, 10, 0, 1f)
        ai_ruddy_seek_view.setValue(0f)
        ai_ruddy_seek_view.setOnSeekChangeListener(object : SeekBar.OnSeekChangeListener {
            override fun onSeekStarted(currentValue: Float, currDisplayValue: Float) {

            }

            override fun onSeekChanged(currentValue: Float, currDisplayValue: Float) {
                viewModel.ruddyValue().setValue(currDisplayValue.toInt())
            }

            override fun onSeekStopped(currentValue: Float, currDisplayValue: Float) {

            }

        })
    }

    /**
     * A 0 to 10 bar whose changes go to pinkValue. For example, a display value of 4.5f is stored
     * as 4.
     */
    fun setupPinkSeekBar() {
        ai_pink_seek_view.setEditSeekBarColor(R.color.theme_edit_color_normal)
        ai_pink_seek_view.setRange(0, 10, 0, 1f)
        ai_pink_seek_view.setValue(0f)
        ai_pink_seek_view.setOnSeekChangeListener(object : SeekBar.OnSeekChangeListener {
            override fun onSeekStarted(currentValue: Float, currDisplayValue: Float) {

            }

            override fun onSeekChanged(currentValue: Float, currDisplayValue: Float) {
                viewModel.pinkValue().setValue(currDisplayValue.toInt())
            }

            override fun onSeekStopped(currentValue: Float, currDisplayValue: Float) {

            }
        })
    }

    /**
     * A 0 to 10 bar feeding dimensionalValue. The reset to 0 happens before the listener exists,
     * so the view model keeps whatever it held until the user moves the bar.
     */
    fun setupDimensionalSeekBar() {
        ai_dimensional_seek_view.setEditSeekBarColor(R.color.theme_edit_color_normal)
        ai_dimensional_seek_view.setRange(0, 10, 0, 1f)
        ai_dimensional_seek_view.setValue(0f)
        ai_dimensional_seek_view.setOnSeekChangeListener(object : SeekBar.OnSeekChangeListener {
            override fun onSeekStarted(currentValue: Float, currDisplayValue: Float) {

            }

            override fun onSeekChanged(currentValue: Float, currDisplayValue: Float) {
                viewModel.dimensionalValue().setValue(currDisplayValue.toInt())
            }

            override fun onSeekStopped(currentValue: Float, currDisplayValue: Float) {

            }
        })
    }

    /**
     * A 0 to 10 bar feeding jingWenValue, with the same truncating Int conversion as the other
     * bars.
     */
    fun setupJingWenSeekBar() {
        ai_jing_wen_seek_view.setEditSeekBarColor(R.color.theme_edit_color_normal)
        ai_jing_wen_seek_view.setRange(0, 10, 0, 1f)
        ai_jing_wen_seek_view.setValue(0f)
        ai_jing_wen_seek_view.setOnSeekChangeListener(object : SeekBar.OnSeekChangeListener {
            override fun onSeekStarted(currentValue: Float, currDisplayValue: Float) {

            }

            override fun onSeekChanged(currentValue: Float, currDisplayValue: Float) {
                viewModel.jingWenValue().setValue(currDisplayValue.toInt())
            }

            override fun onSeekStopped(currentValue: Float, currDisplayValue: Float) {

            }
        })
    }

    /**
     * A 0 to 10 bar feeding yanZhouWenValue. The range starts at 0, so stored values are never
     * negative.
     */
    fun setupYanZhouWenSeekBar() {
        ai_yan_zhou_wen_seek_view.setEditSeekBarColor(R.color.theme_edit_color_normal)
        ai_yan_zhou_wen_seek_view.setRange(0, 10, 0, 1f)
        ai_yan_zhou_wen_seek_view.setValue(0f)
        ai_yan_zhou_wen_seek_view.setOnSeekChangeListener(object : SeekBar.OnSeekChangeListener {
            override fun onSeekStarted(currentValue: Float, currDisplayValue: Float) {

            }

            override fun onSeekChanged(currentValue: Float, currDisplayValue: Float) {
                viewModel.yanZhouWenValue().setValue(currDisplayValue.toInt())
            }

            override fun onSeekStopped(currentValue: Float, currDisplayValue: Float) {

            }
        })
    }

    /**
     * A 0 to 10 bar feeding taiTouWenValue; a display value of 10f is stored as 10.
     */
    fun setupTaiTouWenSeekBar() {
        ai_tai_tou_wen_seek_view.setEditSeekBarColor(R.color.theme_edit_color_normal)
        ai_tai_tou_wen_seek_view.setRange(0, 10, 0, 1f)
        ai_tai_tou_wen_seek_view.setValue(0f)
        ai_tai_tou_wen_seek_view.setOnSeekChangeListener(object : SeekBar.OnSeekChangeListener {
            override fun onSeekStarted(currentValue: Float, currDisplayValue: Float) {

            }

            override fun onSeekChanged(currentValue: Float, currDisplayValue: Float) {
                viewModel.taiTouWenValue().setValue(currDisplayValue.toInt())
            }

            override fun onSeekStopped(currentValue: Float, currDisplayValue: Float) {

            }

        })
    }

    //脸部瘦
    fun setupThinFaceSeekBar() {
        // A 0 to 10 bar whose changes go to thinFaceValue.
        ai_thin_face_seek_view.setEditSeekBarColor(R.color.theme_edit_color_normal)
        ai_thin_face_seek_view.setRange(0, 10, 0, 1f)
        ai_thin_face_seek_view.setValue(0f)
        ai_thin_face_seek_view.setOnSeekChangeListener(object : SeekBar.OnSeekChangeListener {
            override fun onSeekStarted(currentValue: Float, currDisplayValue: Float) {

            }

            override fun onSeekChanged(currentValue: Float, currDisplayValue: Float) {
                viewModel.thinFaceValue().setValue(currDisplayValue.toInt())
            }

            override fun onSeekStopped(currentValue: Float, currDisplayValue: Float) {

            }
        })
    }

    /**
     * A 0 to 10 bar whose changes go to vFaceValue.
     */
    fun setupVFaceSeekBar() {
        ai_v_face_seek_view.setEditSeekBarColor(R.color.theme_edit_color_normal)
        ai_v_face_seek_view.setRange(0, 10, 0, 1f)
        ai_v_face_seek_view.setValue(0f)
        ai_v_face_seek_view.setOnSeekChangeListener(object : SeekBar.OnSeekChangeListener {
            override fun onSeekStarted(currentValue: Float, currDisplayValue: Float) {

            }

            override fun onSeekChanged(currentValue: Float, currDisplayValue: Float) {
                viewModel.vFaceValue().setValue(currDisplayValue.toInt())
            }

            override fun onSeekStopped(currentValue: Float, currDisplayValue: Float) {

            }
        })
    }

    /**
     * A 0 to 10 bar whose changes go to smallFaceValue. For example, 2.2f is stored as 2.
     */
    fun setupSmallFaceSeekBar() {
        ai_small_face_seek_view.setEditSeekBarColor(R.color.theme_edit_color_normal)
        ai_small_face_seek_view.setRange(0, 10, 0, 1f)
        ai_small_face_seek_view.setValue(0f)
        ai_small_face_seek_view.setOnSeekChangeListener(object : SeekBar.OnSeekChangeListener {
            override fun onSeekStarted(currentValue: Float, currDisplayValue: Float) {

            }

            override fun onSeekChanged(currentValue: Float, currDisplayValue: Float) {
                viewModel.smallFaceValue().setValue(currDisplayValue.toInt())
            }

            override fun onSeekStopped(currentValue: Float, currDisplayValue: Float) {

            }
        })
    }

    /**
     * A 0 to 10 bar feeding xiaoTuoValue.
     */
    fun setupXiaoTuoSeekBar() {
        ai_xiao_tuo_seek_view.setEditSeekBarColor(R.color.theme_edit_color_normal)
        ai_xiao_tuo_seek_view.setRange(0, 10, 0, 1f)
        ai_xiao_tuo_seek_view.setValue(0f)
        ai_xiao_tuo_seek_view.setOnSeekChangeListener(object : SeekBar.OnSeekChangeListener {
            override fun onSeekStarted(currentValue: Float, currDisplayValue: Float) {

            }

            override fun onSeekChanged(currentValue: Float, currDisplayValue: Float) {
                viewModel.xiaoTuoValue().setValue(currDisplayValue.toInt())
            }

            override fun onSeekStopped(currentValue: Float, currDisplayValue: Float) {

            }

        })
    }

    //下巴瘦
    fun setupXiaoXiaBaSeekBar() {
        // A 0 to 10 bar feeding xiaoXiaBaValue.
        ai_xiao_xia_ba_seek_view.setEditSeekBarColor(R.color.theme_edit_color_normal)
        ai_xiao_xia_ba_seek_view.setRange(0, 10, 0, 1f)
        ai_xiao_xia_ba_seek_view.setValue(0f)
        ai_xiao_xia_ba_seek_view.setOnSeekChangeListener(object : SeekBar.OnSeekChangeListener {
            override fun onSeekStarted(currentValue: Float, currDisplayValue: Float) {

            }

            override fun onSeekChanged(currentValue: Float, currDisplayValue: Float) {
                viewModel.xiaoXiaBaValue().setValue(currDisplayValue.toInt())
            }

            override fun onSeekStopped(currentValue: Float, currDisplayValue: Float) {

            }

        })
    }

    //法令纹
    fun setupFaLingWenSeekBar() {
        // A 0 to 10 bar feeding faLingWenValue.
        ai_fa_ling_wen_seek_view.setEditSeekBarColor(R.color.theme_edit_color_normal)
        ai_fa_ling_wen_seek_view.setRange(0, 10, 0, 1f)
        ai_fa_ling_wen_seek_view.setValue(0f)
        ai_fa_ling_wen_seek_view.setOnSeekChangeListener(object : SeekBar.OnSeekChangeListener {
            override fun onSeekStarted(currentValue: Float, currDisplayValue: Float) {

            }

            override fun onSeekChanged(currentValue: Float, currDisplayValue: Float) {
                viewModel.faLingWenValue().setValue(currDisplayValue.toInt())
            }

            override fun onSeekStopped(currentValue: Float, currDisplayValue: Float) {

            }

        })
    }

    /**
     * A 0 to 10 bar feeding faJiXianValue.
     */
    fun setupFaJiXianSeekBar() {
        ai_fa_ji_xian_seek_view.setEditSeekBarColor(R.color.theme_edit_color_normal)
        ai_fa_ji_xian_seek_view.setRange(0, 10, 0, 1f)
        ai_fa_ji_xian_seek_view.setValue(0f)
        ai_fa_ji_xian_seek_view.setOnSeekChangeListener(object : SeekBar.OnSeekChangeListener {
            override fun onSeekStarted(currentValue: Float, currDisplayValue: Float) {

            }

            override fun onSeekChanged(currentValue: Float, currDisplayValue: Float) {
                viewModel.faJiXianValue().setValue(currDisplayValue.toInt())
            }

            override fun onSeekStopped(currentValue: Float, currDisplayValue: Float) {

            }

        })
    }

    /**
     * A 0 to 10 bar feeding shouHeGuValue.
     */
    fun setupShouHeGuSeekBar() {
        ai_shou_he_gu_seek_view.setEditSeekBarColor(R.color.theme_edit_color_normal)
        ai_shou_he_gu_seek_view.setRange(0, 10, 0, 1f)
        ai_shou_he_gu_seek_view.setValue(0f)
        ai_shou_he_gu_seek_view.setOnSeekChangeListener(object : SeekBar.OnSeekChangeListener {
            override fun onSeekStarted(currentValue: Float, currDisplayValue: Float) {

            }

            override fun onSeekChanged(currentValue: Float, currDisplayValue: Float) {
                viewModel.shouHeGuValue().setValue(currDisplayValue.toInt())
            }

            override fun onSeekStopped(currentValue: Float, currDisplayValue: Float) {

            }

        })
    }

    /**
     * A 0 to 10 bar feeding shouQuanGuValue.
     */
    fun setupShouQuanGuSeekBar() {
        ai_shou_quan_gu_seek_view.setEditSeekBarColor(R.color.theme_edit_color_normal)
        ai_shou_quan_gu_seek_view.setRange(0, 10, 0, 1f)
        ai_shou_quan_gu_seek_view.setValue(0f)
        ai_shou_quan_gu_seek_view.setOnSeekChangeListener(object : SeekBar.OnSeekChangeListener {
            override fun onSeekStarted(currentValue: Float, currDisplayValue: Float) {

            }

            override fun onSeekChanged(currentValue: Float, currDisplayValue: Float) {
                viewModel.shouQuanGuValue().setValue(currDisplayValue.toInt())
            }

            override fun onSeekStopped(currentValue: Float, currDisplayValue: Float) {

            }

        })
    }

    //眼间距
    fun setupYanJianJuSeekBar() {
        // This is one of the signed bars, set with setRange(-10, 10, 0, 1f), and it writes to
        // yanJianJuValue. Because toInt truncates toward zero, -3.4f is stored as -3 and -0.9f as
        // 0, so small moves to either side of the centre both store 0.
        ai_yan_jian_ju_seekbar.setEditSeekBarColor(R.color.theme_edit_color_normal)
        ai_yan_jian_ju_seekbar.setRange(-10, 10, 0, 1f)
        ai_yan_jian_ju_seekbar.setValue(0f)
        ai_yan_jian_ju_seekbar.setOnSeekChangeListener(object : SeekBar.OnSeekChangeListener {
            override fun onSeekStarted(currentValue: Float, currDisplayValue: Float) {

            }

            override fun onSeekChanged(currentValue: Float, currDisplayValue: Float) {
                viewModel.yanJianJuValue().setValue(currDisplayValue.toInt())
            }

            override fun onSeekStopped(currentValue: Float, currDisplayValue: Float) {

            }

        })
    }

    //眼宽度
    fun setupYanKuanSeekBar() {
        // A signed -10 to 10 bar feeding yanKuanValue, with the same truncation toward zero; -7.6f
        // is stored as -7.
        ai_yan_kuan_seekbar.setEditSeekBarColor(R.color.theme_edit_color_normal)
        ai_yan_kuan_seekbar.setRange(-10, 10, 0, 1f)
        ai_yan_kuan_seekbar.setValue(0f)
        ai_yan_kuan_seekbar.setOnSeekChangeListener(object : SeekBar.OnSeekChangeListener {
            override fun onSeekStarted(currentValue: Float, currDisplayValue: Float) {

            }

            override fun onSeekChanged(currentValue: Float, currDisplayValue: Float) {
                viewModel.yanKuanValue().setValue(currDisplayValue.toInt())
            }

            override fun onSeekStopped(currentValue: Float, currDisplayValue: Float) {

            }

        })
    }

    /**
     * A signed -10 to 10 bar feeding biZiGaoDuValue.
     */
    fun setupBiZiGaoDuSeekBar() {
        ai_bi_zi_gao_du_seekbar.setEditSeekBarColor(R.color.theme_edit_color_normal)
        ai_bi_zi_gao_du_seekbar.setRange(-10, 10, 0, 1f)
        ai_bi_zi_gao_du_seekbar.setValue(0f)
        ai_bi_zi_gao_du_seekbar.setOnSeekChangeListener(object : SeekBar.OnSeekChangeListener {
            override fun onSeekStarted(currentValue: Float, currDisplayValue: Float) {

            }

            override fun onSeekChanged(currentValue: Float, currDisplayValue: Float) {
                viewModel.biZiGaoDuValue().setValue(currDisplayValue.toInt())
            }

            override fun onSeekStopped(currentValue: Float, currDisplayValue: Float) {

            }

        })

    }

    /**
     * A signed -10 to 10 bar feeding biLiangKuanDuValue.
     */
    fun setupBiLiangKuanDuSeekBar() {
        ai_bi_liang_kuan_du_seekbar.setEditSeekBarColor(R.color.theme_edit_color_normal)
        ai_bi_liang_kuan_du_seekbar.setRange(-10, 10, 0, 1f)
        ai_bi_liang_kuan_du_seekbar.setValue(0f)
        ai_bi_liang_kuan_du_seekbar.setOnSeekChangeListener(object : SeekBar.OnSeekChangeListener {
            override fun onSeekStarted(currentValue: Float, currDisplayValue: Float) {

            }

            override fun onSeekChanged(currentValue: Float, currDisplayValue: Float) {
                viewModel.biLiangKuanDuValue().setValue(currDisplayValue.toInt())
            }

            override fun onSeekStopped(currentValue: Float, currDisplayValue: Float) {

            }

        })

    }

    /**
     * A signed -10 to 10 bar feeding biYiKuanDuValue.
     */
    fun setupBiYiKuanDuSeekBar() {
        ai_bi_yi_kuan_du_seekbar.setEditSeekBarColor(R.color.theme_edit_color_normal)
        ai_bi_yi_kuan_du_seekbar.setRange(-10, 10, 0, 1f)
        ai_bi_yi_kuan_du_seekbar.setValue(0f)
        ai_bi_yi_kuan_du_seekbar.setOnSeekChangeListener(object : SeekBar.OnSeekChangeListener {
            override fun onSeekStarted(currentValue: Float, currDisplayValue: Float) {

            }

            override fun onSeekChanged(currentValue: Float, currDisplayValue: Float) {
                viewModel.biYiKuanDuValue().setValue(currDisplayValue.toInt())
            }

            override fun onSeekStopped(currentValue: Float, currDisplayValue: Float) {

            }

        })
    }

    /**
     * A signed -10 to 10 bar feeding meiMaoQingXieValue.
     */
    fun setupMeiMaoQingXieSeekBar() {
        ai_mei_mao_qing_xie_seekbar.setEditSeekBarColor(R.color.theme_edit_color_normal)
        ai_mei_mao_qing_xie_seekbar.setRange(-10, 10, 0, 1f)
        ai_mei_mao_qing_xie_seekbar.setValue(0f)
        ai_mei_mao_qing_xie_seekbar.setOnSeekChangeListener(object : SeekBar.OnSeekChangeListener {
            override fun onSeekStarted(currentValue: Float, currDisplayValue: Float) {

            }

            override fun onSeekChanged(currentValue: Float, currDisplayValue: Float) {
                viewModel.meiMaoQingXieValue().setValue(currDisplayValue.toInt())
            }

            override fun onSeekStopped(currentValue: Float, currDisplayValue: Float) {

            }

        })

    }

    /**
     * A signed -10 to 10 bar feeding meiMaoHouDuValue.
     */
    fun setupMeiMaoHouDuSeekBar() {
        ai_mei_mao_hou_du_seekbar.setEditSeekBarColor(R.color.theme_edit_color_normal)
        ai_mei_mao_hou_du_seekbar.setRange(-10, 10, 0, 1f)
        ai_mei_mao_hou_du_seekbar.setValue(0f)
        ai_mei_mao_hou_du_seekbar.setOnSeekChangeListener(object : SeekBar.OnSeekChangeListener {
            override fun onSeekStarted(currentValue: Float, currDisplayValue: Float) {

            }

            override fun onSeekChanged(currentValue: Float, currDisplayValue: Float) {
                viewModel.meiMaoHouDuValue().setValue(currDisplayValue.toInt())
            }

            override fun onSeekStopped(currentValue: Float, currDisplayValue: Float) {

            }

        })

    }

    /**
     * A signed -10 to 10 bar feeding meiMaoGaoDuValue.
     */
    fun setupMeiMaoGaoDuSeekBar() {
        ai_mei_mao_gao_du_seekbar.setEditSeekBarColor(R.color.theme_edit_color_normal)
        ai_mei_mao_gao_du_seekbar.setRange(-10, 10, 0, 1f)
        ai_mei_mao_gao_du_seekbar.setValue(0f)
        ai_mei_mao_gao_du_seekbar.setOnSeekChangeListener(object : SeekBar.OnSeekChangeListener {
            override fun onSeekStarted(currentValue: Float, currDisplayValue: Float) {

            }

            override fun onSeekChanged(currentValue: Float, currDisplayValue: Float) {
                viewModel.meiMaoGaoDuValue().setValue(currDisplayValue.toInt())
            }

            override fun onSeekStopped(currentValue: Float, currDisplayValue: Float) {

            }

        })

    }

    /**
     * Unlike the nose and brow bars around it, this one is set with 0 to 10, so baiYaValue only
     * receives non-negative values.
     */
    fun setupBaiYaSeekBar() {
        ai_bai_ya_seekbar.setEditSeekBarColor(R.color.theme_edit_color_normal)
        ai_bai_ya_seekbar.setRange(0, 10, 0, 1f)
        ai_bai_ya_seekbar.setValue(0f)
        ai_bai_ya_seekbar.setOnSeekChangeListener(object : SeekBar.OnSeekChangeListener {
            override fun onSeekStarted(currentValue: Float, currDisplayValue: Float) {

            }

            override fun onSeekChanged(currentValue: Float, currDisplayValue: Float) {
                viewModel.baiYaValue().setValue(currDisplayValue.toInt())
            }

            override fun onSeekStopped(currentValue: Float, currDisplayValue: Float) {

            }

        })

    }

    /**
     * A signed -10 to 10 bar feeding biJianDaXiaoValue.
     */
    fun setupBiJianDaXiaoSeekBar() {
        ai_bi_jian_da_xiao_seekbar.setEditSeekBarColor(R.color.theme_edit_color_normal)
        ai_bi_jian_da_xiao_seekbar.setRange(-10, 10, 0, 1f)
        ai_bi_jian_da_xiao_seekbar.setValue(0f)
        ai_bi_jian_da_xiao_seekbar.setOnSeekChangeListener(object : SeekBar.OnSeekChangeListener {
            override fun onSeekStarted(currentValue: Float, currDisplayValue: Float) {

            }

            override fun onSeekChanged(currentValue: Float, currDisplayValue: Float) {
                viewModel.biJianDaXiaoValue().setValue(currDisplayValue.toInt())
            }

            override fun onSeekStopped(currentValue: Float, currDisplayValue: Float) {

            }

        })
    }

    /**
     * A 0 to 10 bar feeding shentiYunfuValue.
     */
    fun setupShentiYunfuSeekBar() {
        ai_shenti_yunfu_seek_view.setEditSeekBarColor(R.color.theme_edit_color_normal)
        ai_shenti_yunfu_seek_view.setRange(0, 10, 0, 1f)
        ai_shenti_yunfu_seek_view.setValue(0f)
        ai_shenti_yunfu_seek_view.setOnSeekChangeListener(object : SeekBar.OnSeekChangeListener {
            override fun onSeekStarted(currentValue: Float, currDisplayValue: Float) {

            }

            override fun onSeekChanged(currentValue: Float, currDisplayValue: Float) {
                viewModel.shentiYunfuValue().setValue(currDisplayValue.toInt())
            }

            override fun onSeekStopped(currentValue: Float, currDisplayValue: Float) {

            }

        })
    }

    /**
     * A 0 to 10 bar feeding shenGaoValue.
     */
    fun setupShenGaoSeekBar() {
        ai_shen_gao_seek_view.setEditSeekBarColor(R.color.theme_edit_color_normal)
        ai_shen_gao_seek_view.setRange(0, 10, 0, 1f)
        ai_shen_gao_seek_view.setValue(0f)
        ai_shen_gao_seek_view.setOnSeekChangeListener(object : SeekBar.OnSeekChangeListener {
            override fun onSeekStarted(currentValue: Float, currDisplayValue: Float) {

            }

            override fun onSeekChanged(currentValue: Float, currDisplayValue: Float) {
                viewModel.shenGaoValue().setValue(currDisplayValue.toInt())
            }

            override fun onSeekStopped(currentValue: Float, currDisplayValue: Float) {

            }

        })
    }

    /**
     * A 0 to 10 bar feeding shouShenValue.
     */
    fun setupShouShenSeekBar() {
        ai_shou_shen_seek_view.setEditSeekBarColor(R.color.theme_edit_color_normal)
        ai_shou_shen_seek_view.setRange(0, 10, 0, 1f)
        ai_shou_shen_seek_view.setValue(0f)
        ai_shou_shen_seek_view.setOnSeekChangeListener(object : SeekBar.OnSeekChangeListener {
            override fun onSeekStarted(currentValue: Float, currDisplayValue: Float) {

            }

            override fun onSeekChanged(currentValue: Float, currDisplayValue: Float) {
                viewModel.shouShenValue().setValue(currDisplayValue.toInt())
            }

            override fun onSeekStopped(currentValue: Float, currDisplayValue: Float) {

            }

        })
    }

    /**
     * A 0 to 10 bar feeding meifuEnhanceValue; it is the first bar configured in onCreate.
     */
    fun setupMeifuEnhanceSeekBar() {
        ai_meifu_enhance_seek_view.setEditSeekBarColor(R.color.theme_edit_color_normal)
        ai_meifu_enhance_seek_view.setRange(0, 10, 0, 1f)
        ai_meifu_enhance_seek_view.setValue(0f)
        ai_meifu_enhance_seek_view.setOnSeekChangeListener(object : SeekBar.OnSeekChangeListener {
            override fun onSeekStarted(currentValue: Float, currDisplayValue: Float) {

            }

            override fun onSeekChanged(currentValue: Float, currDisplayValue: Float) {
                viewModel.meifuEnhanceValue().setValue(currDisplayValue.toInt())
            }

            override fun onSeekStopped(currentValue: Float, currDisplayValue: Float) {

            }

        })
    }

    /**
     * A 0 to 10 bar feeding mianbuYunfuValue.
     */
    fun setupMianbuYunfuSeekBar() {
        ai_mianbu_yunfu_seek_view.setEditSeekBarColor(R.color.theme_edit_color_normal)
        ai_mianbu_yunfu_seek_view.setRange(0, 10, 0, 1f)
        ai_mianbu_yunfu_seek_view.setValue(0f)
        ai_mianbu_yunfu_seek_view.setOnSeekChangeListener(object : SeekBar.OnSeekChangeListener {
            override fun onSeekStarted(currentValue: Float, currDisplayValue: Float) {

            }

            override fun onSeekChanged(currentValue: Float, currDisplayValue: Float) {
                viewModel.mianbuYunfuValue().setValue(currDisplayValue.toInt())
            }

            override fun onSeekStopped(currentValue: Float, currDisplayValue: Float) {

            }

        })
    }

    /**
     * A 0 to 10 bar feeding slimmingValue.
     */
    fun setupSlimmingSeekBar() {
        ai_slimming_seek_view.setEditSeekBarColor(R.color.theme_edit_color_normal)
        ai_slimming_seek_view.setRange(0, 10, 0, 1f)
        ai_slimming_seek_view.setValue(0f)
        ai_slimming_seek_view.setOnSeekChangeListener(object : SeekBar.OnSeekChangeListener {
            override fun onSeekStarted(currentValue: Float, currDisplayValue: Float) {

            }

            override fun onSeekChanged(currentValue: Float, currDisplayValue: Float) {
                viewModel.slimmingValue().setValue(currDisplayValue.toInt())
            }

            override fun onSeekStopped(currentValue: Float, currDisplayValue: Float) {

            }

        })
    }

    /**
     * A 0 to 10 bar feeding dianXiaBaValue.
     */
    fun setupDianXiaBaSeekBar() {
        ai_dian_xia_ba_seek_view.setEditSeekBarColor(R.color.theme_edit_color_normal)
        ai_dian_xia_ba_seek_view.setRange(0, 10, 0, 1f)
        ai_dian_xia_ba_seek_view.setValue(0f)
        ai_dian_xia_ba_seek_view.setOnSeekChangeListener(object : SeekBar.OnSeekChangeListener {
            override fun onSeekStarted(currentValue: Float, currDisplayValue: Float) {

            }

            override fun onSeekChanged(currentValue: Float, currDisplayValue: Float) {
                viewModel.dianXiaBaValue().setValue(currDisplayValue.toInt())
            }

            override fun onSeekStopped(currentValue: Float, currDisplayValue: Float) {

            }

        })
    }

    //眼睛
    fun setupLiangYanSeekBar() {
        // This eye bar is set with 0 to 10, while the neighbouring daYan bar is signed.
        // liangYanValue therefore gets 0 to 10 and daYanValue gets -10 to 10.
        ai_liang_yan_seekbar.setEditSeekBarColor(R.color.theme_edit_color_normal)
        ai_liang_yan_seekbar.setRange(0, 10, 0, 1f)
        ai_liang_yan_seekbar.setValue(0f)
        ai_liang_yan_seekbar.setOnSeekChangeListener(object : SeekBar.OnSeekChangeListener {
            override fun onSeekStarted(currentValue: Float, currDisplayValue: Float) {

            }

            override fun onSeekChanged(currentValue: Float, currDisplayValue: Float) {
                viewModel.liangYanValue().setValue(currDisplayValue.toInt())
            }

            override fun onSeekStopped(currentValue: Float, currDisplayValue: Float) {

            }

        })
    }

    /**
     * A signed -10 to 10 bar feeding daYanValue. For example, -10f is stored as -10.
     */
    fun setupDaYanSeekBar() {
        ai_da_yan_seekbar.setEditSeekBarColor(R.color.theme_edit_color_normal)
        ai_da_yan_seekbar.setRange(-10, 10, 0, 1f)
        ai_da_yan_seekbar.setValue(0f)
        ai_da_yan_seekbar.setOnSeekChangeListener(object : SeekBar.OnSeekChangeListener {
            override fun onSeekStarted(currentValue: Float, currDisplayValue: Float) {

            }

            override fun onSeekChanged(currentValue: Float, currDisplayValue: Float) {
                viewModel.daYanValue().setValue(currDisplayValue.toInt())
            }

            override fun onSeekStopped(currentValue: Float, currDisplayValue: Float) {

            }

        })
    }

    /**
     * A 0 to 10 bar feeding heiYanQuanValue.
     */
    fun setupHeiYanQuanSeekBar() {
        ai_hei_yan_quan_seek_view.setEditSeekBarColor(R.color.theme_edit_color_normal)
        ai_hei_yan_quan_seek_view.setRange(0, 10, 0, 1f)
        ai_hei_yan_quan_seek_view.setValue(0f)
        ai_hei_yan_quan_seek_view.setOnSeekChangeListener(object : SeekBar.OnSeekChangeListener {
            override fun onSeekStarted(currentValue: Float, currDisplayValue: Float) {

            }

            override fun onSeekChanged(currentValue: Float, currDisplayValue: Float) {
                viewModel.heiYanQuanValue().setValue(currDisplayValue.toInt())
            }

            override fun onSeekStopped(currentValue: Float, currDisplayValue: Float) {

            }

        })
    }

    // 取值范围随类型变化：类型1为0~20，类型3为0~40
    @SuppressLint("ClickableViewAccessibility")
    fun setupAgeSeekBar() {
        // Unlike the other bars, this one never calls setValue, and its range depends on ageType
        // at the moment it is set up.
        ai_age_seek_bar.setEditSeekBarColor(R.color.theme_edit_color_normal)
        // An ageType of null or any value other than 1 or 3 matches neither branch, so setRange is
        // not called and the bar keeps the range it already had.
        when (viewModel.ageType().value) {
            1 -> ai_age_seek_bar.setRange(0, 20, 0, 1f)
            3 -> ai_age_seek_bar.setRange(0, 40, 0, 1f)
        }
        ai_age_seek_bar.setOnSeekChangeListener(object : SeekBar.OnSeekChangeListener {
            override fun onSeekStarted(currentValue: Float, currDisplayValue: Float) {

            }

            // The value is routed by ageType when the change happens, not when setup ran. If
            // ageType changes after setup, values go to the LiveData for the new type while the
            // range stays as it was.
            override fun onSeekChanged(currentValue: Float, currDisplayValue: Float) {
                onAgeSeekValueChanged(currDisplayValue)
            }

            override fun onSeekStopped(currentValue: Float, currDisplayValue: Float) {

            }

        })
    }

    /**
     * A signed -10 to 10 bar feeding zuiChunHouBoValue.
     */
    fun setupZuiChunHouBoSeekBar() {
        ai_zui_chun_hou_bo_seekbar.setEditSeekBarColor(R.color.theme_edit_color_normal)
        ai_zui_chun_hou_bo_seekbar.setRange(-10, 10, 0, 1f)
        ai_zui_chun_hou_bo_seekbar.setValue(0f)
        ai_zui_chun_hou_bo_seekbar.setOnSeekChangeListener(object : SeekBar.OnSeekChangeListener {
            override fun onSeekStarted(currentValue: Float, currDisplayValue: Float) {

            }

            override fun onSeekChanged(currentValue: Float, currDisplayValue: Float) {
                viewModel.zuiChunHouBoValue().setValue(currDisplayValue.toInt())
            }

            override fun onSeekStopped(currentValue: Float, currDisplayValue: Float) {

            }

        })
    }


    /**
     * A signed -10 to 10 bar feeding zuiChunDaXiaoValue.
     */
    fun setupZuiChunDaXiaoSeekBar() {
        ai_zui_chun_da_xiao_seekbar.setEditSeekBarColor(R.color.theme_edit_color_normal)
        ai_zui_chun_da_xiao_seekbar.setRange(-10, 10, 0, 1f)
        ai_zui_chun_da_xiao_seekbar.setValue(0f)
        ai_zui_chun_da_xiao_seekbar.setOnSeekChangeListener(object : SeekBar.OnSeekChangeListener {
            override fun onSeekStarted(currentValue: Float, currDisplayValue: Float) {

            }

            override fun onSeekChanged(currentValue: Float, currDisplayValue: Float) {
                viewModel.zuiChunDaXiaoValue().setValue(currDisplayValue.toInt())
            }

            override fun onSeekStopped(currentValue: Float, currDisplayValue: Float) {

            }

        })
    }

    //嘴上下
    fun setupZuiChunShangXiaSeekBar() {
        // A signed -10 to 10 bar feeding zuiChunShangXiaValue.
        ai_zui_chun_shang_xia_seekbar.setEditSeekBarColor(R.color.theme_edit_color_normal)
        ai_zui_chun_shang_xia_seekbar.setRange(-10, 10, 0, 1f)
        ai_zui_chun_shang_xia_seekbar.setValue(0f)
        ai_zui_chun_shang_xia_seekbar.setOnSeekChangeListener(object : SeekBar.OnSeekChangeListener {
            override fun onSeekStarted(currentValue: Float, currDisplayValue: Float) {

            }

            override fun onSeekChanged(currentValue: Float, currDisplayValue: Float) {
                viewModel.zuiChunShangXiaValue().setValue(currDisplayValue.toInt())
            }

            override fun onSeekStopped(currentValue: Float, currDisplayValue: Float) {

            }

        })
    }

    /**
     * A signed -10 to 10 bar feeding zuiKuanValue.
     */
    fun setupZuiKuanSeekBar() {
        ai_zui_kuan_seekbar.setEditSeekBarColor(R.color.theme_edit_color_normal)
        ai_zui_kuan_seekbar.setRange(-10, 10, 0, 1f)
        ai_zui_kuan_seekbar.setValue(0f)
        ai_zui_kuan_seekbar.setOnSeekChangeListener(object : SeekBar.OnSeekChangeListener {
            override fun onSeekStarted(currentValue: Float, currDisplayValue: Float) {

            }

            override fun onSeekChanged(currentValue: Float, currDisplayValue: Float) {
                viewModel.zuiKuanValue().setValue(currDisplayValue.toInt())
            }

            override fun onSeekStopped(currentValue: Float, currDisplayValue: Float) {

            }

        })
    }

    /**
     * A 0 to 10 bar feeding shouBiValue; it is configured immediately before the shouShen,
     * shenGao, pink, white and ruddy bars.
     */
    fun setupShouBiSeekBar() {
        ai_shou_bi_seekbar.setEditSeekBarColor(R.color.theme_edit_color_normal)
        ai_shou_bi_seekbar.setRange(0, 10, 0, 1f)
        ai_shou_bi_seekbar.setValue(0f)
        ai_shou_bi_seekbar.setOnSeekChangeListener(object : SeekBar.OnSeekChangeListener {
            override fun onSeekStarted(currentValue: Float, currDisplayValue: Float) {

            }

            override fun onSeekChanged(currentValue: Float, currDisplayValue: Float) {
                viewModel.shouBiValue().setValue(currDisplayValue.toInt())
            }

            override fun onSeekStopped(currentValue: Float, currDisplayValue: Float) {

            }

        })
    }

    /**
     * ageType 1 stores the truncated value in ageShortRangeValue and ageType 3 stores it in
     * ageLongRangeValue. For example, 15.8f with type 3 is stored as 15. Any other ageType drops
     * the value without writing anything.
     */
    fun onAgeSeekValueChanged(currDisplayValue: Float) {
        when (viewModel.ageType().value) {
            1 -> viewModel.ageShortRangeValue().setValue(currDisplayValue.toInt())
            3 -> viewModel.ageLongRangeValue().setValue(currDisplayValue.toInt())
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            // data is nullable, so a result without an intent gives null here and leads to the
            // failure message rather than an exception.
            var images = data?.getParcelableArrayListExtra<SelectorImage>("select_result_img")
            // Only the first selected image's path is passed to the presenter, and any further
            // images are ignored. A null or empty list shows the add-photo failure message
            // instead.
            if (images != null && images.size > 0) {
                presenter.onImageSelected(images[0].path)
            } else {
                showMsg("添加照片失败，请重新添加照片")
            }

        }
    }

    /**
     * Each press closes at most one layer, checked in this order. For example, if detail and panel
     * are both visible, the first press hides detail and calls onDetailClosed, the second hides
     * panel, and a third leaves the activity if subPanel is hidden.
     */
    override fun onBackPressed() {
        when {
            // Comparing with == true treats a null detailVisible as not visible.
            viewModel.detailVisible().value == true -> {
                viewModel.detailVisible().setValue(false)
                presenter.onDetailClosed()
            }
            // Unlike detailVisible, panelVisible and subPanelVisible are read with !!, so both
            // must hold a non-null value when back is pressed; a null throws NullPointerException.
            viewModel.panelVisible().value!! -> viewModel.panelVisible().setValue(false)
            viewModel.subPanelVisible().value!! -> viewModel.subPanelVisible().setValue(false)
            else -> super.onBackPressed()
        }
    }

    /**
     * Created lazily on first access, which happens in onCreate when the secondary panel is bound.
     * It shares this activity's ViewModelProvider scope, so it survives recreation like viewModel
     * does.
     */
    val secondaryViewModel: SecondaryViewModel by lazy { ViewModelProvider(this).get(SecondaryViewModel::class.java) }

}
