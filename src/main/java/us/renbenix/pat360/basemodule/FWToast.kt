/*
 * Shows the app's toasts through one custom layout. Every FWToast.show overload forwards to
 * Application.showToast on FwApp.sApp. That function moves the work to the main thread, cancels
 * the toast still held in currentToast, builds a new one with buildToast, stores it and shows it.
 * Two helpers run a block on the UI thread only while the owning Activity or lifecycle is still
 * alive.
 */
package us.renbenix.pat360.basemodule

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import us.renbenix.pat360.basemodule.databinding.FwToastBinding


/**
 * Toast显示
 * */
object FWToast {

    /**
     * Written only on the main thread by showToast, which cancels the stored toast before
     * replacing it, so at most one of these toasts is visible at a time.
     */
    @Volatile
    internal var currentToast: Toast? = null

    /**
     * These two overloads keep showToast's defaults (bottom gravity with a 200 dp offset), while
     * the longer overloads default to CENTER with no offset. All four cut the toast after 1500 ms
     * unless the duration is overridden.
     */
    fun show(msg: String? = null, showLong: Boolean = false) {
        FwApp.sApp.showToast(msg, null, showLong, durationMillis = 1500L)
    }

    fun show(msgRes: Int? = null, showLong: Boolean = false) {
        FwApp.sApp.showToast(null, msgRes, showLong, durationMillis = 1500L)
    }

    /**
     * @param msg 显示明文
     * @param msgRes 显示String资源
     * @param showLong 显示时长 tag
     * @param gravity 对其方式
     * @param xOffset x方向偏移
     * @param yOffset y方向偏移
     * */
    fun show(
        msg: String? = null,
        msgRes: Int? = null,
        showLong: Boolean = false,
        gravity: Int = Gravity.CENTER,
        xOffset: Int = 0,
        yOffset: Int = 0
    ) {
        FwApp.sApp.showToast(msg, msgRes, showLong, gravity, xOffset, yOffset, 1500L)
    }

    /**
     * @param durationMillis 显示时长
     * */
    fun show(
        msg: String? = null,
        msgRes: Int? = null,
        durationMillis: Long? = null,
        showLong: Boolean = false,
        gravity: Int = Gravity.CENTER,
        xOffset: Int = 0,
        yOffset: Int = 0
    ) {
        // Passing durationMillis null schedules no early cancel, so the toast lasts the system's
        // short or long duration.
        FwApp.sApp.showToast(msg, msgRes, showLong, gravity, xOffset, yOffset, durationMillis)
    }
}


private const val TAG = "FWToast"


/**
 * When both msg and msgRes are given, the resource text wins because it is set last. The default
 * yOffset converts 200 dp to pixels with rounding, for example density 3.0 gives 600.5, which
 * truncates to 600.
 */
private fun buildToast(
    application: Application,
    duration: Int,
    msg: String?,
    msgRes: Int?,
    gravity: Int = Gravity.BOTTOM,
    xOffset: Int = 0,
    yOffset: Int = (200 * Resources.getSystem().displayMetrics.density + 0.5f).toInt(),
    customDurationMillis: Long? = null,
): Toast {
    val toast = Toast(application)
    toast.duration = duration

    val binding = FwToastBinding.inflate(LayoutInflater.from(application))
    msg?.let {
        binding.msg.text = it
    }
    msgRes?.let {
        binding.msg.setText(it)
    }
    toast.view = binding.root
    toast.setGravity(gravity, xOffset, yOffset)

    // Only a positive value starts the timer; for 1500 the toast is cancelled 1.5 s after it is
    // built, which can be sooner than the system duration. Zero or a negative value is ignored.
    customDurationMillis?.let {
        if (it > 0L) {
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed(
                { toast.cancel() }, it
            )
        }
    }
    return toast
}

/**
 * 简单封装，防止多个Toast同时显示
 * 可指定Toast的位置和显示时长(ms)
 */
internal fun Application.showToast(
    msg: String?,
    msgRes: Int? = null,
    isLong: Boolean = false,
    gravity: Int = Gravity.BOTTOM,
    xOffset: Int = 0,
    yOffset: Int = (200 * Resources.getSystem().displayMetrics.density + 0.5f).toInt(),
    durationMillis: Long? = null,
) {
    val duration = if (isLong) {
        Toast.LENGTH_LONG
    } else {
        Toast.LENGTH_SHORT
    }
    // Off the main thread, the cancel, build and show steps are posted to Dispatchers.Main, so
    // they run later and currentToast is still touched only on the main thread.
    if (Looper.myLooper() == Looper.getMainLooper()) {
        FWToast.currentToast?.cancel()
        val toast = buildToast(
            this, duration, msg, msgRes, gravity, xOffset, yOffset, durationMillis
        )
        FWToast.currentToast = toast
        toast.show()
    } else {
        CoroutineScope(Dispatchers.Main).launch {
            FWToast.currentToast?.cancel()
            val toast = buildToast(
                this@showToast, duration, msg, msgRes, gravity, xOffset, yOffset, durationMillis
            )
            FWToast.currentToast = toast
            toast.show()
        }
    }
}

/**
 * The finishing check runs when the posted block executes, so it also skips blocks for an Activity
 * that began finishing after the call.
 */
fun Activity.libRunOnUiThreadSafely(block: () -> Unit) {
    runOnUiThread {
        if (!isFinishing) {
            block()
        }
    }
}

/**
 * If the view's context is not itself a LifecycleOwner (for example a wrapping context), the block
 * runs without any lifecycle check.
 */
fun View.libRunOnUiThreadSafely(block: () -> Unit) {
    post {
        val context = this.context
        if (context is LifecycleOwner) {
            if (context.lifecycle.currentState != Lifecycle.State.DESTROYED) {
                block()
            }
        } else {
            block()
        }
    }
}
