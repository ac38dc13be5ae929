/*
 * Builds and holds the one Retrofit service the app uses to call its server, and declares that
 * service's endpoints. The companion creates the service lazily on the first getApi (or api) call.
 * It uses getDefaultBuilder's OkHttp client and a base host: the host from cm.api.host or
 * changeHost if one is set, otherwise the release host, because debug is false. changeHost and
 * updateHost rebuild the service under the same companion lock that getApi takes, so later getApi
 * calls get the new host while callers still holding the old service keep using it. Each endpoint
 * returns a suspend result, a Flow of Response or an RxJava Observable, and initApi registers an
 * adapter for the last two kinds.
 */
package us.renbenix.pat360.obverio.lib.api

import androidx.annotation.Keep

import com.valravia.utilnetwork.LibBaseResponse

import java.util.concurrent.TimeUnit

import ops.ImportablePhoto
import ops.OpsActivityDetail

import kotlinx.coroutines.flow.Flow

import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor

import io.reactivex.Observable
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.basemodule.app.CMPref
import us.renbenix.pat360.basemodule.bean.CMAIToning
import us.renbenix.pat360.basemodule.bean.CMBugBitmap
import us.renbenix.pat360.basemodule.bean.CMBugLogData
import us.renbenix.pat360.basemodule.bean.CMDutySheet
import us.renbenix.pat360.obverio.lib.api.bean.AIFixMinFaceRateResponse
import us.renbenix.pat360.obverio.lib.api.bean.AIRecConfigBean
import us.renbenix.pat360.obverio.lib.api.bean.AuthEntity
import us.renbenix.pat360.obverio.lib.api.bean.BannerListData
import us.renbenix.pat360.obverio.lib.api.bean.BugLogPhotoEntity
import us.renbenix.pat360.obverio.lib.api.bean.CMDynamicConfigDto
import us.renbenix.pat360.obverio.lib.api.bean.CMFTPUserGuideDto
import us.renbenix.pat360.obverio.lib.api.bean.CMGoodsTipsData
import us.renbenix.pat360.obverio.lib.api.bean.CMInfoList
import us.renbenix.pat360.obverio.lib.api.bean.CMMoveTag
import us.renbenix.pat360.obverio.lib.api.bean.CMOSS
import us.renbenix.pat360.obverio.lib.api.bean.CreateOrder
import us.renbenix.pat360.obverio.lib.api.bean.DemoTabList
import us.renbenix.pat360.obverio.lib.api.bean.DemoTabOrderList
import us.renbenix.pat360.obverio.lib.api.bean.ExtensionInfo
import us.renbenix.pat360.obverio.lib.api.bean.LogInData
import us.renbenix.pat360.obverio.lib.api.bean.MineInfo
import us.renbenix.pat360.obverio.lib.api.bean.NewsData
import us.renbenix.pat360.obverio.lib.api.bean.OrderPhotoAndTagList
import us.renbenix.pat360.obverio.lib.api.bean.OrderResponse
import us.renbenix.pat360.obverio.lib.api.bean.PhotoEditProgressResponse
import us.renbenix.pat360.obverio.lib.api.bean.OrderFix
import us.renbenix.pat360.obverio.lib.api.bean.OrderFixCount
import us.renbenix.pat360.obverio.lib.api.bean.OrderPayCheck
import us.renbenix.pat360.obverio.lib.api.bean.RetoucherBackBean
import us.renbenix.pat360.obverio.lib.api.bean.SearchAlbumResultDto
import us.renbenix.pat360.obverio.lib.api.bean.SendCodeData
import us.renbenix.pat360.obverio.lib.api.bean.photoedit.ThumbPhotoEditPermissionData
import us.renbenix.pat360.obverio.lib.api.bean.photoedit.ThumbRetoucherOriginalDataList
import us.renbenix.pat360.obverio.lib.api.bean.upload.auth.CMUploadAuthResponseEntity
import us.renbenix.pat360.obverio.lib.api.bean.upload.photographer.CMPhotoUploadRequest
import us.renbenix.pat360.obverio.lib.api.bean.upload.photographer.CMPhotoUploadResponse
import us.renbenix.pat360.obverio.lib.api.bean.upload.photographer.CMReplaceUploadResponse
import us.renbenix.pat360.obverio.lib.api.bean.upload.retoucher.CMGalleryOriginalPhotoResponse
import us.renbenix.pat360.obverio.lib.api.bean.upload.retoucher.CMRetoucherBackendPhotosResponse
import us.renbenix.pat360.obverio.lib.api.dto.CMFilterRestoreDto
import us.renbenix.pat360.obverio.lib.api.dto.aigc.AigcMaterialDetailListDto
import us.renbenix.pat360.obverio.lib.api.dto.aigc.AigcPlacementListDto
import us.renbenix.pat360.obverio.lib.api.dto.aigc.AigcTaskListDto
import us.renbenix.pat360.obverio.lib.api.dto.aigc.AigcUploadCredentialDto
import us.renbenix.pat360.obverio.lib.api.dto.aigc.AigcUsageDto
import us.renbenix.pat360.obverio.lib.api.dto.aigc.CreateAigcTaskRequest
import us.renbenix.pat360.obverio.lib.api.dto.aigc.CreateAigcTaskResponseDto
import us.renbenix.pat360.obverio.lib.api.dto.SdkAlyRSA2
import us.renbenix.pat360.obverio.lib.api.dto.SdkWX
import us.renbenix.pat360.obverio.lib.api.dto.V2PayCreateResp
import us.renbenix.pat360.obverio.lib.api.bean.PrePayWx
import us.renbenix.pat360.obverio.lib.api.bean.PrePay
import us.renbenix.pat360.obverio.lib.api.bean.GoodsList
import us.renbenix.pat360.obverio.lib.api.bean.CreditGoodsList
import us.renbenix.pat360.obverio.lib.api.bean.CreditFuncData
import us.renbenix.pat360.obverio.lib.api.bean.InviteData
import us.renbenix.pat360.obverio.lib.api.bean.PayRecordData
import us.renbenix.pat360.obverio.lib.api.bean.PointsData
import us.renbenix.pat360.obverio.lib.api.bean.Price
import us.renbenix.pat360.obverio.lib.api.bean.ShareInfo
import us.renbenix.pat360.obverio.lib.api.bean.UserPoints
import us.renbenix.pat360.obverio.lib.api.bean.YqRecordData
import us.renbenix.pat360.basemodule.bean.CMVipData
import us.renbenix.pat360.obverio.lib.api.dto.album.CMAlbumDetailResponse
import us.renbenix.pat360.obverio.lib.api.dto.album.CMAlbumInfoDto
import us.renbenix.pat360.obverio.lib.api.dto.statistics.CameraStatisReq
import us.renbenix.pat360.obverio.lib.api.dto.user.AlbumUserDto
import us.renbenix.pat360.obverio.lib.api.intercptor.CMTokenInterceptor
import us.renbenix.pgnetwork.calladapter.flow.FlowCallAdapterFactory

/**
 * 相机API
 */
class CMApi {

    /**
     * 网络环境
     */
    enum class NetEnvironment(val descName: String) { DEV("DEV"), RELEASE("RELEASE"), QA("QA") }

    /**
     * Process-wide state. The service and host fields are both volatile, and after start they
     * change only inside synchronized(this@Companion), the same lock getApi takes when it builds
     * the first service.
     */
    companion object {

        /**
         * Base URL of one of the two built-in environments. It ends in a slash, which Retrofit's
         * baseUrl requires. updateHost compares the current host to this exact string to decide
         * whether the host is a default it may replace, so changing this value also changes what
         * updateHost treats as a default.
         */
        private const val qaHost = "https://www-qa.photoapi.example/"

        /**
         * The host getApi uses when no host is set, because debug is fixed to false. updateHost
         * also selects it whenever CMPref.isDebug() returns false.
         */
        private const val releaseHost = "https://www.photoapi.example/"

        /** The page listing the cameras the app supports (the guide's support table). */
        const val EQUIPMENT = "https://y.app.example/jonyh5/pages/equipment.html"

        /** The main screen's guide pages (first steps, camera connection, questions), on the same web host. */
        const val useFirstKnow = "https://y.app.example/jonyh5/pages/firstKnow.html"
        const val cameraConnect = "https://y.app.example/jonyh5/pages/cameraConnect.html"
        const val qa = "https://y.app.example/jonyh5/pages/qa.html"

        /** An order's web album page on the same web host; callers append its query ("orderId=..."). */
        const val H5_HOST = "https://y.app.example/jonyh5/pages/album.html?"

        /**
         * Fixed to false. As a result, the HttpLoggingInterceptor block in getDefaultBuilder is
         * skipped, and getApi picks the release host over QA whenever getHost() is null.
         */
        private val debug = false

        /**
         * Volatile so that the unlocked null check in getApi sees a service fully built by another
         * thread. The field is only ever replaced, by getApi's first build or by changeHost, and
         * is never set back to null.
         */
        @Volatile
        private var service: CMApiService? = null

        /**
         * The shared service, as getApi returns it.
         */
        val api: CMApiService
            /**
             * JvmName is needed because the default getter name, getApi, would clash on the JVM
             * with the getApi() function below. Java callers write api() instead, and both forms
             * return the same instance.
             */
            @JvmName("api") get() = getApi()

        /**
         * Read without a lock by getHost. Volatile makes a value set by changeHost visible to
         * other threads. Starts from the system property cm.api.host when it is set, so a run can
         * point the app at another server; otherwise null.
         */
        @Volatile
        private var host: String? = System.getProperty("cm.api.host")

        private fun logBody(message: String) {
            message.split("&").run {
                if (size > 1) {
                }
            }
        }

        /**
         * Returns a new, unbuilt OkHttp builder on each call, so every service rebuild gets fresh
         * interceptor instances. OkHttp runs application interceptors in the order they were
         * added: HeaderInterceptor, ParamInterceptor, CMTokenInterceptor, the body logger when
         * debug is true, and HostLogInterceptor last. A later interceptor therefore sees the
         * request as the earlier ones left it. The function is internal, so other code in the
         * module can start its own client from the same setup.
         */
        internal fun getDefaultBuilder(): OkHttpClient.Builder {

            // The common parameters are computed from FwApp.sApp right here, once per
            // getDefaultBuilder call, not once per request. Anything they depend on is read again
            // only when the service is rebuilt. retryOnConnectionFailure(false) makes a failed
            // connection reach the caller as an error instead of being retried silently, and a
            // connect attempt that takes longer than 10 seconds fails.
            val clientBuilder = OkHttpClient.Builder().addInterceptor(HeaderInterceptor())
                .addInterceptor(
                    ParamInterceptor.ParamInterceptorBuilder()
                        .addParams(CommonHeaderBuilder().buildCommonHeaders(FwApp.sApp))
                        .build()
                )
                .retryOnConnectionFailure(false)
                .connectTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(CMTokenInterceptor(FwApp.sApp))

            // Not reached while debug is false. When it runs, the logger is added after
            // CMTokenInterceptor, so it sees the request after the token interceptor has handled
            // it.
            if (debug) {
                val interceptor = HttpLoggingInterceptor {
                    logBody(it)
                }
                // let only scopes the interceptor. Level BODY logs the headers and bodies of both
                // requests and responses, and each line goes to logBody.
                interceptor.let {
                    it.level = HttpLoggingInterceptor.Level.BODY
                    clientBuilder.addInterceptor(it)
                }
            }

            // Added last among the application interceptors, so it logs each call's host once,
            // after every other interceptor has had the request.
            return clientBuilder.addInterceptor(HostLogInterceptor())
        }


        private fun initApi(
            builder: OkHttpClient.Builder = getDefaultBuilder(),
            host: String
        ): CMApiService = Retrofit.Builder()
            .client(builder.build())
            .baseUrl(host)
            .addCallAdapterFactory(FlowCallAdapterFactory.create(true))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(CMApiService::class.java)

        /**
         * A null argument is ignored, and both the stored host and the service stay as they are.
         * Otherwise the method stores the host and builds a new service on it under the companion
         * lock. For example, changeHost(getHOST_QA()) makes the next getApi call return a service
         * on the QA host. Services already handed out stay on their old host.
         */
        fun changeHost(host: String?) {
            host?.let { h ->
                synchronized(this@Companion) {
                    // this@Companion is needed to reach the field, because the parameter, also
                    // named host, shadows it. Writing the field here is what makes getHost and
                    // updateHost see the new value.
                    this@Companion.host = host
                    service = initApi(
                        builder = getDefaultBuilder(),
                        host = h
                    )
                }
            }
        }

        /**
         * Double-checked lazy creation. The first check skips the lock once a service exists. The
         * second check stops two threads that both saw null from building two services. The host
         * is getHost() when it is set, otherwise QA when debug is true and release when it is
         * false. With debug fixed to false, that means release.
         */
        fun getApi(): CMApiService {
            if (service == null) {
                synchronized(this) {
                    if (service == null) {
                        service = initApi(
                            getDefaultBuilder(), getHost() ?: if (debug) {
                                getHOST_QA()
                            } else {
                                getHOST_RELEASE()
                            }
                        )
                    }
                }
            }
            // Not null at this point, because every path above either found a service or assigned
            // one, and no code sets the field back to null.
            return service!!
        }

        /**
         * Builds the service on the host of the environment chosen on the "mine" page (CMPref.isDebug:
         * QA, else release), unless a host was given (cm.api.host or changeHost), which stays.
         */
        fun updateHost() {
            // Trace: with host null and CMPref.isDebug() true, this calls changeHost with QA.
            // Later, with isDebug false, host equals the QA string, so the method switches to
            // release. A host from cm.api.host or changeHost that matches neither default fails
            // all three tests and is left alone. getHost is read up to three times without the
            // lock, so a concurrent changeHost can change the value between reads.
            if (getHost() == null || getHost() == getHOST_QA() || getHost() == getHOST_RELEASE()) {
                changeHost(if (CMPref.isDebug()) getHOST_QA() else getHOST_RELEASE())
            }
        }

        /**
         * Exposed so that callers and updateHost compare against the same constant that the
         * service is built on.
         */
        fun getHOST_QA(): String {
            return qaHost
        }

        /**
         * The release counterpart of getHOST_QA. getApi's fallback and updateHost both use it.
         */
        fun getHOST_RELEASE(): String {
            return releaseHost
        }

        /**
         * Null until changeHost gets a non-null value (or cm.api.host is set); until then getApi
         * falls back to the debug-based default.
         */
        fun getHost(): String? {
            return host
        }
    }

    @Keep

    interface  CMApiService {

        /**
         * 相机统计上报
         */
        @POST("/api/v1/yipai/statis/cameras")
        @Keep
        suspend fun apiV1YiPaiStatisCameras(
            @Body cameraReq: CameraStatisReq
        ): CMBaseResponse<*>

        /**
         * A suspend method with a plain body type returns the parsed CMBaseResponse only for a 2xx
         * answer. A non-2xx status raises Retrofit's HttpException, and a network failure throws
         * from the call, so callers need to catch both.
         */
        @POST("applet/v2/notice/index")
        @Keep
        suspend fun newNotice(): CMBaseResponse<ExtensionInfo?>

        @FormUrlEncoded
        @POST("client/user/check-code")
        @Keep
        suspend fun checkCode(
            @Field("mobile") mobile: String/*手机号*/,
            @Field("code") code: String/*验证码*/
        ): CMBaseResponse<SendCodeData?>

        /**
         * Shares its path with changePwdWithToken further down, which sends token, pwd and
         * confirmPwd instead of mobile and code. Both password fields are sent as given, and this
         * method does not compare them.
         */
        @FormUrlEncoded
        @POST("client/user/change-pwd")
        @Keep
        suspend fun changePwdWithCode(
            @Field("mobile") mobile: String,/*手机号*/
            @Field("code") code: String,/*验证码*/
            @Field("pwd") pwd: String,/*密码*/
            @Field("confirmPwd") confirmPwd: String/*密码*/
        ): CMBaseResponse<SendCodeData?>

        /**
         * The Int type is sent as its decimal text. Neither type nor sendType has a set of allowed
         * values in this interface, so callers pass whatever the server expects.
         */
        @FormUrlEncoded
        @POST("client/user/send-codes")
        @Keep
        suspend fun sendCode(
            @Field("mobile") mobile: String/*手机号*/,
            @Field("type") type: Int,/*验证码类型*/
            @Field("sendType") sendType: String/*发送方式*/
        ): CMBaseResponse<SendCodeData?>

        /**
         * The leading "/" makes this resolve from the host root, whatever path the base URL has.
         * The data type is Any?, so callers can rely only on the wrapper's own fields.
         */
        @FormUrlEncoded
        @POST("/applet/user/sendCodes")
        @Keep
        suspend fun sendCodeNew(
            @Field("mobile") mobile: String/*手机号*/
        ): CMBaseResponse<Any?>

        /**
         * Logs in with mobile and code. loginWithPwd and unionLogin return the same LogInData
         * type.
         */
        @FormUrlEncoded
        @POST("client/user/login")
        @Keep
        suspend fun login(
            @Field("mobile") mobile: String/*手机号*/,
            @Field("code") code: String/*验证码*/
        ): CMBaseResponse<LogInData?>

        /**
         * registerPlatform defaults to "android". Kotlin default arguments work with the Retrofit
         * proxy because the default is filled in by the caller's generated call before the
         * interface method runs, so the field is always sent.
         */
        @FormUrlEncoded
        @POST("/applet/user/unionLogin")
        @Keep
        suspend fun unionLogin(
            @Field("mobile") mobile: String/*手机号*/,
            @Field("code") code: String/*验证码*/,
            @Field("registerPlatform") registerPlatform: String = "android"/*注册平台*/
        ): CMBaseResponse<LogInData?>

        /**
         * Same path family as login, but it sends a password instead of a code. The fields are
         * sent exactly as passed.
         */
        @FormUrlEncoded
        @POST("client/user/pwd-login")
        @Keep
        suspend fun loginWithPwd(
            @Field("mobile") mobile: String/*手机号*/,
            @Field("pwd") pwd: String/*密码*/
        ): CMBaseResponse<LogInData?>

        /**
         * Overloads the Observable register further down. Both use the same path but send
         * different fields (this one sends pos and demand, the other identity, city and source)
         * and return different kinds. Kotlin picks between them by the argument list.
         */
        @FormUrlEncoded
        @POST("client/user/register")
        @Keep
        suspend fun register(
            @Field("mobile") mobile: String/*手机号*/,
            @Field("code") code: String/*验证码*/,
            @Field("nickname") nickname: String/*昵称*/,
            @Field("chan") chan: String/*渠道*/,
            @Field("company") company: String/*工作室*/,
            @Field("pos") pos: String/*主打风格*/,
            @Field("address") address: String/*拍摄地*/,
            @Field("pwd") pwd: String/*密码*/,
            @Field("confirmPwd") confirmPwd: String/*密码*/,
            @Field("demand") demand: Int /*需求*/
        ): CMBaseResponse<LogInData?>

        /**
         * Unlike most later v2 endpoints, the token travels here as a form field next to the
         * account fields.
         */
        @FormUrlEncoded
        @POST("/applet/user/fill-info")
        @Keep
        suspend fun fillInfo(
            @Field("nickname") nickname: String/*昵称*/,
            @Field("pwd") pwd: String/*密码*/,
            @Field("confirmPwd") confirmPwd: String/*密码*/,
            @Field("token") token: String/*token*/
        ): CMBaseResponse<Any?>

        /**
         * Posts only the token. getUserInfo sends the same field to a different path and parses
         * the same LogInData type.
         */
        @FormUrlEncoded
        @POST("client/user/is-login")
        @Keep
        suspend fun isLogin(
            @Field("token") token: String/*token*/
        ): CMBaseResponse<LogInData?>

        /**
         * getMineUser posts the same token field to this same path but parses the answer as
         * MineInfo. Each method reads only the fields its own type declares.
         */
        @FormUrlEncoded
        @POST("client/user/get-user-info")
        @Keep
        suspend fun getUserInfo(
            @Field("token") token: String/*token*/
        ): CMBaseResponse<LogInData?>

        /** The phone and the USB ids of the camera it opened (status "1": opened), for the equipment list. */
        @FormUrlEncoded
        @POST("/client/equ/info")
        @Keep
        fun getEquInfo(
            @Field("uid") uid: String,
            @Field("model") model: String,
            @Field("brand") brand: String,
            @Field("productId") productId: String,
            @Field("vendorId") vendorId: String,
            @Field("status") status: String,
            @Field("token") token: String
        ): Observable<CMBaseResponse<Boolean>>

        /**
         * reportJson must already be serialized text. It travels as one form field, not as a JSON
         * body, so Gson plays no part in encoding it.
         */
        @FormUrlEncoded
        @POST("/client/report/info")
        @Keep
        suspend fun clientReportInfo(
            @Field("reportJson") reportJson: String/*上报内容*/
        ): CMBaseResponse<Any?>

        /**
         * A page of news. page and pageSize go out as decimal text, and the first page number is
         * whatever the server expects.
         */
        @FormUrlEncoded
        @POST("/applet/v2/news-user/list")
        @Keep
        suspend fun newsUserList(
            @Field("token") token: String/*用户token*/,
            @Field("page") page: Int,/*页数*/
            @Field("pageSize") pageSize: Int /*每个大小*/
        ): CMBaseResponse<NewsData?>

        /**
         * The banner kind is chosen by type. Any value the server accepts is passed through
         * unchecked.
         */
        @FormUrlEncoded
        @POST("/client/ad/get-list")
        @Keep
        suspend fun getBannerList(
            @Field("type") type: Int,
            @Field("token") token: String/*token*/
        ): CMBaseResponse<BannerListData?>

        /**
         * The data type is declared non-null, but Gson sets fields by reflection and skips
         * Kotlin's null checks. A response without data therefore still parses, leaving the field
         * null.
         */
        @FormUrlEncoded
        @POST("applet/order/create")
        @Keep
        suspend fun createOrder(
            @Field("token") token: String/*token*/,
            @Field("type") type: Int,/*相册类型*/
            @Field("title") title: String/*标题*/
        ): CMBaseResponse<CreateOrder>

        /**
         * Every field is a required parameter, so a caller changing only the title still has to
         * supply values for subtitle, end time, type and place.
         */
        @FormUrlEncoded
        @POST("applet/order/revise")
        @Keep
        suspend fun orderRevise(
            @Field("token") token: String/*token*/,
            @Field("orderId") orderId: String,/*相册id*/
            @Field("title") title: String,/*标题*/
            @Field("subtitle") subtitle: String,/*副标题*/
            @Field("endTime") endTime: String,/*结束时间*/
            @Field("type") type: Int,/*拍摄类型*/
            @Field("place") place: String/*拍摄地*/
        ): CMBaseResponse<Boolean>

        /**
         * Takes the order id and token, and answers with a Boolean in the wrapper.
         */
        @FormUrlEncoded
        @POST("/applet/v2/order/renew")
        @Keep
        suspend fun renew(
            @Field("token") token: String/*token*/,
            @Field("orderId") orderId: String/*相册id*/
        ): CMBaseResponse<Boolean>

        /**
         * keyword and status are non-null Strings, so an empty filter goes out as an empty field
         * (for example keyword=) rather than being left out.
         */
        @FormUrlEncoded
        @POST("/applet/order/pageList")
        @Keep
        suspend fun searchAlbum(
            @Field("token") token: String/*token*/,
            @Field("page") page: Int,/*页数*/
            @Field("limit") limit: Int,/*每页个数*/
            @Field("keyword") keyword: String,/*关键字*/
            @Field("status") status: String/*相册状态*/
        ): CMBaseResponse<SearchAlbumResultDto>

        /**
         * All of the etags go in the single eTags string. This method does not join them, so the
         * separator is up to the caller.
         */
        @FormUrlEncoded
        @POST("applet/photo/delete")
        @Keep
        suspend fun deletePhotos(
            @Field("eTags") etag: String/*照片etag*/,
            @Field("orderId") orderId: String/*相册id*/,
            @Field("token") token: String/*token*/
        ): CMBaseResponse<Boolean>

        /**
         * The suspend counterpart to getAlbumDetail. It uses a different path with a token field
         * and parses CMAlbumInfoDto.
         */
        @FormUrlEncoded
        @POST("/applet/order/detail")
        @Keep
        suspend fun fetchAlbumInfo(
            @Field("token") token: String/*token*/,
            @Field("orderId") orderId: String/*相册id*/
        ): CMBaseResponse<CMAlbumInfoDto?>

        /**
         * Returns a Flow of Response, whose wrapper keeps the HTTP status and error body for
         * non-2xx answers. What the Flow emits on a network error is decided by
         * FlowCallAdapterFactory. No token field is sent.
         */
        @FormUrlEncoded
        @POST("applet/v2/order/detail")
        @Keep
        fun getAlbumDetail(
            @Field("orderId") orderId: String/*相册id*/
        ): Flow<Response<LibBaseResponse<CMAlbumDetailResponse>>>

        /**
         * A GET with no parameters, because the configuration key is part of the path itself.
         */
        @GET("/api/v1/json-config-show/aiFixMinFaceRate")
        fun getAIFixMinFaceRate(): Flow<Response<LibBaseResponse<AIFixMinFaceRateResponse?>>>

        @FormUrlEncoded
        @POST("client/photo/get-photos")
        @Keep
        suspend fun listAllPhotoAndTag(
            @Field("orderId") oid: String/*相册id*/,
            @Field("token") token: String/*token*/
        ): CMBaseResponse<OrderPhotoAndTagList>

        /**
         * Kotlin warns at every call. photoMoveTagNew performs the same move as a PATCH with a
         * JSON body instead of form fields.
         */
        @Deprecated("请使用photoMoveTagNew")
        @FormUrlEncoded
        @POST("client/tag/update-tags")
        @Keep
        suspend fun photoMoveTag(
            @Field("eTags") etag: String/*照片etag*/,
            @Field("tagId") tagId: String/*tagId*/,
            @Field("orderId") orderId: String/*相册id*/,
            @Field("token") token: String/*token*/
        ): CMBaseResponse<SendCodeData>

        /**
         * The order id goes in the URL path, and Gson serializes CMMoveTag into the JSON body. No
         * form fields are involved.
         */
        @PATCH("/api/v1/yipai/order/{orderId}/album/photos/batchMoveTag")
        @Keep
        fun photoMoveTagNew(
            @Path("orderId") orderId: String/*相册id*/,
            @Body request: CMMoveTag,
        ): Flow<Response<LibBaseResponse<Any?>>>

        /**
         * tagId and uploadChannel have defaults but come before required parameters. To use those
         * defaults, callers must pass remotePhotoId and token as named arguments. The photo id
         * goes out under the field name photoId.
         */
        @FormUrlEncoded
        @POST("client/photo/upload-auth")
        @Keep
        suspend fun getPhotoUploadAuth(
            @Field("orderId") orderId: String/*相册id*/,
            @Field("eTag") eTag: String/*照片eTag*/,
            @Field("tagId") tagId: String = ""/*tagId*/,
            @Field("uploadChannel") uploadChannel: String = "android"/*上传通道*/,
            @Field("photoId") remotePhotoId: String,/*photoId*/
            @Field("token") token: String/*token*/
        ): CMBaseResponse<AuthEntity?>

        /**
         * POSTs a JSON CMPhotoUploadRequest under the order's retoucher path.
         * replaceUploadToJpgBack sends the same body type with PUT to one photo.
         */
        @POST("/api/v1/yipai/order/{orderId}/retoucher/uploads")
        fun uploadToBackend(
            @Path("orderId") orderId: String/*相册id*/,
            @Body requestEntity: CMPhotoUploadRequest,
        ): Flow<Response<LibBaseResponse<CMPhotoUploadResponse?>>>

        /**
         * photoId is a Long, and Retrofit puts its toString into the path, so 42 becomes
         * /photos/42.
         */
        @PUT("/api/v1/yipai/order/{orderId}/retoucher/photos/{photoId}")
        fun replaceUploadToJpgBack(
            @Path("orderId") orderId: String/*相册id*/,
            @Path("photoId") remotePhotoId: Long/*photoId*/,
            @Body requestEntity: CMPhotoUploadRequest,
        ): Flow<Response<LibBaseResponse<CMReplaceUploadResponse?>>>

        /**
         * The album counterpart of uploadToBackend. It has the same request and response types but
         * uses the album photos path.
         */
        @POST("/api/v1/yipai/order/{orderId}/album/photos")
        fun uploadToJpgLive(
            @Path("orderId") orderId: String/*相册id*/,
            @Body requestEntity: CMPhotoUploadRequest,
        ): Flow<Response<LibBaseResponse<CMPhotoUploadResponse?>>>

        /**
         * Replaces one album photo by its numeric id with PUT. It parses the same
         * CMReplaceUploadResponse as replaceUploadToJpgBack.
         */
        @PUT("/api/v1/yipai/order/{orderId}/album/photos/{photoId}")
        fun replaceUploadToJpgLive(
            @Path("orderId") orderId: String/*相册id*/,
            @Path("photoId") remotePhotoId: Long/*photoId*/,
            @Body requestEntity: CMPhotoUploadRequest,
        ): Flow<Response<LibBaseResponse<CMReplaceUploadResponse?>>>

        /**
         * Like getPhotoUploadAuth, but every field is required, and the photo id goes out as
         * bakPhotoId.
         */
        @FormUrlEncoded
        @POST("/retoucher/back/order/update-auth")
        @Keep
        suspend fun getRetoucherUploadAuth(
            @Field("orderId") orderId: String/*相册id*/,
            @Field("eTag") eTag: String/*照片eTag*/,
            @Field("tagId") tagId: String/*tagId*/,
            @Field("bakPhotoId") remotePhotoId: String/*photoId*/,
            @Field("token") token: String/*token*/
        ): CMBaseResponse<AuthEntity?>

        /**
         * Both query values are Strings, so callers convert numbers themselves before the call.
         */
        @GET("/api/v1/yipai/order/{orderId}/retoucher/photos")
        fun getRetoucherBackendPhotos(
            @Path("orderId") orderId: String/*相册id*/,
            @Query("limit") limit: String,
            @Query("photoBakId") photoBakId: String
        ): Flow<Response<LibBaseResponse<CMRetoucherBackendPhotosResponse?>>>

        /**
         * GET with query parameters. The Long photo id and the Int page size are sent as their
         * decimal text.
         */
        @GET("/api/v1/fix/originalPhotos")
        fun getGalleryOriginalPhotos(
            @Query("photoId") remotePhotoId: Long/*photoId*/,
            @Query("orderId") orderId: String/*相册id*/,
            @Query("pageSize") pageSize: Int/*每页个数*/
        ): Flow<Response<LibBaseResponse<CMGalleryOriginalPhotoResponse?>>>

        /**
         * The list itself can be null as well as empty, so callers handle both.
         */
        @POST("/applet/v2/tool/slsConfig")
        @Keep
        suspend fun dynamicConfig(): CMBaseResponse<List<CMDynamicConfigDto>?>

        /**
         * Uses the same type default as applet2LogSelectPageFilterBackup, so calls left on the
         * defaults name the same log type.
         */
        @FormUrlEncoded
        @POST("/applet/v2/log/add")
        @Keep
        suspend fun appletV2LogAddFilterBackup(
            @Field("token") token: String,
            @Field("type") type: String = "filterBackup",
            @Field("field2") field2: String,
        ): CMBaseResponse<Any?>

        @FormUrlEncoded
        @POST("/applet/v2/log/selectPage")
        @Keep
        suspend fun applet2LogSelectPageFilterBackup(
            @Field("token") token: String,
            @Field("type") type: String = "filterBackup",
        ): CMBaseResponse<CMFilterRestoreDto?>

        /**
         * style defaults to "dark" when the caller passes nothing.
         */
        @FormUrlEncoded
        @POST("/applet/v2/tool/goodsTips")
        @Keep
        suspend fun goodsTips(
            @Field("style") style: String = "dark",
        ): CMBaseResponse<CMGoodsTipsData?>

        /** The purchase page's goods of one kind ("live", "ai"), the user's coupons and balance (prices in cents). */
        @FormUrlEncoded
        @POST("/applet/v2/goods/cart")
        @Keep
        suspend fun purchaseCart(
            @Field("goodsType") goodsType: String
        ): CMBaseResponse<model.PurchaseCart?>

        /** Opens an unpaid pay record for the purchase page's order and hands back the WeChat prepay. */
        @FormUrlEncoded
        @POST("/applet/v2/pay/create")
        @Keep
        suspend fun purchaseV2(
            @Field("mainId") mainId: String,
            @Field("subId") subId: String,
            @Field("balance") balance: Int,
            @Field("couponId") couponId: String,
            @Field("goodsType") goodsType: String
        ): CMBaseResponse<V2PayCreateResp<SdkWX>>

        /**
         * Posts only the token. The data is Boolean?, so callers handle a missing value as well as
         * false.
         */
        @FormUrlEncoded
        @POST("/applet/v2/user/cancel")
        @Keep
        suspend fun cancel(
            @Field("token") token: String,
        ): CMBaseResponse<Boolean?>

        /**
         * No parameters. This returns the same Flow of Response shape as the other Flow methods
         * here.
         */
        @GET("/api/v1/yipai/oss/user/domain")
        @Keep
        fun getOSSHost(): Flow<Response<LibBaseResponse<CMOSS?>>>

        /**
         * The query name is lowercase etag while the Kotlin parameter is eTag. The query name is
         * what gets sent.
         */
        @GET("/api/v1/yipai/oss/report/uploadToken")
        fun reportUploadToken(
            @Query("etag") eTag: String/*照片eTag*/
        ): Flow<Response<LibBaseResponse<CMUploadAuthResponseEntity?>>>

        /**
         * A GET with query parameters that returns a Flow, unlike getPhotoUploadAuth, which posts
         * form fields and suspends.
         */
        @GET("/api/v1/yipai/oss/album/pic/uploadToken")
        fun getPhotoUploadAuthNew(
            @Query("etag") eTag: String/*照片eTag*/,
            @Query("orderId") orderId: String/*相册id*/,
        ): Flow<Response<LibBaseResponse<CMUploadAuthResponseEntity?>>>

        /**
         * The Long photo id and the Int limit and page go out as decimal form text next to the
         * token.
         */
        @FormUrlEncoded
        @POST("/retoucher/back/order/getPhoto")
        @Keep
        suspend fun getRetoucherOriginalPhotos(
            @Field("orderId") orderId: String/*相册id*/,
            @Field("limit") limit: Int,/*每页个数*/
            @Field("page") page: Int,/*页数*/
            @Field("token") token: String/*token*/,
            @Field("photoId") remotePhotoId: Long,
        ): CMBaseResponse<ThumbRetoucherOriginalDataList?>

        /**
         * The path is relative, so it is appended to the base URL's path.
         */
        @FormUrlEncoded
        @POST("retoucher/back/order/index")
        @Keep
        suspend fun getRetoucherBackOrder(
            @Field("orderStatus") orderStatus: Int/*订单状态*/,
            @Field("page") page: Int,/*页数*/
            @Field("limit") limit: Int,/*每页个数*/
            @Field("token") token: String/*token*/
        ): CMBaseResponse<RetoucherBackBean?>

        /**
         * Sends the token as an HTTP header, not as a form field. getAlbumPermission2 calls the
         * same path without it and returns a Flow.
         */
        @GET("api/v1/fix/userRole")
        @Keep
        suspend fun getAlbumPermission(
            @Query("orderId") orderId: String,/*相册id*/
            @Header("token") token: String/*token*/
        ): CMBaseResponse<ThumbPhotoEditPermissionData?>

        /**
         * Same path and result type as getAlbumPermission, but without the token header.
         */
        @GET("api/v1/fix/userRole")
        @Keep
        fun getAlbumPermission2(
            @Query("orderId") orderId: String/*相册id*/
        ): Flow<Response<LibBaseResponse<ThumbPhotoEditPermissionData?>>>

        /**
         * Posts operateKey as a form field. getOperateInfo requests the same path with GET and a
         * query parameter and parses a different type.
         */
        @FormUrlEncoded
        @POST("applet/operate/getValueByKey")
        @Keep
        suspend fun getAiRecConfig(
            @Field("operateKey") operateKey: String/*配置key*/
        ): CMBaseResponse<AIRecConfigBean?>

        /**
         * 获取修图师列表
         */
        @FormUrlEncoded
        @POST("/applet/v2/order/get-fix-list")
        @Keep
        fun getRetoucherList(
            @Field("orderId") orderId: String/*相册id*/
        ): Flow<Response<LibBaseResponse<List<AlbumUserDto>>>>

        /**
         * 获取摄影师列表
         */
        @FormUrlEncoded
        @POST("/applet/v2/order/get-pg-list")
        @Keep
        fun getPhotographerList(
            @Field("orderId") orderId: String/*相册id*/
        ): Flow<Response<LibBaseResponse<List<AlbumUserDto>>>>

        /**
         * Same path as getAiRecConfig, but sent as a GET with operateKey in the query. The
         * response is parsed as CMFTPUserGuideDto.
         */
        @GET("applet/operate/getValueByKey")
        @Keep
        suspend fun getOperateInfo(
            @Query("operateKey") operateKey: String
        ): CMBaseResponse<CMFTPUserGuideDto>

        /**
         * A GET with no parameters that returns the wrapper with DemoTabList.
         */
        @GET("/applet/v2/demoType/getList")
        @Keep
        suspend fun getDemoTabList(): CMBaseResponse<DemoTabList>

        /**
         * pageNo and pageSize are sent as decimal form text along with typeId.
         */
        @FormUrlEncoded
        @POST("/applet/v2/demo/selectPage")
        @Keep
        suspend fun getTabOrderList(
            @Field("pageNo") pageNo: Int,
            @Field("pageSize") pageSize: Int,
            @Field("typeId") typeId: String
        ): CMBaseResponse<DemoTabOrderList>

        @GET("/api/v1/yipai/order/search")
        @Keep
        suspend fun listOrder(
            @Query(value = "status") status: String? = null,
            @Query(value = "title") title: String? = null,
            @Query(value = "page") pageNo: Int,
            @Query(value = "pageSize") pageSize: Int,
            @Query(value = "token") token: String? = null
        ): OrderResponse

        /**
         * GET with no parameters.
         */
        @GET("/applet/v2/tool/mealInfo")
        @Keep
        suspend fun getMealInfo(): CMBaseResponse<CMInfoList>

        @GET
        @Streaming
        suspend fun downloadFile(
            @Url fileUrl: String
        ): Response<ResponseBody>

        /**
         * ids is sent as a single query value. This method does not join multiple ids, so that is
         * up to the caller.
         */
        @GET("/api/v1/operational-positions/activities/detail")
        suspend fun fetchOPSDetail(
            @Query("ids") ids: String/*ids*/
        ): CMBaseResponse<OpsActivityDetail>

        /**
         * GET with no parameters that returns ImportablePhoto in the wrapper.
         */
        @GET("/api/v1/operational-positions/photo_detect_params/activities")
        suspend fun fetchOPSPhotoDetectParams(): CMBaseResponse<ImportablePhoto>

        /** The retouchers (fixers) an order is shared with (the order-fix screen). */
        @FormUrlEncoded
        @POST("client/order/get-fix-list")
        @Keep
        fun getFixList(
            @Field("token") token: String,
            @Field("orderId") orderId: String
        ): Observable<CMBaseResponse<ArrayList<OrderFix>>>

        /** The retouchers the user has shared any order with before. */
        @FormUrlEncoded
        @POST("client/order/get-history-fix-list")
        @Keep
        fun getHistoryFixList(
            @Field("token") token: String
        ): Observable<CMBaseResponse<ArrayList<OrderFix>>>

        /** Users found by mobile number or by nickname, to add as an order's retoucher. */
        @FormUrlEncoded
        @POST("client/order/search-fix")
        @Keep
        fun searchFixList(
            @Field("token") token: String,
            @Field("mobile") mobile: String,
            @Field("nickname") nickName: String
        ): Observable<CMBaseResponse<ArrayList<OrderFix>>>

        /** Shares the order with a retoucher; answers the order's retouchers. */
        @FormUrlEncoded
        @POST("client/order/add-fix")
        @Keep
        fun addFix(
            @Field("orderId") orderId: String,
            @Field("uid") uid: String,
            @Field("token") token: String
        ): Observable<CMBaseResponse<ArrayList<OrderFix>>>

        /** Takes a retoucher off the order; answers the order's retouchers. */
        @FormUrlEncoded
        @POST("client/order/delete-fix")
        @Keep
        fun deleteFix(
            @Field("orderId") orderId: String,
            @Field("uid") uid: String,
            @Field("token") token: String
        ): Observable<CMBaseResponse<ArrayList<OrderFix>>>

        /**
         * The "mine" page's account summary: the user info answers it (the same num and setMeal
         * fields MineInfo reads).
         */
        @FormUrlEncoded
        @POST("client/user/get-user-info")
        @Keep
        fun getMineUser(
            @Field("token") token: String
        ): Observable<CMBaseResponse<MineInfo>>

        /** Turns on face retouching for an order. */
        @FormUrlEncoded
        @POST("client/order/set-fix-face")
        @Keep
        fun setFixFace(
            @Field("orderId") orderId: String,
            @Field("token") token: String
        ): Observable<CMBaseResponse<Boolean>>

        /**
         * A user's bug report (the upload-error dialog): the last request results the app logged
         * (CMErrorLog), the phone, camera and app; answers the report's id.
         */
        @FormUrlEncoded
        @POST("client/log/report-error")
        @Keep
        fun setReportError(
            @Field("uid") uid: String,
            @Field("activityName") activityName: String,
            @Field("logInSendCodes") logInSendCodes: String,
            @Field("signUpSendCodes") signUpSendCodes: String,
            @Field("logIn") logIn: String,
            @Field("signUp") signUp: String,
            @Field("orderList") orderList: String,
            @Field("userData") userData: String,
            @Field("bannerData") bannerData: String,
            @Field("mineData") mineData: String,
            @Field("priceData") priceData: String,
            @Field("photoUploadAuth") photoUploadAuth: String,
            @Field("shareInfo") shareInfo: String,
            @Field("photoDelete") photoDelete: String,
            @Field("movePhotoTag") movePhotoTag: String,
            @Field("orderTag") orderTag: String,
            @Field("updateToken") updateToken: String,
            @Field("vipMenu") vipMenu: String,
            @Field("token") token: String,
            @Field("orderId") orderId: String,
            @Field("phoneType") phoneType: String,
            @Field("cameraType") cameraType: String,
            @Field("storage") storage: String,
            @Field("appVersionName") appVersionName: String,
            @Field("appVersionCode") appVersionCode: String,
            @Field("memory") memory: String,
            @Field("network") network: String,
            @Field("isFix") isFix: String,
            @Field("orderCopy") orderCopy: String,
            @Field("cameraState") cameraState: String,
            @Field("filterConnect") filterConnect: String,
            @Field("filterExist") filterExist: String,
            @Field("filterStorage") filterStorage: String,
            @Field("remark") remark: String
        ): Observable<CMBaseResponse<CMBugLogData>>

        /** Attaches the uploaded screenshot (its storage key) to a bug report. */
        @FormUrlEncoded
        @POST("client/log/update-report-info")
        @Keep
        fun updateReportInfo(
            @Field("id") id: Int,
            @Field("key") key: String
        ): Observable<CMBaseResponse<CMBugBitmap>>

        /** The upload token for a bug report's screenshot, by the file's etag. */
        @FormUrlEncoded
        @POST("client/log/upload-token")
        @Keep
        fun getUpdateBugLogPhotoToken(
            @Field("etag") etag: String
        ): Observable<CMBaseResponse<BugLogPhotoEntity>>

        /** An order payment's state (the main and thumbnail screens poll it; 201 is paid). */
        @FormUrlEncoded
        @POST("/applet/v2/pay/checkPay")
        @Keep
        fun getOrderPayStatus(
            @Field("token") token: String,
            @Field("payId") payId: String
        ): Observable<CMBaseResponse<OrderPayCheck>>

        /** A face-retouch purchase's state (201 is paid). */
        @FormUrlEncoded
        @POST("/applet/v2/pay/checkFacePay")
        @Keep
        fun getOrderFaceStatus(
            @Field("token") token: String,
            @Field("payId") payId: String
        ): Observable<CMBaseResponse<OrderPayCheck>>

        /**
         * Same path as v2PayGoPayAliPay. The two differ only in the payWay default and in the type
         * Gson parses the SDK part into. Overriding payWay here still parses the answer as SdkWX.
         */
        @FormUrlEncoded
        @POST("/applet/v2/pay/gotoPay")
        @Keep
        suspend fun v2PayGoPayWx(
            @Field("token") token: String,
            @Field("payId") payId: String,
            @Field("payChannel") payChannel: String = "app",
            @Field("payWay") payWay: String = "201"
        ): CMBaseResponse<V2PayCreateResp<SdkWX>>

        /**
         * The counterpart of v2PayGoPayWx. It sends the other payWay default and parses the answer
         * as SdkAlyRSA2.
         */
        @FormUrlEncoded
        @POST("/applet/v2/pay/gotoPay")
        @Keep
        suspend fun v2PayGoPayAliPay(
            @Field("token") token: String,
            @Field("payId") payId: String,
            @Field("payChannel") payChannel: String = "app",
            @Field("payWay") payWay: String = "101"
        ): CMBaseResponse<V2PayCreateResp<SdkAlyRSA2>>

        /**
         * WeChat prepay for a plan (card): the plan uid, the face plan uid bought with it and the
         * balance to use. Each call opens a new unpaid pay record.
         */
        @FormUrlEncoded
        @POST("client/pay/meal-wx")
        @Keep
        suspend fun mealPayWx(
            @Field("token") token: String,
            @Field("uid") uid: String,
            @Field("faceUid") faceUid: String = "",
            @Field("balance") balance: String = "0"
        ): CMBaseResponse<PrePayWx?>

        /** WeChat prepay for an order's face service. */
        @FormUrlEncoded
        @POST("client/pay/order-face-wx")
        @Keep
        suspend fun orderFacePayWx(
            @Field("token") token: String,
            @Field("uid") uid: String
        ): CMBaseResponse<PrePayWx?>

        /** WeChat prepay for a face plan, with the balance to use. */
        @FormUrlEncoded
        @POST("client/pay/face-wx")
        @Keep
        suspend fun facePayWx(
            @Field("token") token: String,
            @Field("uid") uid: String,
            @Field("balance") balance: String = "0"
        ): CMBaseResponse<PrePayWx?>

        /** Sets a password for the logged-in user (the older set-password screen; the token stands for mobile and code). */
        @FormUrlEncoded
        @POST("client/user/change-pwd")
        @Keep
        fun changePwdWithToken(
            @Field("token") token: String,
            @Field("pwd") pwd: String,
            @Field("confirmPwd") confirmPwd: String
        ): Observable<CMBaseResponse<SendCodeData>>

        /** The older (Gen-B) registration form: identity, city and the source label besides the account fields. */
        @FormUrlEncoded
        @POST("client/user/register")
        @Keep
        fun register(
            @Field("mobile") mobile: String,
            @Field("code") code: String,
            @Field("nickname") nickname: String,
            @Field("chan") chan: String,
            @Field("identity") identity: String,
            @Field("company") company: String,
            @Field("city") city: String,
            @Field("address") address: String,
            @Field("pwd") pwd: String,
            @Field("confirmPwd") confirmPwd: String,
            @Field("source") source: String
        ): Observable<CMBaseResponse<LogInData>>

        /** The pictures of the VIP (pro plan) page. */
        @POST("client/vip/get-list")
        @Keep
        fun getVipData(): Observable<CMBaseResponse<CMVipData>>

        /** The support staff on duty, one a weekday (the help call dials the one on duty today). */
        @POST("client/duty/get-list")
        @Keep
        fun getDutySheet(): Observable<CMBaseResponse<CMDutySheet>>

        /** Whether the user has news not yet seen in the news list (the "mine" page's red dot). */
        @FormUrlEncoded
        @POST("/applet/v2/news-user/check")
        @Keep
        fun newsUserCheck(
            @Field("token") token: String
        ): Observable<CMBaseResponse<Boolean>>

        /** The user's position (longitude, latitude), sent once after location is allowed. */
        @FormUrlEncoded
        @POST("client/user/update-pos")
        @Keep
        fun updatePosByLocation(
            @Field("lng") lng: String,
            @Field("lat") lat: String,
            @Field("token") token: String
        ): Observable<CMBaseResponse<Boolean>>

        /** The plans on sale of one kind (2: the charge page's plans). */
        @FormUrlEncoded
        @POST("client/pay/get-price")
        @Keep
        fun getChargePrice(
            @Field("token") token: String,
            @Field("type") type: Int
        ): Observable<CMBaseResponse<List<Price>>>

        /** The goods on sale of one kind ("card": album plans, "face": face retouch plans), prices in cents. */
        @FormUrlEncoded
        @POST("client/goods/get-list")
        @Keep
        fun getGoodsList(
            @Field("token") token: String,
            @Field("goodsType") goodsType: String
        ): Observable<CMBaseResponse<GoodsList>>

        /** Alipay prepay for a plan (card): the plan uid, the face plan uid bought with it and the balance to use. */
        @FormUrlEncoded
        @POST("client/pay/meal-ali")
        @Keep
        fun mealPayAli(
            @Field("token") token: String,
            @Field("uid") uid: String,
            @Field("faceUid") faceUid: String,
            @Field("balance") balance: String
        ): Observable<CMBaseResponse<PrePay>>

        /** Alipay prepay for a face plan, with the balance to use. */
        @FormUrlEncoded
        @POST("client/pay/face-ali")
        @Keep
        fun facePayAli(
            @Field("token") token: String,
            @Field("uid") uid: String,
            @Field("balance") balance: String
        ): Observable<CMBaseResponse<PrePay>>

        /** Pays a plan (and the face plan bought with it) from the account balance. */
        @FormUrlEncoded
        @POST("client/pay/meal-balance")
        @Keep
        fun balancePay(
            @Field("token") token: String,
            @Field("uid") uid: String,
            @Field("faceUid") faceUid: String
        ): Observable<CMBaseResponse<Boolean>>

        /** Pays a face plan from the account balance. */
        @FormUrlEncoded
        @POST("client/pay/face-balance")
        @Keep
        fun balanceFacePay(
            @Field("token") token: String,
            @Field("uid") uid: String
        ): Observable<CMBaseResponse<Boolean>>

        /** The points shop's goods. */
        @POST("client/points/goods")
        @Keep
        fun getCreditGoods(): Observable<CMBaseResponse<CreditGoodsList>>

        /** A points task's state (type 1 check-in, 2 newcomer, 4 purchase): finished, and the points not yet claimed. */
        @FormUrlEncoded
        @POST("client/points/task-status")
        @Keep
        fun getPointsTaskStatus(
            @Field("token") token: String,
            @Field("type") type: Int
        ): Observable<CMBaseResponse<UserPoints>>

        /** Marks a points task as done (check-in). */
        @FormUrlEncoded
        @POST("client/points/finish-task")
        @Keep
        fun finishTask(
            @Field("token") token: String,
            @Field("type") type: Int
        ): Observable<CMBaseResponse<Boolean>>

        /** Claims a task's unclaimed points (type 3, trying a function, names the function). */
        @FormUrlEncoded
        @POST("client/points/receive")
        @Keep
        fun receivePoints(
            @Field("token") token: String,
            @Field("type") type: Int,
            @Field("funcId") funcId: Int = 0
        ): Observable<CMBaseResponse<Boolean>>

        /** The functions to try for points, in groups. */
        @FormUrlEncoded
        @POST("client/points/func-list")
        @Keep
        fun getFuncList(
            @Field("uid") uid: String
        ): Observable<CMBaseResponse<ArrayList<CreditFuncData>>>

        /** The points a friend's purchase gives the inviter. */
        @POST("client/points/friend-pay-list")
        @Keep
        fun getFriendPayPointsList(): Observable<CMBaseResponse<ArrayList<PointsData>?>>

        /** The user's invitation card (share url, counts, name). */
        @FormUrlEncoded
        @POST("client/user/invite-code")
        @Keep
        fun getInviteCode(
            @Field("token") token: String
        ): Observable<CMBaseResponse<InviteData>>

        /** The points each purchase gives. */
        @POST("client/points/pay-list")
        @Keep
        fun getPayPointsList(): Observable<CMBaseResponse<ArrayList<PointsData>>>

        /** One page of the purchases that gave points. */
        @FormUrlEncoded
        @POST("client/points/pay-records")
        @Keep
        fun getPayRecordsPage(
            @Field("token") token: String,
            @Field("page") page: Int,
            @Field("count") count: Int
        ): Observable<CMBaseResponse<PayRecordData>>

        /** One page of the points detail (every points change). */
        @FormUrlEncoded
        @POST("client/points/detail")
        @Keep
        fun getPointsDetailList(
            @Field("token") token: String,
            @Field("page") page: Int,
            @Field("count") count: Int
        ): Observable<CMBaseResponse<PayRecordData>>

        /** One page of the invitation records. */
        @FormUrlEncoded
        @POST("client/points/invite-records")
        @Keep
        fun getYqPointsRecordList(
            @Field("token") token: String,
            @Field("page") page: Int,
            @Field("count") count: Int
        ): Observable<CMBaseResponse<YqRecordData>>

        /** Exchanges points for [count] of a points-shop goods. */
        @FormUrlEncoded
        @POST("client/points/exchange")
        @Keep
        fun exchange(
            @Field("token") token: String,
            @Field("id") id: String,
            @Field("count") count: Int
        ): Observable<CMBaseResponse<Boolean>>

        /** How many of an order's photos the AI face retouching has finished. */
        @FormUrlEncoded
        @POST("client/order/fix-face-count")
        @Keep
        fun getFixFaceCount(
            @Field("orderId") orderId: String
        ): Observable<CMBaseResponse<OrderFixCount>>

        /** An order's share card. */
        @FormUrlEncoded
        @POST("client/order/share-info")
        @Keep
        fun getShareInfo(
            @Field("orderId") orderId: String,
            @Field("token") token: String
        ): Observable<CMBaseResponse<ShareInfo>>

        /** The mini-program code image (PNG) of a page, [width] pixels wide. */
        @FormUrlEncoded
        @POST("client/applet/create")
        @Keep
        fun appletCreate(
            @Field("page") page: String,
            @Field("width") width: Int
        ): Observable<ResponseBody>

        /**
         * A GET on the order's AI configuration path that returns the progress in a Flow of
         * Response.
         */
        @GET("/api/v1/yipai/order/{orderId}/config/ai")
        fun getPhotoEditingProgress(
            @Path("orderId") orderId: String
        ): Flow<Response<LibBaseResponse<PhotoEditProgressResponse?>>>

        @FormUrlEncoded
        @POST("/api/v1/yipai/order/{orderId}/album/photos/revoke")
        @Keep
        fun revokePhotos(
            @Path("orderId") orderId: String/*相册id*/,
            @Field("photoIds") remotePhotoIds: List<Long>,
        ): Flow<Response<LibBaseResponse<Any?>>>

        /**
         * Sends the ids as repeated photoIds fields. useDefault defaults to true and is sent as
         * the text "true".
         */
        @FormUrlEncoded
        @POST("/api/v1/yipai/order/{orderId}/album/photos/ai/batchAiFix")
        fun batchAiFix(
            @Path("orderId") orderId: String/*相册id*/,
            @Field("photoIds") photoIds: List<Long>,
            @Field("useDefault") useDefault: Boolean = true
        ): Flow<Response<LibBaseResponse<Any?>>>


        // 滤镜列表
        @FormUrlEncoded
        @POST("/client/aiFilter/lists")
        @Keep
        suspend fun aiFilerLists(
            @Field("token") token: String,
        ):CMBaseResponse<ArrayList<CMAIToning>?>

        /** AIGC: the materials placed at a position, as refs grouped by category. */
        @GET("/api/v1/yipai/aigc/placements")
        @Keep
        suspend fun aigcPlacements(@Query("position") position: String): CMBaseResponse<AigcPlacementListDto?>

        /** AIGC: the details of the materials (and categories) at a position. */
        @GET("/api/v1/yipai/aigc/materials")
        @Keep
        suspend fun aigcMaterials(@Query("position") position: String): CMBaseResponse<AigcMaterialDetailListDto?>

        /** AIGC: how many generations the order has left. */
        @GET("/api/v1/yipai/aigc/usage")
        @Keep
        suspend fun aigcUsage(@Query("orderId") orderId: String): CMBaseResponse<AigcUsageDto?>

        /** AIGC: where to upload a photo's original (by its etag) for a generation. */
        @GET("/api/v1/yipai/aigc/upload-credential")
        @Keep
        suspend fun aigcUploadCredential(
            @Query("orderId") orderId: String,
            @Query("etag") etag: String,
        ): CMBaseResponse<AigcUploadCredentialDto?>

        /** AIGC: starts a generation with a material over the uploaded originals. */
        @POST("/api/v1/yipai/aigc/tasks")
        @Keep
        suspend fun createAigcTask(
            @Query("orderId") orderId: String,
            @Body request: CreateAigcTaskRequest,
        ): CMBaseResponse<CreateAigcTaskResponseDto?>

        /** AIGC: the order's generation tasks. */
        @GET("/api/v1/yipai/aigc/tasks")
        @Keep
        suspend fun aigcTasks(@Query("orderId") orderId: String): CMBaseResponse<AigcTaskListDto?>

    }
}
