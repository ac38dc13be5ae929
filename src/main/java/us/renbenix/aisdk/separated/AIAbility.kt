/*
 * Holds the settings an AI ability runs with (context, library type, model file paths, thread
 * count, input image) and slots for an error and execution info. Subclasses implement debug mode,
 * performance detection and clearing.
 */
package us.renbenix.aisdk.separated

import android.content.Context
import us.renbenix.aisdk.AISDKDefine.AILibType
import us.renbenix.aisdk.components.data.AIError
import us.renbenix.aisdk.components.data.AIImage

abstract class AIAbility {

    var context: Context? = null

    var libType = AILibType.UNKNOWN
    var modelFiles = arrayOf<String>()

    /**
     * Defaults to 4.
     */
    var numberOfThreads = 4

    var image: AIImage? = null

    var error: AIError? = null
    var execInfo: Array<Double>? = null

    /**
     * 开启调试模式
     */
    abstract fun enableDebug(enable: Boolean, outFiles: Boolean = false)
    /**
     * 开启性能统计
     */
    abstract fun openPerformaceDetection(shouldOpen: Boolean)
    /**
     * 清理内部状态
     */
    abstract fun clear()
}
