/*
 * Shows a non-cancelable export progress dialog with a completed/total counter and a progress
 * view. updateProgress stores the three values and writes them to the views only once the fragment
 * is at least STARTED. It also closes the dialog half a second after the percentage reaches 100.
 * onViewCreated applies whatever values were stored before the view existed, so progress reported
 * early still appears.
 */
package us.renbenix.cm.wdiget.v7.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.ui.binding.DialogExportBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import us.renbenix.cm.wdiget.v7.view.widget.CMPaddingDialogFragment

open class CMExportProcessDialog : CMPaddingDialogFragment() {
    private var process = 0
    private var completedCount = 0
    private var totalCount = 0

    /**
     * Inflated on first access with no parent; onCreateView returns its root as the fragment's
     * view.
     */
    val binding by lazy {
        DialogExportBinding.inflate(LayoutInflater.from(context), null, false)
    }

    private var title:String =""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Blocks back-press and outside-tap dismissal, so in this class the dialog closes only
        // through updateProgress reaching 100.
        isCancelable = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.exportTip1.text = title.ifEmpty { "正在导出图片" }
        binding.processText.text = "${completedCount}/${totalCount}"
        binding.processView.setProcess(process)
    }

    fun updateProgress(process: Int, completedCount: Int, totalCount: Int) {
        this.process = process
        this.completedCount = completedCount
        this.totalCount = totalCount

        // Only an exact 100 triggers the delayed dismiss, and each such call launches its own
        // dismiss; lifecycleScope drops the pending dismiss if the fragment is destroyed first.
        if (process == 100) {
            lifecycleScope.launch {
                delay(500)
                dismiss()
            }
        }

        // Before STARTED the values are only stored, and onViewCreated later shows them.
        if (lifecycle.currentState >= Lifecycle.State.STARTED) {
            binding.processText.text = "${completedCount}/${totalCount}"
            binding.processView.setProcess(process)
        }
    }
}
