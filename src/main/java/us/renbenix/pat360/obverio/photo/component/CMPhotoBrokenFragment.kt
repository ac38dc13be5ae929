/*
 * Shows a broken-photo notice over the current photo and lets the user close it or delete that
 * photo. bindView hides the root view first. It then collects the current scope's workspace state
 * flow, passed through cmDistinctUntilPhotoIdChanged, into PhotoResultCollector. The collector
 * sets the root's visibility from isBrokenPhoto, and both buttons act on that same binding.
 */
package us.renbenix.pat360.obverio.photo.component

import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import app.android.AndroidExtensions.setVisibleOrGone
import app.photo.isBrokenPhoto
import app.photo.binding.WidgetPhotoBrokenBinding
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import us.renbenix.pat360.apppagezfw.mvvm.FWFragment
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.obverio.helper.CMPhotoHelper
import us.renbenix.pat360.obverio.helper.cmDistinctUntilPhotoIdChanged
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore

class CMPhotoBrokenFragment : FWFragment<ViewModel, WidgetPhotoBrokenBinding>() {

    /**
     * Keeps the binding it was built with, so every emitted result toggles the same root view.
     */
    private class PhotoResultCollector(
        private val vb: WidgetPhotoBrokenBinding
    ) : FlowCollector<CMResult<CMPhoto>> {

        override suspend fun emit(value: CMResult<CMPhoto>) {
            onPhotoResult(value)
        }

        private fun onPhotoResult(result: CMResult<CMPhoto>) {
            // Visibility follows only the latest emitted result, so the notice's state is rebuilt
            // on each emission.
            vb.root.setVisibleOrGone(result.getOrNull().isBrokenPhoto)
        }

    }

    /**
     * 关闭提示
     */
    private fun onCloseClick(vb: WidgetPhotoBrokenBinding, view: View) {
        // Hides the notice only and leaves the photo in place. A later emission that yields a
        // broken photo shows the notice again.
        vb.root.setVisibleOrGone(false)
    }

    /**
     * 删除当前坏点图片
     */
    private fun onDeleteClick(view: View) {
        // Reads bo from the scope that is current at click time, not at bind time. If bo is null,
        // the method returns and nothing is deleted.
        val photo = CMStore.currentScope().workspaceState.bo ?: return
        CMPhotoHelper.deletePhoto(mutableListOf(photo))
    }

    override fun bindView(viewModel: ViewModel, vb: WidgetPhotoBrokenBinding) {
        // 默认不显示
        vb.root.setVisibleOrGone(false)
        // Collection runs in the fragment's lifecycleScope and ends when that scope is cancelled.
        lifecycleScope.launch {
            // 当前照片变化时更新提示显示状态
            CMStore.currentScope().workspaceState.stateFlow.cmDistinctUntilPhotoIdChanged().collect(PhotoResultCollector(vb))
        }
        vb.btnClose.setOnClickListener {
            onCloseClick(vb, it)
        }
        vb.btnDelete.setOnClickListener {
            onDeleteClick(it)
        }
    }

    /**
     * Inflated on first access with the fragment's layoutInflater and container, without attaching
     * to the container.
     */
    private val lazyBinding = lazy {
        WidgetPhotoBrokenBinding.inflate(layoutInflater, container, false)
    }

    override val binding: WidgetPhotoBrokenBinding by lazyBinding
}
