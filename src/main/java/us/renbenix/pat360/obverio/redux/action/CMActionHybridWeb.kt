/*
 * Opens a decoded url according to its mode and container. Silent mode takes precedence over any
 * container and opens only when the context is a FragmentActivity; otherwise the container selects
 * a url launcher service, the hybrid screen route, the browser or an in-activity page fragment.
 * Success is returned in every case, including an unknown container, which opens nothing.
 */
package us.renbenix.pat360.obverio.redux.action

import android.content.Context

import androidx.fragment.app.FragmentActivity

import app.tagview.UrlLauncher
import service.ServiceLocator

import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.obverio.manager.CMHybridContainer
import us.renbenix.pat360.obverio.manager.CMHybridMode
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore

class CMActionHybridWeb(
    private val context: Context,
    private val container: String,
    private val mode: String,
    private val decodeUrl: String,
    private val isRedirect: Boolean = false,
    private val closePage: (() -> Unit)? = null,
    private val containerId: Int = 0,
) : CMAction<Unit>() {

    override suspend fun execute(store: CMStore): CMResult<Unit> {

        if(mode == CMHybridMode.SILENT.mode){

            if(context is FragmentActivity){

                CMRouter.openSilentHybridPage(decodeUrl,context)
            }

            return CMResult.success(Unit)
        }

        if(container == CMHybridContainer.MODAL.container) {
            ServiceLocator.build(UrlLauncher::class.java).getService().launch(mode,decodeUrl,context)
        }else if(container == CMHybridContainer.PAGE.container || container == CMHybridContainer.SCREEN.container) {

            // Page and screen containers share one route path, with the container string passed
            // through to it.
            CMRouter.openHybridRoute(mode,decodeUrl,"/hybrid/screen/page",container)

            // A redirect also closes the page that started it
            if(isRedirect){
                closePage?.invoke()
            }

        }
        else if(container == CMHybridContainer.OUTER.container){
            CMRouter.openUrlInBrowser(context,decodeUrl)
        }
        else if(container == CMHybridContainer.PAGE_FRAGMENT.container) {
            // Only this container uses containerId; the other branches ignore it.
            CMRouter.openHybridPage(decodeUrl, context, containerId)
        }

        return CMResult.success(Unit)
    }

}
