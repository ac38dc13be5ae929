/*
 * Builds download URLs for a restore item by joining a host domain from OssHostRepository with the
 * item's eTag.
 */
package app.model

import us.renbenix.pat360.obverio.lib.api.OssHostRepository

data class CMRestoreItemBo(
    val date: String,
    val eTag: String
) {

    /**
     * Null when no primary domain is available; otherwise "<domain>/<eTag>".
     */
    suspend fun resolvePrimaryUrl(): String? {
        return OssHostRepository.fetchOss()?.primaryDomain?.let {
            "${OssHostRepository.fetchOss()?.primaryDomain}/$eTag"
        }
    }

    suspend fun resolveFailoverUrl(): String? {
        return OssHostRepository.fetchOss()?.failoverDomain?.let { "${OssHostRepository.fetchOss()?.failoverDomain}/$eTag" }
    }

}
