/*
 * Wraps native image operations: color format conversion, resizing, orientation reset and channel
 * counts. The companion's init loads the PGAITools native library when the class is first
 * initialized, before any of these calls can run. The two Kotlin wrappers skip the native call
 * when no work is needed.
 */
package us.renbenix.aisdk.tools

import us.renbenix.aisdk.AISDKDefine.AIColorFormat
import us.renbenix.aisdk.AISDKDefine.AIImageOrientation
import us.renbenix.aisdk.components.data.AIData
import us.renbenix.aisdk.components.data.AIImage

/**
 * Description: kotlin 工具类
 */

class AIToolMat {

    /**
     * When the data is already in the requested format, the same object is returned, not a copy.
     */
    fun getFormattedData(data: AIData, format: AIColorFormat): AIData {
        if (format == data.format) {
            return data
        }
        return nGetFormattedData(data, format)
    }

    /**
     * A same-size request returns src itself.
     */
    fun resizeImage(src: AIImage, width: Int, height: Int): AIImage {
        if (width == src.width() && height == src.height()) {
            return src
        }
        return nResizeImage(src, width, height)
    }

    external fun resetOrientationToUp(src: AIImage): AIImage
    external fun resetOrientationUpToOther(src: AIImage,
                                           orientation: AIImageOrientation): AIImage


    private external fun nGetFormattedData(data: AIData, format: AIColorFormat): AIData
    private external fun nResizeImage(src: AIImage, width: Int, height: Int): AIImage
    external fun channelsFromFormat(format: AIColorFormat): Int

    companion object {
        init {
            System.loadLibrary("PGAITools")
        }
    }
}
