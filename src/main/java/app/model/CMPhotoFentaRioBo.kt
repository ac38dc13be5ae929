package app.model

import us.renbenix.pat360.basemodule.bean.CMAIToning

/**
 * Without an fentaRio name the label is empty whatever the blend; a null blend counts as high.
 */
data class CMPhotoFentaRioBo(
    val fentaRio: CMAIToning? = null,
    val fentaRioBlend: Int? = null
) {
    // "<name>-<level>": blend 75 is medium, 50 is low, anything else is high
    val label: String = fentaRio?.name?.let {
        "$it-${
            when(fentaRioBlend) {
                75 -> "中"
                50 -> "低"
                else -> "高"
            }
        }"
    } ?: ""
}
