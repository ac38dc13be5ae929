/*
 * Adds a long-press trigger to CMPhotoActivity that runs face detection on the current photo and
 * shows timing results in an overlay log view. installTouchDetect starts a main-looper timer on
 * press and cancels it on release or cancel. A release before the timer fires counts as a normal
 * click. runDetect inflates the overlay, runs FaceDetector on the IO dispatcher, then writes the
 * costs back on the lifecycle scope. setupView lets the overlay remove itself. The Compose
 * functions only render fixed text.
 */
package detect

import android.annotation.SuppressLint
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.lifecycle.lifecycleScope
import app.photo.binding.DebugLogWidgetBinding
import app.face.FaceDetector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.ui.CMPhotoActivity
import views.removeFromParent

@Composable
private fun composeBody() {
    Text(text = "Hello, World!")
}

@Composable
fun renderBody() {
    composeBody()
}

fun DebugLogWidgetBinding.setupView(log: String) {

    // addOnUnhandledKeyEventListener exists only from API 28, so on older devices only the close
    // button removes the overlay.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        root.addOnUnhandledKeyEventListener { v, event: KeyEvent ->
            if (event.keyCode == KeyEvent.KEYCODE_BACK) {
                root.removeFromParent()
                // Returning true consumes the back key so the activity does not also handle it.
                true
            } else {
                false
            }
        }
    }
    close.setOnClickListener {
        root.removeFromParent()
    }
    logText.setText(log)
}

@SuppressLint("ClickableViewAccessibility")
fun CMPhotoActivity.installTouchDetect() {
    // The handler and the locals below are captured by the listener, so they are shared by every
    // touch event on this one area.
    val handler = Handler(Looper.getMainLooper())
    var pendingRunnable: Runnable? = null
    val delay = 5_000L
    var detected = false
    binding.contentBinding.vb.touchArea.setOnTouchListener { v, event ->
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // 开始长按
                detected = false
                pendingRunnable = Runnable {
                    detected = true
                    runDetect()
                }
                // If the finger stays down for 5,000 ms, the runnable sets detected, so the later
                // ACTION_UP skips performClick.
                handler.postDelayed(pendingRunnable!!, delay)
            }

            MotionEvent.ACTION_UP -> {
                // 手动抬起
                pendingRunnable?.let { handler.removeCallbacks(it) }
                pendingRunnable = null
                // 未触发检测时视为点击
                if (!detected) {
                    v.performClick()
                }
            }

            MotionEvent.ACTION_CANCEL -> {
                // 取消本次事件
                pendingRunnable?.let { handler.removeCallbacks(it) }
                pendingRunnable = null
                detected = false
            }
        }
        // Consuming every event keeps UP and CANCEL arriving after DOWN. ACTION_MOVE is not
        // handled, so moving the finger does not stop the timer.
        true
    }
}

private fun CMPhotoActivity.runDetect() {
    val params = CMStore.remoteSource.settings.currentParams
    // Without a current photo, no overlay is inflated or shown.
    val photo = CMStore.currentScope.photo.value ?: return
    val widgetBinding = DebugLogWidgetBinding.inflate(layoutInflater)
    widgetBinding.setupView("检测中...")
    addContentView(widgetBinding.root, binding.root.layoutParams)
    lifecycleScope.launch {
        var totalCost = 0L
        // totalCost is assigned inside the IO block and read only after withContext returns, so
        // the log shows the measured value.
        val result = withContext(Dispatchers.IO) {
            val startTime = System.currentTimeMillis()
            val detected =
                FaceDetector.detectFromFile(params, CMStore.app, photo.previewOrgPath)
            val endTime = System.currentTimeMillis()
            totalCost = endTime - startTime
            return@withContext detected
        }
        widgetBinding.logText.setText("JAVA层总耗时： $totalCost\n")
        widgetBinding.logText.append("     解码照片耗时： ${result?.decodePhotoCost}\n")
        widgetBinding.logText.append("     AI参数构建耗时： ${result?.aiParamCost}\n")
        widgetBinding.logText.append("     返回参数建耗时： ${result?.costResult}\n")
        // When the result is null, the three cost lines above print null and this line prints the
        // fallback text.
        widgetBinding.logText.append(result?.logDetail ?: "检测失败")
        widgetBinding.logText.append("     当前使用参数： $params\n")
    }
}
