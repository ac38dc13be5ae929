/*
 * Answers device and process questions: font-scale-neutral contexts, process name, Wi-Fi and
 * hotspot state, foreground status and total RAM. getProcessName tries the public API, then
 * reflection, then /proc, and isMainProcess and getProcessShortName both build on it.
 */
package app.android

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Process
import android.text.TextUtils
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

object DeviceUtils {
    fun Context.withDefaultFontScale(): Context {
        // Copies the current configuration with fontScale forced to 1, so text sized from the
        // returned context ignores the user's font-size setting while the receiver is left
        // unchanged.
        val configuration = Configuration(resources.configuration)
        configuration.fontScale = 1f
        return createConfigurationContext(configuration)
    }

    fun runGc() {
        val run = Runtime.getRuntime()
        run.gc()
    }
    
    @Suppress("all")
    fun getProcessName(): String? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName()
        }
        
        try {
            // Before API 28 the static ActivityThread.currentProcessName is called by reflection;
            // a null result falls through to /proc, but any reflection failure is rethrown wrapped
            // in RuntimeException instead.
            val declaredMethod = Class.forName(
                "android.app.ActivityThread"
            ).getDeclaredMethod("currentProcessName", *arrayOfNulls(0))
            val invoke = declaredMethod.invoke(null, *arrayOfNulls(0)) as String?
            if (invoke != null) {
                return invoke
            }
        } catch (e: ClassNotFoundException) {
            throw RuntimeException(e)
        } catch (e: NoSuchMethodException) {
            throw RuntimeException(e)
        } catch (e: IllegalAccessException) {
            throw RuntimeException(e)
        } catch (e: InvocationTargetException) {
            throw RuntimeException(e)
        }
        
        // 反射取不到时读取 /proc/<pid>/cmdline
        try {
            // The first line of cmdline is trimmed and returned; read errors are rethrown wrapped
            // in RuntimeException.
            BufferedReader(FileReader(File("/proc/" + Process.myPid() + "/" + "cmdline"))).use { reader ->
                return reader.readLine().trim()
            }
        } catch (throwable: IOException) {
            throw RuntimeException(throwable)
        }
    }


    fun Context.isHotspotEnabled(): Boolean? {//检查是否开启热点
        val wifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        try {
            val method: Method =
                wifiManager.javaClass.getDeclaredMethod("isWifiApEnabled") //获取 isWifiApEnabled 方法
            method.setAccessible(true) //允许该方法执行
            return method.invoke(wifiManager) as Boolean? //获取该方法的返回值并转换为 Boolean 类型
        } catch (e: Exception) {
        }
        // Any failure of the reflective call yields null, so null means unknown rather than off.
        return null
    }

    fun Context.isWifiEnabled2(): Boolean {
        val wifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        return wifiManager.isWifiEnabled
    }

    //判断进程是否是主进程
    fun Context.isMainProcess(): Boolean {
        // True only for an exact package-name match, e.g. "com.app" for package com.app but not
        // "com.app:push"; empty names and any exception from getProcessName give false.
        return try {
            val processName = getProcessName()
            if (!TextUtils.isEmpty(processName)) {
                if (processName == this.packageName) {
                    return true
                }
            }
            false
        } catch (e: Exception) {
            false
        }
    }


    /**
     * True while a process of this app runs with foreground importance (an activity of it is in
     * front).
     */
    fun isForeground(context: Context): Boolean {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return false
        // A null process list counts as not in the foreground.
        return am.runningAppProcesses?.any {
            it.processName == context.packageName &&
                it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        } ?: false
    }

    // 获取RAM总量大小
    fun Context.getTotalMemory(): Long {
        val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val outInfo = ActivityManager.MemoryInfo()
        manager.getMemoryInfo(outInfo)
        return outInfo.totalMem
    }

    fun getProcessShortName(): String {
        val pName = getProcessName()
        // Keeps the part after the last colon, e.g. "com.app:push" gives "push" and "com.app"
        // stays whole; a null name falls back to the pid as text.
        return pName?.split(":")?.lastOrNull() ?: Process.myPid().toString()
    }
}
