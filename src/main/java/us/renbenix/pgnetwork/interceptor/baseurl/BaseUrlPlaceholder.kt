/*
 * Holds the fixed HttpUrl the resolver returns when no BaseUrl annotation applies.
 */
package us.renbenix.pgnetwork.interceptor.baseurl

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * 固定的占位url
 *
 */
class BaseUrlPlaceholder {
    companion object {
        /**
         * 占位url
         */
        val instance: HttpUrl = "https://test.camera360.com".toHttpUrl()
    }
}
