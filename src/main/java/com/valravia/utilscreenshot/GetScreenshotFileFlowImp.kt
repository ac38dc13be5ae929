/*
 * Emits the file paths of screenshots taken while a given Activity is showing, using the Android
 * 14 screen-capture callback. observe returns a callbackFlow that registers that callback on the
 * Activity. Each callback runs on the main thread, queries MediaStore for images added in the last
 * five seconds, and sends the newest one whose name or path matches a screenshot keyword. The
 * callback is unregistered when collection stops. On older systems, or when the component is not
 * an Activity, the flow completes without values.
 */
package com.valravia.utilscreenshot

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import componentstate.ComponentStateSource
import componentstate.ReportHost
import errorlog.ErrorLogger
import java.io.File
import java.util.Locale
import java.util.concurrent.Executor
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.java.KoinJavaComponent

internal class GetScreenshotFileFlowImp : ComponentStateSource, KoinComponent {
    companion object {
        /**
         * Each keyword is matched as a substring against both the lowercased display name and the
         * lowercased path. The list includes two Chinese terms.
         */
        private val SCREENSHOT_KEYWORDS = arrayOf(
            "screenshot", "screen_shot", "screen-shot", "screen shot",
            "screencapture", "screen_capture", "screen-capture", "screen capture",
            "截屏", "截图"
        )
    }

    /**
     * Runnables from the capture callback are posted here, so the callback and its MediaStore
     * query run on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Injected from Koin and used only to reach the contentResolver.
     */
    private val context: Context by inject()
    /**
     * Resolved lazily with getOrNull, so every log call is skipped when no ErrorLogger is
     * registered.
     */
    private val errorLogger: ErrorLogger? by lazy { KoinJavaComponent.getOrNull(ErrorLogger::class.java) }

    override fun observe(component: ReportHost): Flow<String> {
       return aboveAndroid14ScreenshotFlow(component)
    }

    /**
     * distinctUntilChanged drops a path equal to the one just emitted, for example a second
     * callback for the same capture. catch logs upstream errors and then ends the flow without
     * rethrowing.
     */
    private fun aboveAndroid14ScreenshotFlow(component: ReportHost) = callbackFlow {
        // registerScreenCaptureCallback needs API 34 (UPSIDE_DOWN_CAKE), so older systems only log
        // a warning.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            errorLogger?.w(
                "ScreenshotListener",
                "系统版本低于Android 14，无法注册截屏回调，请使用belowAndroid13ScreenshotFlow。"
            )
            close()
            // close() must run before this return, because callbackFlow fails if its block ends
            // while the channel is still open.
            return@callbackFlow
        }
        (component as? Activity)?.let {
            val executor = Executor { runnable ->
                mainHandler.post(runnable)
            }

            val callback = Activity.ScreenCaptureCallback {
                errorLogger?.d(
                    "ScreenshotListener",
                    "Screenshot detected on Android 14+."
                )
                // The callback carries no file information, so the path is looked up in
                // MediaStore, and nothing is sent when the lookup finds no match.
                val path = queryLatestScreenshotPath()

                if (path != null) {
                    // trySend does not suspend inside the callback, and its result is ignored.
                    trySend(path)
                }
            }
            it.registerScreenCaptureCallback(executor, callback)
            errorLogger?.d(
                "ScreenshotListener",
                "Registered screenshot callback for activity."
            )

            // Suspends until the collector cancels, then removes the callback from the Activity.
            awaitClose {
                it.unregisterScreenCaptureCallback(callback)
                errorLogger?.d(
                    "ScreenshotListener",
                    "Unregistered screenshot callback for activity."
                )
            }
        } ?: run {
            // A component that is not an Activity cannot take the callback, so the flow is closed
            // empty.
            errorLogger?.w(
                "ScreenshotListener",
                "组件不是Activity，无法注册截屏回调。"
            )
            close()
        }
    }.distinctUntilChanged().catch { e ->
        errorLogger?.e("ScreenshotListener", "Error in aboveEqualAndroid14ScreenshotFlow", e)
    }

    private fun queryLatestScreenshotPath(): String? {
        val projection = arrayOf(
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATE_ADDED
        )

        // DATE_ADDED is stored in seconds, so the current time is converted to seconds. For
        // example, a current time of 1000 s accepts rows with DATE_ADDED of 995 or more.
        val fiveSecondsAgo = (System.currentTimeMillis() / 1000) - 5
        val selection = "${MediaStore.Images.Media.DATE_ADDED} >= ?"
        val selectionArgs = arrayOf(fiveSecondsAgo.toString())
        // Newest rows come first, so the first matching row is the most recent screenshot.
        val sortOrder = "${MediaStore.Images.Media.DATE_ADDED} DESC"

        try {
            context.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                selection,
                selectionArgs,
                sortOrder
            )?.use { cursor ->
                while (cursor.moveToNext()) {
                    // getColumnIndexOrThrow throws if the column is absent, and the catch below
                    // turns that into a logged null.
                    val pathColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                    val displayName =
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME))
                    val path = cursor.getString(pathColumn)

                    if (isScreenshot(displayName, path)) {
                        errorLogger?.d(
                            "ScreenshotListener",
                            "Found latest screenshot: $path"
                        )
                        // Returning inside use still closes the cursor.
                        return path
                    }
                }
            }
        } catch (e: Exception) {
            // Any query or cursor failure is logged and yields null.
            errorLogger?.e(
                "ScreenshotListener",
                "Error getting latest screenshot path",
                e
            )
            return null
        }

        // Reached when the query returns null, finds no rows, or no row matches.
        errorLogger?.w(
            "ScreenshotListener",
            "Could not find latest screenshot path."
        )
        return null
    }

    /**
     * 辅助方法：判断是否为截屏文件
     * 可以根据文件名关键词，或者更严格地根据文件路径进行判断
     */
    private fun isScreenshot(displayName: String?, filePath: String?): Boolean {
        // With neither a name nor a path there is nothing to match.
        if (displayName.isNullOrEmpty() && filePath.isNullOrEmpty()) return false

        // The display name is preferred. The file name from the path is used only when the display
        // name is null.
        val name = displayName ?: File(filePath ?: "").name

        val lowerCaseName = name.lowercase(Locale.ROOT)
        val lowerCasePath = (filePath ?: "").lowercase(Locale.ROOT)

        for (keyword in SCREENSHOT_KEYWORDS) {
            // For example, "Screen_Shot_01.png" lowercases to "screen_shot_01.png", which contains
            // "screen_shot".
            if (lowerCaseName.contains(keyword) || lowerCasePath.contains(keyword)) {
                return true
            }
        }
        if (lowerCasePath.contains("screenshots")) {
            return true
        }

        return false
    }
}
