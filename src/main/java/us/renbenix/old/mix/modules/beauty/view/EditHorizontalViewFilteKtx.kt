/*
 * Wires the photo page's filter controls to store state. bindAutoFilter joins the order's
 * auto-apply key with the current photo's key to set visibility and check state of the auto-apply
 * controls. It also keeps the adapter's selection in step with the order key, and writes the
 * chosen key to the order preferences when the box is toggled. bindFilter ties the restore button
 * to the shared filter state, restarting the app after a successful restore, and runs backup
 * through a confirmation dialog and a dispatched store action.
 */
package us.renbenix.old.mix.modules.beauty.view

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.ui.fragments.showFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.android.AndroidExtensions.restartApp
import us.renbenix.cm.wdiget.v7.view.widget.CMTitleUniversalDialog
import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.FWToast
import us.renbenix.pat360.obverio.helper.CMMixHelper
import us.renbenix.pat360.obverio.mix.R
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.effect.CMActionEffectBackUp
import us.renbenix.pat360.obverio.redux.boscope.CMFilterState

private const val TAG = "EditHorizontalViewFilte"
fun EditHorizontalViewFilterForPhotoPage.bindAutoFilter() {
    // Both flows must emit once before the block runs; after that it reruns whenever either one
    // changes.
    CMStore.currentScope().effectScope.orderMixKey
        .combine(CMStore.currentScope().workspaceState.mapBoOrDefault()) { fxName, photo ->
            photo.toString()
            // "Effect=Normal" means no filter, so such a photo hides the backup and auto-apply
            // controls; a null photo compares false and leaves them shown.
            val currentFiltered = photo?.mixKey == "Effect=Normal"
            vb.barrierBtnFilterBackup.visibility = if (currentFiltered) View.GONE else View.VISIBLE
            vb.batchApplyNewPhoto.visibility = if (currentFiltered) View.GONE else View.VISIBLE
            vb.textApplyToNewPhoto.visibility = if (currentFiltered) View.GONE else View.VISIBLE
            // Checked only when the order's auto-apply key equals this photo's key.
            vb.batchApplyNewPhoto.isChecked = fxName == photo?.mixKey
        }
        .launchIn(mActivity.lifecycleScope)

    CMStore.currentScope().effectScope.orderMixKey
        .onEach {
            // notifyDataSetChanged redraws every item, so both the old and the new selection
            // refresh.
            mBeautyPackAdapter.setSelectedKey(it)
            mBeautyPackAdapter.notifyDataSetChanged()
        }
        .launchIn(mActivity.lifecycleScope)

    vb.batchApplyNewPhoto.setOnClickListener {
        // The box is toggled before this listener runs, so unchecked here means auto-apply was
        // just turned off.
        if (vb.batchApplyNewPhoto.isChecked.not()) {
            FWToast.show("已关闭自动处理")
            // Storing "Effect=Normal" for this order is how auto-processing is switched off.
            CMDataBase.getInstance()
                .orderPrefDao()
                .updateFilter(
                    CMStore.currentScope().orderId,
                    "Effect=Normal"
                )
            return@setOnClickListener
        }
        // With no photo the key falls back to "Effect=Normal", which has the same effect as
        // switching off.
        val effect =
            CMStore.currentScope().workspaceState.bo?.mixKey
                ?: "Effect=Normal"
        CMDataBase.getInstance()
            .orderPrefDao()
            .updateFilter(
                CMStore.currentScope().orderId,
                effect
            )
        // The toast shows the display name looked up for the stored key.
        FWToast.show("新照片自动应用「${CMMixHelper.queryEffect(effect).name}」")
    }

}

fun EditHorizontalViewFilterForPhotoPage.bindFilter() {
    // 滤镜恢复
    rootView.findViewById<TextView>(R.id.btn_filter_restore).let { view ->
        view.setOnClickListener {
            // The view's context must be a FragmentActivity, or this cast throws.
            val activity = it.context as FragmentActivity
            // The route's result supplies a fragment, which is shown in that activity.
            CMRouter.filterRestoreRoute()
                .start(it.context) { result ->
                    val fragment = result.fragment
                    fragment
                        .showFragment(activity)
                }
        }

        mActivity.lifecycleScope.launch {
            CMStore.orderState
                .filterState
                .collectBo {
                    // IDLE and FAILED both leave the button enabled with the restore label, so a
                    // failed restore can be run again.
                    when (it) {
                        CMFilterState.IDLE -> {
                            view.text = "恢复"
                            view.isEnabled = true
                        }
                        CMFilterState.PROGRESSING -> {
                            view.text = "恢复中"
                            view.isEnabled = false
                        }
                        // The button stays disabled while the collector waits one second after the
                        // toast and then restarts the app.
                        CMFilterState.SUCCESS -> {
                            view.text = "重启中"
                            view.isEnabled = false
                            FWToast.show("滤镜恢复成功，启应用后生效", true)
                            delay(1000L)
                            view.context.restartApp()
                        }
                        CMFilterState.FAILED -> {
                            view.text = "恢复"
                            view.isEnabled = true
                        }
                    }
                }
        }
    }


    // 滤镜备份
    rootView.findViewById<TextView>(R.id.btn_filter_backup).let { view ->
        view.setOnClickListener {
            val activity = it.context as FragmentActivity
            // Backup starts only from rightClick, which disables the button first so it takes no
            // clicks while running.
            CMTitleUniversalDialog.newInstance(
                "重要提醒!",
                "你确定需要备份当前滤镜么？",
                "确定",
                "取消",
                object : CMTitleUniversalDialog.UniversalListener {
                    override fun rightClick() {
                        view.isEnabled = false
                        view.text = "备份中"
                        // This is a new Main scope, not the activity's lifecycleScope, so the
                        // collection is not cancelled with the activity.
                        CoroutineScope(Dispatchers.Main)
                            .launch {
                                val result = CMStore.dispatch(
                                    CMActionEffectBackUp()
                                )
                                // Each emitted result re-enables the button and restores its
                                // label; the failure toast shows only when isToast is false.
                                result
                                    .collect {
                                        view.isEnabled = true
                                        if (it.isSuccess) {
                                            FWToast.show("滤镜备份成功")
                                        } else {
                                            if (it.isToast.not()) FWToast.show("滤镜备份失败")
                                        }
                                        view.text = "备份"
                                    }
                            }
                    }

                }
            )
                .show(activity.supportFragmentManager, "dlg_filter_back_up")
        }
    }
}
