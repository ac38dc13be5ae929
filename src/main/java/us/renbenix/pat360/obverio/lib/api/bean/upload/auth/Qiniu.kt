/*
 * Immutable Qiniu upload details: expire value, token, url and a nullable scopeKey.
 */
package us.renbenix.pat360.obverio.lib.api.bean.upload.auth

data class Qiniu(val expire: Long, val scopeKey: String?, val token: String, val url: String)
