/*
 * Shows a bottom bar whose recall and upload labels follow the current album mode from the store.
 * Collection starts when the view attaches to a window that has a lifecycle owner, and it is
 * cancelled on detach. The job is held in collectJob, so each attach replaces the previous
 * collector. Layout previews skip collection entirely.
 */
package us.renbenix.pat360.obverio.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.photothumb.binding.PhotoThumbSelectBottomBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.bo.CMAlbumMode
import app.android.AndroidExtensions.setVisibleOrGone

class CMPhotoThumbSelectBottomWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Inflated with this view as the parent, so the bar's views live inside this LinearLayout and
     * are reached through vb.
     */
    val vb = PhotoThumbSelectBottomBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Holds the running collector. It is null before the first attach, after a detach, or when no
     * lifecycle owner was found.
     */
    private var collectJob: Job? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // In a layout preview nothing is collected, so the labels keep their inflated visibility.
        if (!isInEditMode) {
            // There is no lifecycle owner, so nothing is collected. Collection lasts until this
            // view detaches or the owner's lifecycle ends.
            collectJob?.cancel()
            collectJob = findViewTreeLifecycleOwner()
                ?.lifecycleScope
                ?.launch {
                    // The inner launch is a child of collectJob, so cancelling that job also stops
                    // this collector.
                    launch {
                        // Recall is only offered for modes that include uploaded photos
                        CMStore.currentScope().albumMode.collectBo {
                            // uploadTv is made visible in every branch and only recallTv changes.
                            // For example, UPLOADED shows both labels while UPLOAD_NOPE hides
                            // recall.
                            when (it) {
                                CMAlbumMode.ALL_PHOTO  -> {
                                    vb.uploadTv.setVisibleOrGone(true)
                                    vb.recallTv.setVisibleOrGone(true)
                                }
                                CMAlbumMode.UPLOADED   -> {
                                    vb.recallTv.setVisibleOrGone(true)
                                    vb.uploadTv.setVisibleOrGone(true)
                                }
                                CMAlbumMode.UPLOAD_NOPE               -> {
                                    vb.recallTv.setVisibleOrGone(false)
                                    vb.uploadTv.setVisibleOrGone(true)
                                }
                                else                   -> {
                                    vb.recallTv.setVisibleOrGone(false)
                                    vb.uploadTv.setVisibleOrGone(true)
                                }
                            }
                        }
                    }

                }
        }
    }

    override fun onDetachedFromWindow() {
        // Cancelling before super detaches stops updates to views that are leaving the window.
        collectJob?.cancel()
        collectJob = null
        super.onDetachedFromWindow()
    }
}
