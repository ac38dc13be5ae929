/*
 * Builds the header map attached to each API request. It combines fixed app identifiers, the
 * device's OS release, model and build ID, the default locale's language, the APK channel, a token
 * from the TokenProvider found by ServiceLocator, and PG fields whose data environment follows the
 * API host.
 */
package us.renbenix.pat360.obverio.lib.api

import android.content.Context
import android.os.Build
import android.text.TextUtils

import app.channel.ApkChannelReader

import service.ServiceLocator

import java.util.HashMap
import java.util.Locale

object AuthHeaderBuilder {

    fun buildAuthHeaders(context: Context): HashMap<String, String> {
        // A null host counts as not QA, so PG-DataEnv becomes "prod"; a host containing "qa" gives
        // "qa".
        val isQa = CMApi.getHost()?.contains("qa") ?: false
        // Throws if the located service is null or not a TokenProvider.
        val tokenProvider = ServiceLocator.load(TokenProvider::class.java).get()
        // The token is fetched on every call, so each request carries the provider's current
        // value.
        val token = tokenProvider.getToken()
        val headers = HashMap<String, String>()
        headers.toString()
        headers["appName"] = "yipai"
        headers["appkey"] = "YOUR_APP_KEY"
        headers["appVersion"] = "9.0.0"
        // 系统版本
        val os = Build.VERSION.RELEASE
        headers["systemVersion"] = os
        // 平台
        val platform = "android"
        headers["platform"] = platform
        // 设备型号
        val deviceModel = Build.DEVICE
        headers.put("device", deviceModel)
        val id = Build.ID
        headers.put("deviceId", id)
        //获取当前系统的语言
        val language = Locale.getDefault().language
        // When the language is empty, the locale key is left out rather than sent blank.
        if (!TextUtils.isEmpty(language)) {
            headers.put("locale", language)
        }
        //当前渠道Id
        val channelId = ApkChannelReader.getChannel(context)
        headers.put("channel", channelId)
        //证书类型
        val certType = "production"
        headers.put("certType", certType)
        //TOKEN
        headers["token"] = token
        //PG 相关
        headers["PG-AppID"] = "YOUR_PG_APP_ID"
        headers["PG-DataEnv"] = if (!isQa) "prod" else "qa"
        headers["PG-Platform"] = "Android"

        return headers
    }
}
