/*
 * Routes a hybrid url to the matching action: plain http(s) urls go straight to a page web view,
 * while other urls are split into a type, a container, a target and a fourth segment, then
 * dispatched to CMActionHybridWeb, a WeChat mini program launch or CMActionHybridApp. Nested
 * actions run through collectBlocking before this action returns. Every path ends in a success
 * result, including urls that cannot be parsed or whose type matches none of the branches.
 */
package us.renbenix.pat360.obverio.redux.action

import android.content.Context
import android.net.Uri

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import us.renbenix.pat360.obverio.manager.CMHybridContainer
import us.renbenix.pat360.obverio.manager.CMHybridMode
import us.renbenix.pat360.obverio.manager.CMHybridType
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.collectBlocking

class CMActionHybrid(
    private val context: Context,
    private val url: String,
    private val isRedirect: Boolean = false,
    private val closePage: (() -> Unit)? = null,
    private val containerId: Int = 0,
) : CMAction<Unit>() {

    /**
     * Builds a WeChat launch request from the parsed segments; a type segment that is not an
     * integer falls back to 0.
     */
    private fun launchMiniProgram(miniProgramId: String, miniProgramType: String, path: String) {
        val iwxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID")
        val req = WXLaunchMiniProgram.Req()
        req.userName = miniProgramId

        req.path = path
        req.miniprogramType = miniProgramType.toIntOrNull() ?: 0

        iwxapi.sendReq(req)
    }

    override suspend fun execute(store: CMStore): CMResult<Unit> {

        // Any url starting with "http", https included, skips segment parsing and opens in the
        // page container in normal mode.
        if (url.startsWith("http")) {
            CMActionHybridWeb(
                context,
                CMHybridContainer.PAGE.container,
                CMHybridMode.NORMAL.mode,
                Uri.decode(url),
                false,
                containerId = containerId,
            ).also {
                collectBlocking(it)
            }
            return CMResult(Unit)
        }

        // Other urls carry four non-blank segments separated by ':', '/' or '#'
        val urlTypes = url.split(Regex("[:/#]+")).take(4).filter { it.isNotBlank() }
        // take(4) runs before the blank filter, so a leading separator as in ":a/b/c" yields "",
        // "a", "b", "c" and then only three segments, which drops the url; "a:b/c#d" yields
        // exactly four, and segments past the fourth are ignored.
        if (urlTypes.size != 4) {
            return CMResult.success(Unit)
        }

        val container = urlTypes[1]
        when (urlTypes[0]) {
            CMHybridType.WEBVIEW.type -> {
                CMActionHybridWeb(
                    context,
                    container,
                    urlTypes[3],
                    Uri.decode(urlTypes[2]),
                    isRedirect = isRedirect,
                    closePage = closePage,
                    containerId = containerId,
                ).also {
                    collectBlocking(it)
                }
            }

            CMHybridType.WE_APP.type -> {
                val miniProgramId = urlTypes[1]
                val miniProgramType = urlTypes[3]
                val path = Uri.decode(urlTypes[2])

                launchMiniProgram(miniProgramId, miniProgramType, path)
            }

            CMHybridType.APP.type -> {
                if (container == "native") {
                    CMActionHybridApp(context, urlTypes[2]).also {
                        collectBlocking(it)
                    }
                }
            }
        }
        return CMResult.success(Unit)
    }

}
