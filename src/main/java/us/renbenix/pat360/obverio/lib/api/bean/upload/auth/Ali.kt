/*
 * Immutable holder for an access key pair, security token with its unparsed expiration string, and
 * the bucket, region and endpoint.
 */
package us.renbenix.pat360.obverio.lib.api.bean.upload.auth

data class Ali(val accessKeyId: String,
               val accessKeySecret: String,
               val securityToken: String,
               val expiration: String,
               val bucket: String,
               val region: String,
               val endpoint: String)
