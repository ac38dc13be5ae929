/*
 * Lists the photo page's modes, each with a display label and two flags. Every mode except IDLE is
 * an edit mode, and only FILTER, LIGHT and COLOR are render modes.
 */
package us.renbenix.pat360.obverio.ui.binder

import androidx.annotation.Keep

@Keep
enum class CMPhotoPageState(
    val text: String,
    val isEditMode: Boolean,
    val isRenderMode: Boolean
) {
    IDLE(
        text = "浏览模式", isEditMode = false, isRenderMode = false
    ),
    AI_TONING(
        text = "AI调色", isEditMode = true, isRenderMode = false
    ),
    FILTER(
        text = "滤镜", isEditMode = true, isRenderMode = true
    ),
    LIGHT(
        text = "亮度", isEditMode = true, isRenderMode = true
    ),
    COLOR(
        text = "颜色", isEditMode = true, isRenderMode = true
    ),
    CROP(
        text = "裁剪", isEditMode = true, isRenderMode = false
    ),
    MIX_EDIT(
        text = "高级编辑", isEditMode = true, isRenderMode = false
    ),
    SPECIAL_EFFECT(
        text = "特效", isEditMode = true, isRenderMode = false
    )
}
