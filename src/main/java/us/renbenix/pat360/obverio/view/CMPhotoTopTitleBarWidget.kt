/*
 * Implements a dark top bar for a single-photo screen. It shows the current photo's name and
 * export state, opens the exporter, info and report dialogs, finishes the activity on back, and
 * switches the post-processing source between AUTO and MANUAL. Each attach to a window wires the
 * click listeners and starts three coroutine jobs: one mirrors the view model's current photo into
 * the title views, one swaps the toggle icon with the stored post-processing state, and one shows
 * the toggle only when a retoucher is on staff in PhotographerMode. The jobs are kept in fields so
 * detaching can cancel them, and several casts assume the context is a FragmentActivity.
 */
package us.renbenix.pat360.obverio.view

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asFlow
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.photo.isBrokenPhoto
import app.ui.CameraClickListener
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import ui.binding3.DialogToggleFilterBinding
import ui.binding3.TopBarDarkBinding
import us.renbenix.cm.wdiget.v7.popup.CMPopupWindow
import us.renbenix.cm.wdiget.v7.view.widget.CMTitleUniversalDialog
import us.renbenix.domaincoreui.photo.export.exporter.ui.CMPhotoExporterDialog
import us.renbenix.domaincoreui.photo.export.exporter.ui.base.CMQuanoVelType
import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.basemodule.bean.CMOrderStaffRole
import us.renbenix.pat360.basemodule.utils.MonkeyUtils
import us.renbenix.pat360.obverio.helper.cmShowReportDialog
import us.renbenix.pat360.obverio.photo.R
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.collectBlocking
import us.renbenix.pat360.obverio.redux.collectIn
import us.renbenix.pat360.obverio.redux.action.setting.CMActionChangeSetting
import us.renbenix.pat360.obverio.redux.bo.CMThumbPhotoEditMode
import us.renbenix.pat360.obverio.redux.state.setting.CMPostProcessingSource
import us.renbenix.pat360.obverio.ui.CMPhotoInfoDialog
import us.renbenix.pat360.obverio.viewmodel.CMPhotoViewModel

/**
 * 单图信息控件
 */
class CMPhotoTopTitleBarWidget @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * The view model is scoped to the host activity, so other views of that activity share this
     * CMPhotoViewModel instance; lazy defers the cast until first use.
     */
    private val photoViewModel by lazy {
        ViewModelProvider(context as FragmentActivity)
            .get(CMPhotoViewModel::class.java)
    }

    /**
     * Held so onDetachedFromWindow can cancel each collector; every attach replaces them with new
     * jobs.
     */
    private var ppsIconJob: Job? = null
    private var ppsVisibilityJob: Job? = null
    private var currentPhotoJob: Job? = null

    /**
     * Inflated and attached to this layout during construction, so all binding views exist before
     * onAttachedToWindow sets listeners on them.
     */
    val vb: TopBarDarkBinding = DataBindingUtil.inflate<TopBarDarkBinding>(
        LayoutInflater.from(context),
        R.layout.widget_cm_top_bar_dark, this, true
    ).apply {
        // With a safe cast, a context that is not a FragmentActivity gets no helper listener
        // instead of a crash.
        val activity = context as? FragmentActivity
        if (activity != null) {
            setViewModel(object : CameraClickListener {
                override fun clickHelper() {
                    // Taps that arrive too fast are dropped so the report dialog is not opened
                    // twice.
                    if (MonkeyUtils.isFastClick()) {
                        return
                    }
                    activity.cmShowReportDialog()
                }
            })
        }
    }

    /**
     * 收集当前选中作品
     */
    private fun collectCurrentPhoto() {
        //收集当前选中作品到ui
        currentPhotoJob = findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
            // LiveData is turned into a Flow and collected in the view tree owner's scope; if no
            // owner is found the job stays null and the title never updates.
            photoViewModel.currentPhoto.asFlow()
                .collect {
                    // Null photos are skipped, so the views keep the last non-null photo's values.
                    if (it == null) return@collect
                    vb.titleText.text = it.name
                    // The exported label and export icon are mutually exclusive: exportStatus true
                    // shows tvExported and hides ivExport, false does the reverse.
                    vb.tvExported.visibility = if (it.exportStatus) View.VISIBLE else View.GONE
                    vb.ivExport.visibility = if (!it.exportStatus) View.VISIBLE else View.GONE
                }
        }
    }


    /**
     * 显示导出弹窗
     */
    private fun export() {
        val activity = context as FragmentActivity
        // Broken photos are refused with a toast before any exporter dialog is built.
        if (photoViewModel.currentPhoto.value.isBrokenPhoto) {
            CMRouter.showToast("坏图不支持导出哦")
            return
        }
        // The exporter receives every CMQuanoVelType and a one-element id list; nothing opens when
        // no photo is current.
        photoViewModel.currentPhoto.value
            ?.let { photo ->
                CMPhotoExporterDialog.getInstance(
                    CMQuanoVelType.values().toList(), listOf(photo.photoId)
                ).show(activity.supportFragmentManager, "")
            }
    }

    /**
     * 设置标题
     */
    private fun setTitle() {
        // Title, export icon and exported label all open the same export flow.
        vb.titleText.setOnClickListener {
            export()
        }
        vb.ivExport.setOnClickListener {
            export()
        }
        vb.tvExported.setOnClickListener {
            export()
        }
    }

    //设置切换修图模式
    private fun setTogglePps() {
        // Jobs launched here live in the activity's scope, so only the explicit cancel on detach
        // stops them earlier.
        val lifecycleScope = (context as FragmentActivity).lifecycleScope
        val activity = context as FragmentActivity
        val clickListener: (CMPostProcessingSource) -> Unit = { psType ->
            if (CMStore.currentScope().persistence.postProcessingState.bo != psType) {
                val fragment = CMTitleUniversalDialog.newInstance(
                    "重要提醒！",
                    "即将切换到：${psType.text}",
                    "确定",
                    "取消",
                    object : CMTitleUniversalDialog.UniversalListener {
                        override fun rightClick() {
                            // The setting changes only on the confirm button; cancelling leaves
                            // the stored source untouched.
                            collectBlocking(CMActionChangeSetting(psType))
                        }
                    }
                )
                fragment.show(activity.supportFragmentManager, "switch_ps_mode")
            } else {
                CMRouter.showToast("当前已处于${psType.text}模式")
            }
        }

        //以弹窗形式显示模式选择器
        vb.togglePps.setOnClickListener {
            // A fresh binding and popup are built on each tap.
            val popupBinding = DialogToggleFilterBinding.inflate(LayoutInflater.from(context))
            // Offsets convert dp with the system density and round: at density 2.0, x is (-140 +
            // 0.5).toInt() = -139 px and y is (40 + 0.5).toInt() = 40 px.
            val popupWindow = CMPopupWindow.build().setContent(popupBinding.root)
            popupBinding.autoText.setOnClickListener {
                clickListener(CMPostProcessingSource.AUTO)
                popupWindow.dismiss()
            }
            popupBinding.manualText.setOnClickListener {
                clickListener(CMPostProcessingSource.MANUAL)
                popupWindow.dismiss()
            }

            //显示在切换按钮下
            popupWindow.show(
                vb.togglePps,
                (-70 * Resources.getSystem().displayMetrics.density + 0.5f).toInt(),
                (20 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
            )
        }

        ppsIconJob = lifecycleScope.launch {
            CMStore.currentScope().persistence.postProcessingState.collectBo {
                vb.togglePps.setImageResource(
                    when (it) {
                        CMPostProcessingSource.AUTO -> R.drawable.svg_toggle_pps
                        CMPostProcessingSource.MANUAL -> R.drawable.svg_user_selector
                    }
                )
            }
        }
        // Staff are filtered to retouchers; a null or empty result hides the toggle even in
        // PhotographerMode.
        val psFlow = CMStore.currentScope().persistence.photoEditModeState.flow
        val retoucherFlow = CMStore.currentScope().orderStore.getStaffFlow()
            .map { it?.filter { order -> order.role == CMOrderStaffRole.RETOUCHER } }
        //有修图师且处于摄影师模式时才显示切换按钮
        val combineFlow = combine(psFlow, retoucherFlow) { psFlowResult, staffList ->
            val show = !staffList.isNullOrEmpty() &&
                    psFlowResult.getOrNull() == CMThumbPhotoEditMode.PhotographerMode
            // combine runs only after both flows have emitted, so the toggle keeps its layout
            // visibility until then.
            vb.togglePps.visibility = if (show) View.VISIBLE else View.GONE
        }
        ppsVisibilityJob = combineFlow.launchIn(lifecycleScope)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Layout previews skip all wiring, since they have no activity, view model or store.
        if (isInEditMode) return
        //收集单张照片变化到ui
        collectCurrentPhoto()
        val activity = context as FragmentActivity
        //导出图片
        setTitle()
        //返回键
        vb.imageView.setOnClickListener {
            (context as Activity).finish()
        }
        //照片信息弹窗
        vb.rightIcon.setOnClickListener {
            CMPhotoInfoDialog.newInstance(
                photoViewModel.currentPhoto.value,
                photoViewModel.photoInformation.value
            ).show(activity.supportFragmentManager, "")
        }

        // Runs on every attach, re-setting listeners and starting jobs that replace those
        // cancelled on detach.
        setTogglePps()
    }

    override fun onDetachedFromWindow() {
        // Jobs are cancelled and cleared before super so no collector writes to views of a
        // detached widget.
        ppsIconJob?.cancel()
        ppsIconJob = null
        ppsVisibilityJob?.cancel()
        ppsVisibilityJob = null
        currentPhotoJob?.cancel()
        currentPhotoJob = null
        super.onDetachedFromWindow()
    }
}
