/*
 * Fetches the AI fix minimum face rate from the API and stores it as text in aiFixMinFaceRate; a
 * null response leaves the setting unchanged, yet the action still succeeds.
 */
package us.renbenix.pat360.obverio.redux.action.ai

import app.logging.AppLogger
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.lib.api.awaitLogged
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMAction

/**
 * 更新指定下限
 */
class CMAiFixMinFaceRateConfig : CMAction<Any?>() {

    override suspend fun execute(store: CMStore): CMResult<*> {
        val request = CMApi.api.getAIFixMinFaceRate()
        val response = request.awaitLogged()
        AppLogger.info("CMAiFixMinFaceRateConfig", "CMAiFixMinFaceRateConfig response = $response")
        if (response != null) {
            val settings = CMStore.remoteSource.aiFixMinFaceRate
            // A missing faceRate is stored as "0.0" rather than leaving the old value.
            settings.setValue((response.faceRate ?: 0.0).toString())
        }
        return CMResult.success(Unit)
    }

}
