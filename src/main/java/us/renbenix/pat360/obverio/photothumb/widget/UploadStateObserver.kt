/*
 * Collects the FTP upload-state flow with an UploadingCollector, passing on the shared job
 * reference that the collector reads and replaces.
 */
package us.renbenix.pat360.obverio.photothumb.widget

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Job

import us.renbenix.lib.ptp.api.imp.FtpManager

class UploadStateObserver(
    private val job: Ref.ObjectRef<Job?>,
    private val fragment: CMInfoStatusFragment
) {
    suspend fun observeUploadState() {
        FtpManager.uploadState
            .collect(UploadingCollector(job, fragment))
    }

}
