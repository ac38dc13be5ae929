/*
 * Builds the same app, device, locale, channel and PG header map as AuthHeaderBuilder but without
 * appkey or token. Because of that, it needs no TokenProvider and can run before any token exists.
 */
package us.renbenix.pat360.obverio.lib.api

import android.content.Context
import android.os.Build
import android.text.TextUtils

import app.channel.ApkChannelReader

import java.util.HashMap
import java.util.Locale

class CommonHeaderBuilder {


    fun buildCommonHeaders(context: Context): HashMap<String, String> {
        // A null host selects "prod"; only a host containing "qa" selects "qa" for PG-DataEnv.
        val isQa = CMApi.getHost()?.contains("qa") ?: false
        val headers = HashMap<String, String>()
        headers.toString()
        headers["appName"] = "yipai"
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
        // The locale key is omitted when the default language is empty.
        if (!TextUtils.isEmpty(language)) {
            headers.put("locale", language)
        }
        //当前渠道Id
        val channelId = ApkChannelReader.getChannel(context)
        headers.put("channel", channelId)
        //证书类型
        val certType = "production"
        headers.put("certType", certType)
        //PG 相关
        headers["PG-AppID"] = "YOUR_PG_APP_ID"
        headers["PG-DataEnv"] = if (!isQa) "prod" else "qa"
        headers["PG-Platform"] = "Android"
        return headers
    }
}
