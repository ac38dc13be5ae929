/*
 * Lists three image kinds, each paired with a Chinese label in explanation.
 */
package us.renbenix.domaincoreui.photo.export.exporter.ui.base

enum class CMQuanoVelType(val explanation: String) {
    ORIGINAL("原图"),
    FILTERED("滤镜图"),
    COMPARISON("效果对比图")
}
