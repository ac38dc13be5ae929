/*
 * Upload authorization result where only uploadKey is required; exists defaults to false and every
 * other field to null, so Qiniu or Ali details may both be absent.
 */
package us.renbenix.pat360.obverio.lib.api.bean.upload.auth

data class CMUploadAuthResponseEntity(val existPhotoId: Long? = null,
                                      val exists: Boolean = false,
                                      val existKey: String? = null,
                                      val qiniu: Qiniu? = null,
                                      val ali: Ali? = null,
                                      val uploadKey: String)
