/*
 * Declares how a backup base URL index is picked, with -1 meaning the default.
 */
package us.renbenix.pgnetwork.interceptor.baseurl

/**
 * 选择后援urls的策略
 *
 */
interface BackupUrlsStrategy {

    fun select(defaultUrl: String): Int

    companion object {
        /**
         * 默认url：[BaseUrl.defaultUrl]
         */
        const val DEFAULT_URL_INDEX = -1
    }
}
