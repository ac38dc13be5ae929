package us.renbenix.pat360.obverio.aigc

import us.renbenix.pat360.obverio.lib.api.CMApi

/**
 * Reads the AIGC material catalog from the API: the materials placed at the category position
 * (refs grouped by category) joined with the details at the material position, where a category
 * is the detail whose id a ref's category names.
 */
class AigcRemoteCatalogSource {

    /** Null when either request fails, so the cached catalog is kept. */
    suspend fun fetchCatalog(materialPosition: String, categoryPosition: String): AigcMaterialCatalog? {
        val placements = runCatching { CMApi.api.aigcPlacements(categoryPosition) }.getOrNull()
            ?.takeIf { it.isSuccess }?.datas ?: return null
        val details = (runCatching { CMApi.api.aigcMaterials(materialPosition) }.getOrNull()
            ?.takeIf { it.isSuccess }?.datas ?: return null).items.orEmpty().associateBy { it.id }
        val items = placements.items.orEmpty().flatMap { it.items.orEmpty() }.mapNotNull { ref ->
            val detail = details[ref.id] ?: return@mapNotNull null
            val categoryId = ref.categoryId?.takeIf { it.isNotBlank() } ?: detail.resolvedCategoryId() ?: return@mapNotNull null
            AigcMaterialItem(
                materialId = detail.id,
                materialName = detail.name.orEmpty(),
                coverUrl = detail.resolvedCoverUrl(),
                categoryId = categoryId,
                categoryName = details[categoryId]?.name.orEmpty(),
            )
        }.distinctBy { it.materialId }
        return AigcMaterialCatalog(items = items, categories = buildCategories(items))
    }
}
