/*
 * Builds a mini-program page path by appending query parameters in call order.
 */
package us.renbenix.pat360.obverio.helper

class CMWeChatUrlHelper {
    private val sb = StringBuilder()

    init {
        sb.append("pages/home/Home?")
    }

    fun openType(type: String) {
        // Call this first: it adds no leading "&", while token and orderId do. Example:
        // "pages/home/Home?openType=create&token=t&orderId=9". Values are not escaped, and each
        // repeated call appends again.
        sb.append("openType=$type")
    }

    fun token(token: String) {
        sb.append("&token=$token")
    }

    fun orderId(orderId: String) {
        sb.append("&orderId=$orderId")
    }

    fun build(): String {
        return sb.toString()
    }

    companion object {
        const val OPEN_TYPE_CREATE_ORDER = "create"
        const val OPEN_TYPE_GALLERY_SETTING = "gallerySetting"
        const val OPEN_TYPE_PRICING = "pricing"
    }
}
