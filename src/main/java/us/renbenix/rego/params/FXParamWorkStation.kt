/*
 * Workstation settings built around a source image, which is stored as given and can be replaced
 * later.
 */
package us.renbenix.rego.params

import us.renbenix.aisdk.components.data.AIColor
import us.renbenix.aisdk.components.data.AIImage
import us.renbenix.rego.FXEditDefine

class FXParamWorkStation(srcImg: AIImage) {
    var image: AIImage = srcImg
    var backgroundColor: AIColor = AIColor(0.0f, 0.0f, 0.0f, 1.0f) //工作站的背景色
    var renderMode: FXEditDefine.StationRenderMode = FXEditDefine.StationRenderMode.PARTIAL;// mode for render image in workstation
    /**
     * Defaults to off, unlike usingMaskingCache in FXParamWorkflow.
     */
    var cacheAIMasking = false
    var maskingFeather: Int = 30 // 抠图羽化值
}
