package us.renbenix.pat360.obverio.aigc

import us.renbenix.pat360.basemodule.bean.AigcMaterialEntity
import us.renbenix.pat360.obverio.lib.api.dto.aigc.AigcCategoryDetail

fun AigcMaterialEntity.toMaterialItem() = AigcMaterialItem(materialId, materialName, coverUrl, categoryId, categoryName)

/** The catalog's materials as rows of the material cache, in catalog order. */
fun AigcMaterialCatalog.toEntities() = items.map {
    AigcMaterialEntity(
        materialId = it.materialId,
        materialName = it.materialName,
        coverUrl = it.coverUrl,
        categoryId = it.categoryId,
        categoryName = it.categoryName,
    )
}

/** The categories of the materials, each once, in the order their first material comes. */
fun buildCategories(items: List<AigcMaterialItem>) =
    items.distinctBy { it.categoryId }.map { AigcCategoryDetail(it.categoryId, it.categoryName) }
