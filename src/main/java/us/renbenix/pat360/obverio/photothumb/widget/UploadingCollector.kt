/*
 * Drives the FTP uploading icon from upload-state booleans. The job returned for hiding the icon
 * is kept in a shared ObjectRef.
 */
package us.renbenix.pat360.obverio.photothumb.widget

import android.view.View

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector

class UploadingCollector(
    private val job: Ref.ObjectRef<Job?>,
    private val fragment: CMInfoStatusFragment
) :
    FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        emitUploading(value)
    }

    suspend fun emitUploading(uploading: Boolean) {
        if (uploading.not()) {
            // When uploading stops, the Job from startHideUploadIcon is stored so that a later
            // upload can cancel it.
            job.element = CMInfoStatusFragment.startHideUploadIcon(fragment)
        } else {
            // Cancelling first keeps a pending hide from hiding the icon again during a new
            // upload.
            job.element?.cancel()
            fragment.binding.ivFtpUploading.visibility = View.VISIBLE
        }
    }
}
