package unnamed

import android.net.Uri
import us.renbenix.pat360.obverio.manager.CMHybridContainer
import us.renbenix.pat360.obverio.manager.CMHybridMode
import us.renbenix.pat360.obverio.manager.CMHybridType

interface ICMPageHybridDi {

    companion object {
        const val CLOSE_PAGE = "closePage"
        const val CREATE_LIVE = "createLive"
        private const val HOST_QA_H5 = "https://www-qa.app.example/"
        private const val HOST_RELEASE_H5 = "https://www.app.example/"
        const val NAVIGATE_BACK = "navigateBack"
        const val NAVIGATE_TO = "navigateTo"
        const val NAVIGATE_TO_PURCHASE = "navigateToPurchase"
        const val REDIRECT_TO = "redirectTo"
        const val SAVE_IMAGE = "saveImage"
        const val SEND_REPORT = "send_report"
        const val SHOW_HYBRID_PAGE = "showHybridPage"
        /**
         * It starts from the setting cm.h5.host when set, else with the same value as
         * HOST_RELEASE_H5, and changes only through setUrlPrefix.
         */
        private var urlPrefix = System.getProperty("cm.h5.host") ?: "https://www.app.example/"
        const val LOGIN = "login"
        const val PAY = "pay"
        const val OPEN_MINI_PROGRAM = "openMiniProgram"
        const val SHARE_MINI_PROGRAM = "shareMiniProgram"
        const val GET_USER_INFO = "getUserInfo"
        const val GET_DEVICE_INFO = "getDeviceInfo"
        const val DATA_REPORT = "dataReport"

        /**
         * Shares its path with AI_SETTING_URL but has no trailing slash.
         */
        private val AI_FACE_FIX: String
            get() = urlPrefix + "/embedded/ai-photo-editor/mobile"

        val AI_SETTING_URL: String
            get() = urlPrefix + "/embedded/ai-photo-editor/mobile/"

        /**
         * Release and non-release builds differ only in the names of the uid and token query
         * parameters; orderId and the pwd parameter are the same in both.
         */
        private fun getAlbumUrl(uid: String, token: String, orderId: String, isReleaseEnv: Boolean): String {
            if (isReleaseEnv) {
                return urlPrefix + "/photoliveh5/home?v2.6_uid=" + uid + "&v2.6_token=" + token + "&orderId=" + orderId + "&pwd=*!!!!*"
            }
            return urlPrefix + "/photoliveh5/home?v2.6_dev_uid=" + uid + "&v2.6_dev_token=" + token + "&orderId=" + orderId + "&pwd=*!!!!*"
        }

        val CREATE_ORDER_URL: String
            get() = urlPrefix + "/mini-pages/#/pages/gallery-create/index"

        private val CUSTOMER_SERVICE_STAFF: String
            get() = urlPrefix + "/mini-pages/#/pages/contact/index"

        val PURCHASE_URL: String
            get() = urlPrefix + "/mini-pages/#/pages/purchase/index"

        val QUESTIONNAIRE_URL: String
            get() = urlPrefix + "/mini-pages/#/pages/user-login/register-info/index"

        /**
         * Uri.encode escapes the whole inner address, including its colon, slashes, query and
         * fragment, so only the outer separators shape the route; for example, a/b?c=1 becomes
         * a%2Fb%3Fc%3D1.
         */
        val aiFaceFix: String
            get() = CMHybridType.WEBVIEW.type + "://" + CMHybridContainer.SCREEN.container + "/" +
                Uri.encode(AI_FACE_FIX) + "#" + CMHybridMode.NORMAL.mode

        /**
         * orderId and token go after the encoded address, so they form the outer route's query
         * rather than the inner page's.
         */
        fun getAiSettingUrl(orderId: String, token: String): String {
            return CMHybridType.WEBVIEW.type + "://" + CMHybridContainer.SCREEN.container + "/" +
                Uri.encode(AI_SETTING_URL) + "?orderId=" + orderId + "&token=" + token + "#" +
                CMHybridMode.NORMAL.mode
        }

        /**
         * Same as getAiSettingUrl, plus autoNavigate=setting between orderId and token.
         */
        fun getAiSettingUrl2(orderId: String, token: String): String {
            return CMHybridType.WEBVIEW.type + "://" + CMHybridContainer.SCREEN.container + "/" +
                Uri.encode(AI_SETTING_URL) + "?orderId=" + orderId + "&autoNavigate=setting&token=" + token +
                "#" + CMHybridMode.NORMAL.mode
        }

        val createOrderUrl: String
            get() = CMHybridType.WEBVIEW.type + "://" + CMHybridContainer.PAGE.container + "/" +
                Uri.encode(CREATE_ORDER_URL) + "#" + CMHybridMode.NORMAL.mode

        val customerServiceStaff: String
            get() = CMHybridType.WEBVIEW.type + "://" + CMHybridContainer.PAGE.container + "/" +
                Uri.encode(CUSTOMER_SERVICE_STAFF) + "#" + CMHybridMode.NORMAL.mode

        /**
         * Here the query is part of getAlbumUrl's result and is encoded with it, the opposite of
         * getAiSettingUrl.
         */
        fun getLivePreviewUrl(uid: String, token: String, orderId: String, isReleaseEnv: Boolean): String {
            return CMHybridType.WEBVIEW.type + "://" + CMHybridContainer.PAGE.container + "/" +
                Uri.encode(getAlbumUrl(uid, token, orderId, isReleaseEnv)) + "#" + CMHybridMode.NORMAL.mode
        }

        /**
         * Only this route uses the PAGE_FRAGMENT container, and only questionnaireUrl uses SILENT
         * mode.
         */
        val purchaseUrl: String
            get() = CMHybridType.WEBVIEW.type + "://" + CMHybridContainer.PAGE_FRAGMENT.container + "/" +
                Uri.encode(PURCHASE_URL) + "#" + CMHybridMode.NORMAL.mode

        val questionnaireUrl: String
            get() = CMHybridType.WEBVIEW.type + "://" + CMHybridContainer.PAGE.container + "/" +
                Uri.encode(QUESTIONNAIRE_URL) + "#" + CMHybridMode.SILENT.mode

        /**
         * Accepts any string without a check; every address read afterwards is built from it.
         */
        fun setUrlPrefix(prefix: String) {
            urlPrefix = prefix
        }
    }
}
