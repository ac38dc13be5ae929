/*
 * Shows a pop-up with three upload-filter choices (NOPE, DONE, ALL), highlights the filter it was
 * created with, and keeps each choice's photo count current from a flow. Tapping a choice passes
 * that filter to the stored callback and then calls c1 on the parent fragment manager. Instances
 * come from FilterFactory, which sets the callback and initial filter as fields before the view is
 * built, so initView can read them.
 */
package us.renbenix.pat360.obverio.photoselector

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View

import androidx.lifecycle.lifecycleScope

import popbinding.SelectorPopBinding

import us.renbenix.pat360.apppagezfw.mvvm.FWFragment
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.photo.CMActionShowPhoto
import us.renbenix.pat360.obverio.redux.state.workspace.CMStatePhotoCountGroupByUpload

import viewext.applyNavigationBarMargin

import viewmodel.CMSelectorPopViewModel

class CMSelectorPopDialogFragment :
    FWFragment<CMSelectorPopViewModel, SelectorPopBinding>() {

    /**
     * Inflated into fragmentContainer without attaching; being lazy, every createViewBinding call
     * returns this same instance.
     */
    private val binding by lazy {
        SelectorPopBinding.inflate(layoutInflater, fragmentContainer, false)
    }

    override fun createViewBinding(): SelectorPopBinding = binding
    /**
     * Set only by FilterFactory.create; when null, the else branch below leaves no choice
     * highlighted.
     */
    private var uploadFilter: CMActionShowPhoto.UploadFilter? = null
    /**
     * May be null, in which case a tap only runs c1 and reports nothing.
     */
    private var onFilterSelected: ((CMActionShowPhoto.UploadFilter) -> Unit)? = null

    @SuppressLint("LongLogTag")
    override fun initView(vm: CMSelectorPopViewModel, vb: SelectorPopBinding) {
        vb.cancel.applyNavigationBarMargin(this)
        when (uploadFilter) {
            CMActionShowPhoto.UploadFilter.NOPE -> {
                vb.nope.isSelected = true
            }

            CMActionShowPhoto.UploadFilter.DONE -> {
                vb.done.isSelected = true
            }

            CMActionShowPhoto.UploadFilter.ALL -> {
                vb.all.isSelected = true
            }

            else -> {}
        }

        // Counts are computed for the photo selector's current album and session user; each
        // emission rewrites all three labels.
        lifecycleScope.d {
            CMStatePhotoCountGroupByUpload(
                CMStore.photoSelector().album(),
                CMStore.photoSelector().session().user(),
                lifecycleScope,
                true,
            ).countFlow().collect {
                "combine() called with: voResult = ${it.getOrNull()}}"
                // A failed result skips that emission, so the labels keep their previous counts.
                val result = it.getOrNull() ?: return@collect
                vb.nope.text = result.nopeCount()
                vb.done.text = result.doneCount()
                vb.all.text = result.allCount()
            }
        }
        vb.done.setOnClickListener {
            onDoneClicked(it)
        }
        vb.nope.setOnClickListener {
            onNopeClicked(it)
        }
        vb.all.setOnClickListener {
            onAllClicked(it)
        }
    }

    /**
     * The callback runs before c1, so the caller receives the choice first.
     */
    private fun onDoneClicked(view: View) {
        onFilterSelected?.invoke(CMActionShowPhoto.UploadFilter.DONE)
        parentFragmentManager.c1()
    }


    private fun onNopeClicked(view: View) {
        onFilterSelected?.invoke(CMActionShowPhoto.UploadFilter.NOPE)
        parentFragmentManager.c1()
    }


    private fun onAllClicked(view: View) {
        onFilterSelected?.invoke(CMActionShowPhoto.UploadFilter.ALL)
        parentFragmentManager.c1()
    }

    /**
     * Set onFilterSelected before calling create: the callback is copied into the fragment at
     * creation, so changing it later does not affect fragments already made.
     */
    class FilterFactory {
        var onFilterSelected: ((CMActionShowPhoto.UploadFilter) -> Unit)? = null
        fun create(uploadFilter: CMActionShowPhoto.UploadFilter): CMSelectorPopDialogFragment {

            return CMSelectorPopDialogFragment().apply {
                this.onFilterSelected = this@FilterFactory.onFilterSelected
                this.uploadFilter = uploadFilter
                // Filter and callback live in fields, not in this Bundle, which stays empty.
                arguments = Bundle()
            }
        }

    }

}
