package urlstrategy

import us.renbenix.pgnetwork.interceptor.baseurl.BackupUrlsStrategy

/**
 * The strategy BaseUrlInterceptor starts with: no backup is chosen, so each method keeps its
 * annotation's defaultUrl.
 */
class DefaultUrlStrategy : BackupUrlsStrategy {
    override fun select(defaultUrl: String): Int = BackupUrlsStrategy.DEFAULT_URL_INDEX
}
