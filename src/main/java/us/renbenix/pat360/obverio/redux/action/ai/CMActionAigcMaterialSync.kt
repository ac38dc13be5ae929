/*
 * Asks a new AigcMaterialCatalogRepository to refresh the AIGC material catalog, then logs whether
 * the refresh worked.
 */
package us.renbenix.pat360.obverio.redux.action.ai

import logging.Logger
import us.renbenix.pat360.obverio.aigc.AigcMaterialCatalogRepository
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMAction

/**
 * AIGC 素材同步 action
 */
class CMActionAigcMaterialSync : CMAction<Unit>() {
    override suspend fun execute(store: CMStore): CMResult<Unit> {
        val success = AigcMaterialCatalogRepository().refreshCatalog()
        Logger.log("CMActionAigcMaterialSync", "AIGC 素材同步${if (success) "成功" else "失败，保留缓存"}")
        // The store always receives success, even when the refresh failed and the cached catalog
        // is kept.
        return CMResult.success(Unit)
    }
}
