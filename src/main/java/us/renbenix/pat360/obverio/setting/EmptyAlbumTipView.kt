/*
 * A vertically stacked, centered layout that inflates its tip binding and, while attached to a
 * window, collects the store's photo edit mode. Each mode is handed to ModeCollector, which
 * rewrites the tip visibility and the button text. All three constructors repeat the same inflate
 * and layout setup, so a change to one must be copied to the others. The collecting job starts on
 * attach and is cancelled on detach, and the host supplies the button's click handler.
 */
package us.renbenix.pat360.obverio.setting

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.photothumb.binding.ViewEmptyAlbumTipBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import us.renbenix.pat360.obverio.redux.CMStore

class EmptyAlbumTipView : LinearLayout {

    /**
     * Internal so ModeCollector can write the tip visibility and button text directly.
     */
    internal var binding: ViewEmptyAlbumTipBinding

    private var collectJob: Job? = null

    constructor(context: Context) : super(context) {
        binding = ViewEmptyAlbumTipBinding.inflate(LayoutInflater.from(getContext()), this)
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = ViewEmptyAlbumTipBinding.inflate(LayoutInflater.from(getContext()), this)
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        binding = ViewEmptyAlbumTipBinding.inflate(LayoutInflater.from(getContext()), this)
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val lifecycleOwner = findViewTreeLifecycleOwner()
        // Collection runs in the owner's scope while this view is attached and is cancelled on
        // detach.
        collectJob?.cancel()
        // If no lifecycle owner is found, collectJob becomes null and the tip keeps the text it
        // was inflated with.
        collectJob = lifecycleOwner?.lifecycleScope?.launch {
            //read store first
            val store = CMStore.currentScope().persistence.photoEditModeState
            store.collectBo(ModeCollector(this@EmptyAlbumTipView))
        }
    }

    override fun onDetachedFromWindow() {
        // Clearing the job lets the next attach start a fresh collection.
        collectJob?.cancel()
        collectJob = null
        super.onDetachedFromWindow()
    }

    /**
     * Replaces any listener set earlier on the import button.
     */
    fun setImportPhotosClickListener(l: View.OnClickListener) {
        binding.tvImportPhotos.setOnClickListener(l)
    }

}
