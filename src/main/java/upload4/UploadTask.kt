/*
 * Exposes an uploader's progress as a flow, typed by its request kind.
 */
package upload4

import kotlinx.coroutines.flow.Flow
import uploadrequest.UploadRequest

interface UploadTask<out T : UploadRequest> {
  fun progressFlow(): Flow<UploadProgress>
}
