/*
 * Shows an AI toning update progress message that follows CMStore.userState.uploadCount while the
 * view is attached to a window. Collection starts in a MainScope coroutine on attach, and that
 * coroutine is cancelled on detach.
 */
package us.renbenix.domaincoreui.fentario

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import us.renbenix.pat360.obverio.databinding.CMAIToningDownloadBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import us.renbenix.pat360.obverio.redux.CMStore

class CMAIToningDownloadProcessorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), CoroutineScope by MainScope() {

    private var binding: CMAIToningDownloadBinding? = null

    init {
        binding = CMAIToningDownloadBinding.inflate(LayoutInflater.from(context), this, true)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        launch {
            CMStore.userState
                .uploadCount
                .collectBo {
                    binding?.progressText?.text = "AI调色功能更新中($it)%"
                }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels only the children, not the scope's own job, so launch still works when the view
        // is attached again.
        coroutineContext.cancelChildren()
    }
}
