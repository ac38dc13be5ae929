/*
 * Provides a text view that requests a verification code on tap and then counts down before
 * allowing another request. A tap is accepted only when no send is in flight and no countdown is
 * running. The tap launches the subclass's suspending sendCode, which must invoke its callback on
 * success to start the 60-second countdown. All coroutines run in a main-thread MainScope that the
 * view exposes as its own CoroutineScope, so label updates happen on the UI thread. Detaching the
 * view cancels that scope.
 */
package us.renbenix.cm.wdiget.v7.view

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

abstract class CMBaseSendCodeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr), CoroutineScope {

    private val scope = MainScope()
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
    /**
     * Seconds left in the countdown; any value above 0 rejects taps.
     */
    private var countdown = 0
    /**
     * True from the moment a tap is accepted until sendCode returns or throws, thanks to the
     * finally block.
     */
    private var sending = false
    private val totalSeconds = 60

    var mobile = ""

    init {
        initClickListener()
        setText(Html.fromHtml("<font color='#367DF7'>获取验证码</font>"));
    }

    /**
     * 点击事件处理
     */
    private fun initClickListener() {
        setOnClickListener {
            // Taps are ignored while a request or a countdown is running.
            if (countdown > 0 || sending) {
                return@setOnClickListener
            }
            // Set before launching, so a second tap before the coroutine starts is already
            // rejected.
            sending = true
            launch {
                try {
                    // If sendCode finishes without invoking the callback, no countdown starts and
                    // the next tap sends again. A thrown exception still clears sending but
                    // otherwise propagates out of launch.
                    sendCode {
                        startCountdown()
                    }
                } finally {
                    sending = false
                }
            }
        }
    }

    /**
     * 倒数开始计时
     */
    private fun startCountdown() {
        countdown = totalSeconds
        // 启动倒计时
        launch {
            // Starting at 60, the first pass decrements before drawing, so the label shows 59 down
            // to 0, one second each. While 0 is shown, countdown is already 0, so a tap in that
            // second is accepted.
            while (countdown > 0) {
                countdown--
                val result =
                    "<font color='#367DF7'>" + countdown + "S </font><font color='#999EA8'>后重新获取</font>"
                setText(Html.fromHtml(result))
                delay(1000)
            }
            setText(Html.fromHtml("<font color='#367DF7'>获取验证码</font>"));
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels the whole MainScope, stopping any countdown or pending sendCode; later launches
        // from this view will not run.
        cancel()
    }

    /**
     *  发送验证码
     *  当发送成功后，执行倒数计时
     */
    abstract suspend fun sendCode(onSendSuccess: () -> Unit)

}
