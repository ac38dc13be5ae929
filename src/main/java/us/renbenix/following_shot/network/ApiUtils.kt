/*
 * Builds the common request parameters that describe the app, OS build, device, language, mobile
 * network codes, channel and certificate type, and caches them. The map lives in the companion
 * object, so the first call fills it and later calls return that same instance without reading the
 * context again. Locale, MCC and MNC are added only when they are non-empty, so those keys may be
 * absent.
 */
package us.renbenix.following_shot.network

import android.content.Context
import android.os.Build
import us.renbenix.pat360.obverio.lib.api.SystemUtils
import android.text.TextUtils

import java.util.HashMap
import java.util.Locale

import us.renbenix.appframwork.VerifyUtil
import us.renbenix.pat360.basemodule.app.Config

/**
 * 获取需要向服务器保存的信息
 * 用户公用信息
 */
class ApiUtils {
    companion object {
        val APP_NAME: String = "photoBazaar"
        val APP_KEY: String = "YOUR_APP_KEY"
        //用户公用信息
        private var userCommonParams: HashMap<String, String> = HashMap()

        /**
         * 公用参数
         */
        fun getUserCommonParams(context: Context): HashMap<String, String> {
            // The cache test is emptiness, not null: once filled, the map is returned as is, even
            // if a different Context is passed.
            if (!userCommonParams.isEmpty()) {
                return userCommonParams
            }

            // Refills a fresh map, so keys left out earlier (e.g. no MNC) stay out until a
            // rebuild.
            userCommonParams = HashMap()

            //AppName
            userCommonParams.put("appName", APP_NAME)

            //AppKey
            userCommonParams.put("appkey", APP_KEY)

            //App Version
            userCommonParams.put("appVersion", VerifyUtil.getVersionName(context))

            //System Version
            userCommonParams.put("systemVersion", Build.VERSION.RELEASE)

            //Platform
            userCommonParams.put("platform", "android")

            //Device
            userCommonParams.put("device", Build.DEVICE)

            //deviceId
            userCommonParams.put("deviceId", Build.ID)

            //locale
            val locale = Locale.getDefault().language
            if (!TextUtils.isEmpty(locale)) {
                userCommonParams.put("locale", locale)
            }

            //mcc
            val mcc = SystemUtils.getMCC(context)
            // TextUtils.isEmpty treats both null and "" as empty, so a missing SIM or carrier
            // value simply omits the key.
            if (!TextUtils.isEmpty(mcc)) {
                userCommonParams.put("mcc", mcc)
            }

            //mnc
            val mnc = SystemUtils.getMNC(context)
            if (!TextUtils.isEmpty(mnc)) {
                userCommonParams.put("mnc", mnc)
            }

            //channel
            userCommonParams.put("channel", "UMENG")

            //cid
            userCommonParams.put("cid", if (Config.CID != null) Config.CID else "")
            // The values above are fixed constants or build properties; only cid comes from Config
            // and falls back to "".
            userCommonParams.put("certType", "production")

            return userCommonParams
        }
    }
}
