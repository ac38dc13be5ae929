/*
 * Immutable state for the import dialog, replaced as a whole through copy in the view model.
 */
package us.renbenix.pat360.obverio.aimport.importdialog

data class ImportPhotoData(
    val categoryList: List<ImportCategory> = emptyList(),
    val selectedCategory: ImportCategory? = null,
    val importedSelectedCategoryId: String? = null,
    val isOnlyRating: Boolean = false
) {
}
