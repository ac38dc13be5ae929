/*
 * Lists backed-up filters fetched through CMStore and lets the user restore one, or install a
 * filter from a typed share code. bindView starts the fetch, and BackupListCollector turns each
 * successful result into a divider-decorated list. Tapping a list item or the install button opens
 * a confirm dialog. Its right button pops the back stack, sets the store's filter state to
 * PROGRESSING and dispatches a restore or install action, whose result collector then sets SUCCESS
 * or FAILED. The install button is dimmed while the share-code field is blank; only its alpha
 * changes.
 */
package us.renbenix.pat360.obverio.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import app.photo.binding.FilterRestoreBinding
import com.didi.drouter.annotation.Router
import kotlinx.coroutines.flow.FlowCollector
import app.model.CMRestoreItemBo
import coroutine.CoroutineDispatchers
import coroutine.CoroutineLauncher
import coroutine.ScopeFactory
import us.renbenix.cm.wdiget.v7.view.widget.CMTitleUniversalDialog
import us.renbenix.pat360.apppagezfw.mvvm.FWFragment
import us.renbenix.pat360.obverio.photo.R
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.effect.CMActionEffectInstallShared
import us.renbenix.pat360.obverio.redux.action.effect.CMActionEffectRestore
import us.renbenix.pat360.obverio.redux.action.effect.CMActonFetchFilterBackupList
import us.renbenix.pat360.obverio.redux.boscope.CMFilterState
import app.android.AndroidExtensions.setBackClickListener

/**
 * 恢复备份的滤镜，或通过分享码安装其他摄影师分享的滤镜
 */
@Router(path = "/v7/photo/filter/restore")
class CMFilterRestoreFragment :
    FWFragment<CMFilterRestoreFragment.RestoreViewModel, FilterRestoreBinding>() {

    /**
     * Inflated once, on the first read of binding, against container without attaching to it.
     */
    private val viewBinding: FilterRestoreBinding by lazy {
        FilterRestoreBinding.inflate(layoutInflater, container, false)
    }

    override fun bindView(vm: RestoreViewModel, vb: FilterRestoreBinding) {
        vb.close.setBackClickListener(this)
        // Collecting in lifecycleScope cancels the fetch when the fragment's lifecycle is
        // destroyed.
        CoroutineLauncher.launch(lifecycleScope) {
            CMStore.dispatch(
                CMActonFetchFilterBackupList()
            ).collect(BackupListCollector(vb, this@CMFilterRestoreFragment))
        }
        // Sets the alpha once before the watcher is attached, so text already in the field gets
        // the right state without waiting for an edit.
        updateConfirmAlpha(vb.etShareCode.editableText, vb)
        vb.etShareCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Re-evaluates the alpha after every edit, including deletions that empty the field.
            override fun afterTextChanged(s: Editable?) {
                updateConfirmAlpha(s, vb)
            }

        })
        vb.btnInstallSharedFilter.setOnClickListener { view ->
            showInstallConfirm(this, vb, view)
        }
    }

    /**
     * The page keeps no state of its own (the list and the install state live in CMStore); FWFragment creates its
     * view model by reflection, so it is a concrete empty one.
     */
    class RestoreViewModel : ViewModel()

    private companion object {
        fun showInstallConfirm(
            fragment: CMFilterRestoreFragment,
            binding: FilterRestoreBinding,
            view: View
        ) {
            // Both confirm dialogs use the same tag and are shown on the parent fragment manager.
            CMTitleUniversalDialog.newInstance(
                title = "是否安装其他摄影师分享的滤镜",
                hint = "注意：本操作会覆盖同名滤镜",
                rightText = "确定",
                leftText = "取消",
                universalListener = ShareCodeDialogListener(fragment, binding)
            ).show(fragment.parentFragmentManager, "tip_filter_restore")
        }

    }

    override val binding: FilterRestoreBinding get() = viewBinding

    private class ShareCodeDialogListener(val fragment: CMFilterRestoreFragment, val binding: FilterRestoreBinding) :
        CMTitleUniversalDialog.UniversalListener {
        override fun rightClick() {
            // Pops the back stack first. The install then runs in a scope created here rather than
            // in lifecycleScope, so it is not cancelled when the page goes away.
            fragment.parentFragmentManager.popBackStack()
            CMStore.orderState.filterState.update(CMFilterState.PROGRESSING)
            // The code is read and trimmed at confirm time, not at button click, so an edit made
            // while the dialog is open is used.
            val shareCode = binding.etShareCode.text.toString().trim()
            CoroutineLauncher.launch(ScopeFactory.create(CoroutineDispatchers.main())) {
                CMStore.dispatch(
                    CMActionEffectInstallShared(CMRestoreItemBo("", shareCode))
                ).collect(InstallResultCollector)
            }

        }
    }

    private object InstallResultCollector : FlowCollector<CMResult<Any?>> {
        override suspend fun emit(value: CMResult<Any?>) {
            handleResult(value)
        }

        /**
         * Every non-success result, whatever its cause, maps to FAILED.
         */
        suspend fun handleResult(result: CMResult<Any?>) {
            if (result.isSuccess) {
                CMStore.orderState.filterState.update(CMFilterState.SUCCESS)
            } else {
                CMStore.orderState.filterState.update(CMFilterState.FAILED)
            }
        }
    }

    /**
     * 监听备份列表
     */
    private class BackupListCollector(val binding: FilterRestoreBinding, val fragment: CMFilterRestoreFragment) :
        FlowCollector<CMResult<List<CMRestoreItemBo>>> {
        override suspend fun emit(value: CMResult<List<CMRestoreItemBo>>) {
            updateList(value)
        }

        private fun updateList(result: CMResult<List<CMRestoreItemBo>>) {
            // A failed fetch returns here, leaving the list and its decorations untouched.
            val list = result.getOrNull() ?: return
            // Adds the divider only if none is present, so a flow that emits several times does
            // not stack dividers.
            if ((0 until binding.rv.itemDecorationCount).none { binding.rv.getItemDecorationAt(it) is DividerItemDecoration }) {
                binding.rv.addItemDecoration(
                    DividerItemDecoration(fragment.context, DividerItemDecoration.VERTICAL).also {
                        // requireContext throws if the fragment is no longer attached when the
                        // result arrives.
                        it.setDrawable(fragment.requireContext().getDrawable(R.drawable.divider_1dp)!!)
                    }
                )
            }
            // Each emission replaces the adapter with a new one over a mutable copy of the list,
            // so the rows always match the latest result.
            binding.rv.adapter = ShareCodeAdapter(list.toMutableList()).apply {
                setOnItemClickListener {
                    showRestoreConfirm(fragment, it)
                }
            }
        }

        private fun showRestoreConfirm(fragment: CMFilterRestoreFragment, item: CMRestoreItemBo) {
            CMTitleUniversalDialog.newInstance(
                title = "是否恢复滤镜",
                hint = "注意：本操作会覆盖同名滤镜",
                rightText = "确定",
                leftText = "取消",
                universalListener = RestoreDialogListener(fragment, item)
            ).show(fragment.parentFragmentManager, "tip_filter_restore")
        }
    }

    private class RestoreDialogListener(val fragment: CMFilterRestoreFragment, val item: CMRestoreItemBo) :
        CMTitleUniversalDialog.UniversalListener {
        /**
         * Follows the same steps as the share-code install: pop, mark PROGRESSING, then dispatch
         * in a detached scope.
         */
        override fun rightClick() {
            fragment.parentFragmentManager.popBackStack()
            CMStore.orderState.filterState.update(CMFilterState.PROGRESSING)
            CoroutineLauncher.launch(ScopeFactory.create(CoroutineDispatchers.main())) {
                CMStore.dispatch(
                    CMActionEffectRestore(item)
                ).collect(RestoreResultCollector)
            }
        }
    }

    /**
     * Maps restore results to store states the same way InstallResultCollector does for installs.
     */
    private object RestoreResultCollector : FlowCollector<CMResult<Any?>> {
        override suspend fun emit(value: CMResult<Any?>) {
            handleResult(value)
        }

        suspend fun handleResult(result: CMResult<Any?>) {
            if (result.isSuccess) {
                CMStore.orderState.filterState.update(CMFilterState.SUCCESS)
            } else {
                CMStore.orderState.filterState.update(CMFilterState.FAILED)
            }
        }
    }

    /**
     * isNullOrBlank counts whitespace-only text as empty, so "   " leaves the button at 0.3.
     */
    private fun updateConfirmAlpha(editable: Editable?, binding: FilterRestoreBinding) {
        if (editable.isNullOrBlank()) {
            binding.btnInstallSharedFilter.alpha = 0.3f
        } else {
            binding.btnInstallSharedFilter.alpha = 1f
        }
    }
}
