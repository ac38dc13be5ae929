/*
 * Serves stored AIGC materials as flows and refreshes them from a remote source. Both flows read
 * only from the DAO, and refreshCatalog writes fetched data into that same DAO rather than
 * emitting it directly.
 */
package us.renbenix.pat360.obverio.aigc

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.dao.AigcMaterialDao

class AigcMaterialCatalogRepository(
    private val dao: AigcMaterialDao = CMDataBase.getInstance().aigcMaterialDao(),
    private val remoteRepository: AigcRemoteCatalogSource = AigcRemoteCatalogSource(),
) {
    fun observeCatalog(): Flow<AigcMaterialCatalog> {
        // Each emission rebuilds categories from the items themselves, and fetchedAt takes the
        // mapping time, not the network time.
        return observeMaterials().map { items ->
            AigcMaterialCatalog(
                items = items,
                categories = buildCategories(items),
            )
        }
    }

    fun observeMaterials(): Flow<List<AigcMaterialItem>> {
        return dao.observeMaterials().map { entities ->
            entities.map { it.toMaterialItem() }
        }
    }

    suspend fun refreshCatalog(
        materialPosition: String = "comfyui-workflow",
        categoryPosition: String = "comfyui-workflow",
    ): Boolean {
        // A null fetch result returns false and leaves stored materials untouched.
        val catalog = remoteRepository.fetchCatalog(
            materialPosition = materialPosition,
            categoryPosition = categoryPosition,
        ) ?: return false
        dao.replaceMaterials(catalog.toEntities())
        return true
    }
}
