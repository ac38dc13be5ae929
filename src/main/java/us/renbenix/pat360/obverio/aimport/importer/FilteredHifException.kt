/*
 * Exception naming a photo rejected as HIF, with a user-facing message constant.
 */
package us.renbenix.pat360.obverio.aimport.importer

class FilteredHifException(val photoName: String) : Exception() {
    companion object {
        const val HIF_TIPS = "暂不支持HIF格式照片"
    }
}
