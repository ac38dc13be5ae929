/*
 * Describes one layer mask by its type, data value, opacity and operation, with each enum also
 * readable as its integer value.
 */
package us.renbenix.rego.params

import us.renbenix.rego.FXEditDefine

class FXParamMask {
    var maskType: FXEditDefine.LayerMaskType = FXEditDefine.LayerMaskType.PAINT //蒙版类型
    var maskValue: Int = 0 //蒙层数据
    var opacity: Int = 100 //蒙层透明度（0-100）
    var maskOpt: FXEditDefine.LayerMaskOperation = FXEditDefine.LayerMaskOperation.NORMAL //蒙版操作类型

    val maskOptInt: Int get() = maskOpt.value
    val maskTypeInt: Int get() = maskType.value
}
