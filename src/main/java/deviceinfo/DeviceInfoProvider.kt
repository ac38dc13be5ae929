package deviceinfo

import android.app.Application
import app.network.SignInterceptor
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import provider.ProviderOptions
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import us.renbenix.pgnetwork.DeviceInfo
import us.renbenix.pgnetwork.calladapter.flow.FlowCallAdapterFactory
import us.renbenix.pgnetwork.interceptor.baseurl.BaseUrl
import us.renbenix.pgnetwork.interceptor.pgheader.PGHeaderHelper

/**
 * The network layer of the collector: set up once by [init] with the app, then it gives the
 * device description and builds the Retrofit services, each against its [BaseUrl] default host. Their
 * requests carry the common headers ([PGHeaderHelper]) and are signed with the secret that [init]
 * was given for their host ([SignInterceptor]).
 */
object DeviceInfoProvider {
    private var app: Application? = null
    private var deviceInfo: DeviceInfo? = null

    var appName: String = ""
        private set
    var channel: String = ""
        private set
    var appVersion: String? = null
        private set
    var secretKeyMap: Map<String, String> = emptyMap()
        private set
    var options: ProviderOptions = ProviderOptions(false)
        private set

    fun init(
        app: Application,
        appName: String,
        channel: String,
        secretKeyMap: Map<String, String>,
        moshi: Moshi,
        appVersion: String?,
        options: ProviderOptions
    ) {
        this.app = app
        this.appName = appName
        this.channel = channel
        this.secretKeyMap = secretKeyMap
        this.appVersion = appVersion
        this.options = options
    }

    /** Read once from the app given to [init]; throws before [init]. */
    @Synchronized
    fun getDeviceInfo(): DeviceInfo =
        deviceInfo ?: DeviceInfo(checkNotNull(app) { "Call init() before getDeviceInfo()" }).also { deviceInfo = it }

    fun <T> create(service: Class<T>): T {
        val baseUrl = requireNotNull(service.getAnnotation(BaseUrl::class.java)) {
            "${service.name} has no @BaseUrl"
        }.defaultUrl
        val headers = PGHeaderHelper.init(getDeviceInfo(), appName, channel, options.debug, appVersion)
        return Retrofit.Builder()
            .client(OkHttpClient.Builder().addInterceptor(SignInterceptor(checkNotNull(app), headers)).build())
            .baseUrl(baseUrl)
            .addCallAdapterFactory(FlowCallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(service)
    }
}
