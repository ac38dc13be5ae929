/*
 * Shows a horizontal row of toning presets for the current photo, together with a blend seek bar
 * and a checkbox that applies the chosen preset to new photos. Taps on presets, the revert button,
 * the seek bar and the checkbox dispatch actions to CMStore or call the view model. The UI does
 * not change itself directly; it follows the effectScope flows, which set the selection, tip text,
 * checkbox state, seek bar position and view visibility. bindView fills the adapter, starts the
 * flow collectors in lifecycleScope, configures the list, and then calls bindBlendSeekBar.
 */
package us.renbenix.pat360.obverio.ui

import android.annotation.SuppressLint
import android.content.res.Resources
import android.view.View
import androidx.core.view.isInvisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.logging.logUserAction
import analytics.edit.EditFuncTracker
import decoration.SpaceItemDecoration
import app.photo.binding.FentaRioBinding
import app.photo.binding.TipFentaRioBlendBinding
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import us.renbenix.libtracking.custom.editfuncaction.LibEditFuncSubElement
import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.apppagezfw.mvvm.FWFragment
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.FWToast
import us.renbenix.pat360.basemodule.bean.CMAIToning
import us.renbenix.pat360.basemodule.bean.constant.cmAsFentaRioUiText
import us.renbenix.pat360.obverio.MainApplication
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.launchAction
import us.renbenix.pat360.obverio.redux.action.photo.ai.toning.CMActionClickFentaRio
import us.renbenix.pat360.obverio.redux.action.photo.ai.toning.CMActionClickFentaRioBlend
import us.renbenix.pat360.obverio.view.libBindTipView
import us.renbenix.pat360.obverio.viewmodel.CMAIToningViewModel

@SuppressLint("SetTextI18n")
class CMFentaRioFragment : FWFragment<CMAIToningViewModel, FentaRioBinding>() {

    /**
     * Built on first use in bindView. The click listener, the flow collectors, resetToOriginal and
     * the checkbox handler all use this one instance, so its selectedFentaRioId is the only record
     * of the current selection.
     */
    private val adapter by lazy { createAdapter() }

    override fun bindView(viewModel: CMAIToningViewModel, binding: FentaRioBinding) = with(binding) {
        EditFuncTracker.trackSubElementCompleted(LibEditFuncSubElement.AI)
        adapter.submitList(viewModel.cmFentaRioList)
        adapter.setOnItemClickListener { toning, pos ->
            onFentaRioClicked(adapter, this@CMFentaRioFragment, binding, toning, pos)
        }

        // The highlighted preset follows the store rather than the tap. When the mapped state has
        // no fentaRio, null is passed, which is the original-photo case.
        CMStore.currentScope().effectScope.toningState
            .mapBoOrDefault().onEach { result ->
                adapter.setSelectedFentaRio(result?.fentaRio, viewModel.cmFentaRioList)
            }.launchIn(lifecycleScope)


        // combine emits only after both flows have produced a value, and filterNotNull holds back
        // the tip until a blend setting exists. The tip is then attached to the item whose id
        // matches the current toning.
        combine(
            CMStore.currentScope().effectScope.fentaRioBlendSetting.mapBoOrDefault().filterNotNull(),
            CMStore.currentScope().effectScope.fentaRioState.mapBoOrDefault()
        ) { setting, toning ->
            adapter.setTip(
                toning?.fentaRioId,
                "自动-${setting.intValue.cmAsFentaRioUiText()}"
            )
        }.launchIn(lifecycleScope)

        CMStore.currentScope().effectScope.toningMatched
            .onEach { result -> batchUseNewPhotosCb.isChecked = result }
            .launchIn(lifecycleScope)


        fentaRioThumbRv.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        fentaRioThumbRv.overScrollMode = View.OVER_SCROLL_NEVER
        fentaRioThumbRv.adapter = adapter
        fentaRioThumbRv.addItemDecoration(
            SpaceItemDecoration(space = (4 * Resources.getSystem().displayMetrics.density + 0.5f).toInt())
        )

        revertToOrg.setOnClickListener {
            resetToOriginal(binding)
        }

        batchUseNewPhotosCb.setOnClickListener {
            // The checkbox has already toggled when the click listener runs, so isChecked holds
            // the new state.
            if (batchUseNewPhotosCb.isChecked) {
                viewModel.updateFentaRioSettingForOrder(adapter.selectedFentaRioId, null)
                CMStore.currentScope().effectScope.fentaRioBlendSetting.intValue.cmAsFentaRioUiText()
                // The order's toning is now the selected one, the current photo's.
                val toning = CMStore.currentScope().effectScope.toningState.bo?.fentaRio
                FWToast.show("新照片自动应用「${toning?.name}」")
            } else {
                viewModel.updateFentaRioSettingForOrder(null)
                FWToast.show("已关闭自动处理")
            }
        }
        bindBlendSeekBar(binding)
    }

    private fun bindBlendSeekBar(binding: FentaRioBinding) {
        // The first lambda sets the tip label for steps 0, 1 and 2. The second lambda handles
        // progress changes.
        binding.blendSeekBar.libBindTipView(TipFentaRioBlendBinding::class.java, this, { tipBinding, progress, fromUser ->
            tipBinding.root.text = when (progress) {
                0 -> "低"
                1 -> "中"
                else -> "高"
            }
        }, { tipBinding, progress, fromUser ->
            binding.blendSeekBar.isEnabled

            if (!fromUser) return@libBindTipView
            // Steps map to blend percentages: 0 → 50, 1 → 75, anything higher → 100.
            val blendValue = when (progress) {
                0 -> 50
                1 -> 75
                else -> 100
            }
            CMStore.dispatch(
                CMActionClickFentaRioBlend(
                    blendValue,
                    MainApplication.getAppContext().sdkForCM
                )
            ).onStart {
                // The bar stays disabled while the dispatch flow runs. onCompletion also runs on
                // error or cancellation, so the bar is enabled again in every case.
                binding.blendSeekBar.isEnabled = false
            }.onCompletion {
                binding.blendSeekBar.isEnabled = true
            }.launchIn(lifecycleScope)
        })


        lifecycleScope.launch {
            CMStore.currentScope().effectScope.toningState.flow
                .collect { result ->
                    binding.blendSeekBar.isInvisible = result.getOrNull()?.fentaRio == null
                    binding.blendTitle.isInvisible = result.getOrNull()?.fentaRio == null
                    binding.textApplyToNewPhoto.isInvisible = result.getOrNull()?.fentaRio == null
                    binding.batchUseNewPhotosCb.isInvisible = result.getOrNull()?.fentaRio == null
                    val blend = result.getOrNull()?.fentaRioBlend
                    binding.blendSeekBar.progress = when (blend) {
                        50 -> 0
                        75 -> 1
                        else -> 2
                    }
                }
        }
    }

    private fun resetToOriginal(
        binding: FentaRioBinding
    ) {
        with(binding) {
            // Does nothing while selectedFentaRioId is 0. Otherwise it unchecks the batch box and
            // dispatches a null toning.
            if (adapter.selectedFentaRioId != 0) {
                batchUseNewPhotosCb.isChecked = false
                "AI调色-点击原图".logUserAction()
                CMActionClickFentaRio(null, MainApplication.getAppContext().sdkForCM).launchAction(lifecycleScope)
            }
        }
    }

    private fun createAdapter(): FentaRioAdapter {
        return FentaRioAdapter()
    }

    private fun onFentaRioClicked(
        adapter: FentaRioAdapter,
        fragment: CMFentaRioFragment,
        binding: FentaRioBinding,
        fentaRio: CMAIToning,
        pos: Int
    ) {
        with(binding) {
            // Tapping a preset that is not selected applies it. Tapping the selected one again
            // reverts to the original through resetToOriginal.
            if (adapter.selectedFentaRioId != fentaRio.fentaRioId) {
                "AI调色-点击：${fentaRio.name}-${fentaRio.fentaRioKey}".logUserAction()
                CMActionClickFentaRio(fentaRio, MainApplication.getAppContext().sdkForCM)
                    .launchAction(fragment.lifecycleScope)
                EditFuncTracker.trackSubElementClicked(LibEditFuncSubElement.AI)
            } else {
                fragment.resetToOriginal(binding)
            }

            // Runs on every tap, in either branch. It shows the slow-processing toast when the
            // setting is 4.0 or less.
            if (CMStore.settingState.getCeilPixelSize() <= 4.0f)
                CMRouter.showToastAt("手机性能不足，图片处理较慢")

            // Clears the new flag both in memory and in the database row keyed by fentaRioKey,
            // then redraws only the tapped row.
            fentaRio.isNewFentaRio = false
            CMDataBase.getInstance().fentaRioDao().updateFentaRioNewState(false, fentaRio.fentaRioKey)
            adapter.notifyItemChanged(pos)
        }
    }
}
