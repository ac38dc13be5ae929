package us.renbenix.pat360.obverio.hybrid.ui.bridge

import android.content.Context
import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.obverio.jsbridgecore.CallBackFunction
import us.renbenix.pat360.obverio.redux.action.CMActionEnterAlbum
import us.renbenix.pat360.obverio.redux.collectBlocking

/**
 * The page has created a live album (id, title): the app enters that album and opens its photos.
 */
class LiveBridge : BridgeBus<LiveBridgeData, Boolean>() {

    override val handlerImp: ((Context, LiveBridgeData, CallBackFunction) -> CMJSResponse<Boolean>?)?
        get() = { _, req, _ ->
            collectBlocking(CMActionEnterAlbum(req.id))
            CMRouter.photoThumbRoute().start()
            CMJSResponse(data = true)
        }
}
