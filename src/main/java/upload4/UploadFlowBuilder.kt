/*
 * Declares a builder that gathers upload tasks into one progress flow.
 */
package upload4

import kotlinx.coroutines.flow.Flow
import uploadrequest.UploadRequest

interface UploadFlowBuilder {

  fun add(upload: UploadTask<UploadRequest>): UploadFlowBuilder

  fun build(): Flow<UploadProgress>

}
