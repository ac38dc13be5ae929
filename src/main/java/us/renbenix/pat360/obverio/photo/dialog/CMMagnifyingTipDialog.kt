/*
 * Dialog that plays an animated magnifying tip. On confirm it runs a caller-supplied callback, may
 * show a swipe-back toast, then dismisses itself. How many times the toast has shown is stored as
 * a string in CMStore.remoteSource.backThumbPhotoTips. binding is assigned in onCreateView and
 * must exist before onViewCreated reads it.
 */
package us.renbenix.pat360.obverio.photo.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import app.photo.binding.MagnifyingTipBinding
import us.renbenix.cm.wdiget.v7.view.widget.CMDialogFragment
import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.obverio.photo.R
import us.renbenix.pat360.obverio.redux.CMStore

class CMMagnifyingTipDialog : CMDialogFragment() {

    private lateinit var binding: MagnifyingTipBinding

    /**
     * Optional: when null, confirming skips the callback but still updates the count and
     * dismisses.
     */
    private var dismissCallback: (() -> Unit)? = null

    private fun onConfirmClick(dialog: CMMagnifyingTipDialog, view: View) {
        dialog.dismissCallback?.invoke()
        // 提示最多显示两次
        var count = CMStore.remoteSource.backThumbPhotoTips.stringValue.toIntOrNull() ?: 0
        if (count < 2) {
            CMRouter.showToast("下滑返回小图页")
            count++
            CMStore.remoteSource.backThumbPhotoTips.setValue(count.toString())
        }
        dialog.dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = MagnifyingTipBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Glide.with(requireContext()).load(R.drawable.gif_magnifying).into(binding.topBg)
        binding.button.setOnClickListener {
            onConfirmClick(this@CMMagnifyingTipDialog, it)
        }
    }

    /**
     * Takes effect for the next confirm click, and passing null removes an earlier callback.
     */
    fun setDismissCallback(b: (() -> Unit)?) {
        dismissCallback = b
    }

}
