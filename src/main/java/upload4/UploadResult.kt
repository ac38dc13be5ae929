/*
 * Pairs an upload's auth key with the last progress state it reached.
 */
package upload4

data class UploadResult(
  val uploadKey: String,
  val uploadProgress: UploadProgress,
)
