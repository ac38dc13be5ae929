/*
 * The states an upload reports: idle, percentage, complete, or failure with a message.
 */
package upload4

sealed class UploadProgress {
  object Idle : UploadProgress()
  data class Progress(val percentage: Int) : UploadProgress()
  object Complete : UploadProgress()
  data class Failure(val detailErrorMessage: String) : UploadProgress()
}
