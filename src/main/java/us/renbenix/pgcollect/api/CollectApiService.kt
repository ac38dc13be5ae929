/*
 * Declares the collection endpoints: uploading a prebuilt request body of events and fetching
 * remote config. Each call returns a Flow of NetworkResponse. The BaseUrl annotation names a
 * default host with a test host as its backup.
 */
package us.renbenix.pgcollect.api

import kotlinx.coroutines.flow.Flow
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import us.renbenix.pgcollect.config.Config
import us.renbenix.pgcollect.config.NetworkResponse
import us.renbenix.pgnetwork.interceptor.baseurl.BaseUrl

@BaseUrl(
    defaultUrl = CollectApiService.DEFAULT_URL,
    backupUrls = [CollectApiService.TEST_URL]
)
interface CollectApiService {
    @POST("/v1/api/upload")
    fun uploadEvents(@Body bodyBytes: RequestBody): Flow<NetworkResponse<String>>

    @GET("/v1/api/configs")
    fun fetchConfigs(): Flow<NetworkResponse<Config>>

    companion object {
        const val DEFAULT_URL = "https://collect.analytics.example/"
        const val TEST_URL = "https://collect-test.analytics.example/"
    }
}
