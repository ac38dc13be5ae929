package us.renbenix.following_shot.network

import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import rx.Observable
import us.renbenix.following_shot.network.response.BatchFagResponse
import us.renbenix.following_shot.network.response.LoginResponse
import us.renbenix.following_shot.network.response.OderUpdateResponse
import us.renbenix.following_shot.network.response.OrderListResponse
import us.renbenix.following_shot.network.response.PgBaseResponse
import us.renbenix.following_shot.network.response.PhotoEntityResponse
import us.renbenix.pat360.obverio.lib.api.CMApi
import java.util.concurrent.TimeUnit

/**
 * The follow-shoot screens' HTTP API. It talks to the same server as CMApi (its host, or the release host when none
 * is set) through Retrofit with RxJava 1 observables.
 */
object FSApi {
    /** Server statuses the upload paths tell apart; 200 is the one success NetworkSubscriber knows. */
    const val STATUS_NONE = 0
    const val STATUS_OK = 200
    const val STATUS_ERROR = -1
    const val STATUS_TIME_OUT = -2
    const val STATUS_ORDER_OVER = 10019

    interface FSService {
        @FormUrlEncoded
        @POST("client/user/send-codes")
        fun sendCode(@Field("mobile") mobile: String): Observable<PgBaseResponse>

        @FormUrlEncoded
        @POST("client/user/login")
        fun login(@Field("mobile") mobile: String, @Field("code") code: String): Observable<LoginResponse>

        @FormUrlEncoded
        @POST("client/order/list")
        fun listOrder(@Field("uid") uid: String): Observable<OrderListResponse>

        @FormUrlEncoded
        @POST("client/order/update")
        fun orderUpdate(@Field("uid") uid: String, @Field("orderId") orderId: String,
                        @Field("status") status: String): Observable<OderUpdateResponse>

        @FormUrlEncoded
        @POST("client/order/applet-code")
        fun appletCreate(@Field("orderId") orderId: String): Observable<ResponseBody>

        @FormUrlEncoded
        @POST("client/photo/get-photos")
        fun GetPhotosByOrderId(@Field("orderId") orderId: String, @Field("page") page: String): Observable<PhotoEntityResponse>

        @FormUrlEncoded
        @POST("client/photo/get-photos")
        fun listAllPhoto(@Field("orderId") orderId: String): Observable<PhotoEntityResponse>

        @FormUrlEncoded
        @POST("client/photo/upload-auth")
        fun getPhotoUploadAuth(@Field("eTag") eTag: String): Observable<ResponseBody>

        @FormUrlEncoded
        @POST("applet/photo/delete")
        fun deletePhotos(@Field("eTags") eTags: String, @Field("orderId") orderId: String): Observable<PgBaseResponse>

        @FormUrlEncoded
        @POST("client/tag/update-tags")
        fun batchFag(@Field("eTags") eTags: String, @Field("tagId") tagId: String,
                     @Field("orderId") orderId: String): Observable<BatchFagResponse>
    }

    private var service: Pair<String, FSService>? = null

    /** The service on CMApi's current host; made again when the host changes (CMApi.changeHost). */
    @JvmStatic
    val mService: FSService
        @Synchronized get() {
            val host = CMApi.getHost() ?: CMApi.getHOST_RELEASE()
            return service?.takeIf { it.first == host }?.second ?: Retrofit.Builder()
                .client(OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).build())
                .baseUrl(host)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(FSService::class.java)
                .also { service = host to it }
        }
}
