/*
 * Keeps the OSS host result in memory for the lifetime of the process.
 */
package us.renbenix.pat360.obverio.lib.api

import us.renbenix.pat360.obverio.lib.api.bean.CMOSS

/**
 * 获取oss地址
 */

object OssHostRepository {
    private var cachedOss: CMOSS? = null

    suspend fun fetchOss(): CMOSS? {
        // A null result leaves the cache empty, so the next call requests it again.
        if (cachedOss == null) {
            val response = CMApi.api.getOSSHost()
            cachedOss = response.awaitLogged()
        }
        return cachedOss
    }

}
