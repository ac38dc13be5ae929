/*
 * Acts as a global router interceptor. It stops navigation to "edit/specialEffect" with a toast
 * when total memory, rounded up to whole gigabytes, is below 5, and lets every other path through.
 * The same rounded memory figure also backs the high-density check and the output-size cap.
 */
package us.renbenix.pat360.obverio.redux.boscope

import app.android.DeviceUtils
import app.util.bytesToGigabytes
import com.didi.drouter.annotation.Interceptor
import com.didi.drouter.router.IRouterInterceptor
import com.didi.drouter.router.Request
import us.renbenix.pat360.basemodule.FWToast
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.redux.state.CMState
import us.renbenix.pat360.obverio.redux.state.setting.CMPhotoLength
import kotlin.math.ceil

@Interceptor(global = true)
class SpecialEffectInterceptor : IRouterInterceptor {

    override fun handle(request: Request) {
        val tag = request.uri
        val context = request.context
        "${tag}"
        "${context}"
        // Each branch calls exactly one of onContinue or onInterrupt.
        when (request.uri.path) {
            "edit/specialEffect" -> {
                if (!isUltraHighDensity) {
                    FWToast.show("手机性能不足，无法支持")
                    request.interceptor.onInterrupt()
                } else {
                    request.interceptor.onContinue()
                }
            }
            else -> request.interceptor.onContinue()
        }
    }
    /**
     * Rounded up to whole gigabytes: a raw 3.6 becomes 4.0, so isHighDensity (> 4) needs more than
     * 4 raw.
     */
    private val screenDensity: Float = ceil(with(DeviceUtils) { FwApp.sApp.getTotalMemory() }.bytesToGigabytes()).toFloat()

    private val isHighDensity = screenDensity > 4

    fun isHighDensityDevice() = isHighDensity

    private val isUltraHighDensity = screenDensity>=5

    val toastState = CMState<Boolean>()

    fun limitOutputSize(outputSize: Int): Int {
        // Above 5, which after rounding means 6 or more, allows 6K. A value of exactly 5 still
        // caps at 4K, and the result never exceeds the requested size.
        val targetSize = if (screenDensity>5) {
            CMPhotoLength.SIZE_6K.size
        } else {
            CMPhotoLength.SIZE_4K.size
        }
        return minOf(targetSize, outputSize)
    }
}
