/*
 * Workflow switches for AI face detection and masking, plus a masking feather.
 */
package us.renbenix.rego.params

class FXParamWorkflow {
    var enableAIFaceDetection: Boolean = true
    var enableAIMasking: Boolean = false
    var usingMaskingCache: Boolean = true
    var maskingFeather: Int = 10;//抠图羽化值
}
