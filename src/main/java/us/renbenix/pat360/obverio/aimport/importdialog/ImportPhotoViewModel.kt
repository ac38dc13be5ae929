/*
 * Holds the import dialog's state in a StateFlow, and every change replaces it through copy on the
 * mutable flow. Once the app is initialized, it preselects the category that matches the photo
 * store's working tag. It then keeps the category list in sync with the tag list flow for the view
 * model's lifetime. Before initialization it loads a fixed list of three categories instead.
 * selectCategory and toggleOnlyRating are the write paths for the UI.
 */
package us.renbenix.pat360.obverio.aimport.importdialog

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.redux.CMStore

class ImportPhotoViewModel : ViewModel() {

    private val mutableState = MutableStateFlow(ImportPhotoData())
    val state = mutableState.asStateFlow()

    init {
        if (FwApp.isAppInitialized) {
            // 选中默认分类

            val defaultOrderId = CMStore.currentScope().photoStore.workingTagId.stringValue
            // When the tag list is not loaded or no tag matches, the selection falls back to id
            // "0" with the uncategorized name.
            val tags = CMStore.currentScope().photoStore.tagListStore.bo?.find {
                it.id == defaultOrderId
            }
            selectCategory(
                ImportCategory(
                    id = tags?.id ?: "0",
                    name = tags?.name ?: "未分类"
                )
            )

            CMStore.currentScope().photoStore.tagListStore.flow
                .map { it.getOrNull() }
                .map {
                    // Tags with id "-1" are dropped before the list is shown.
                    it?.filter { entity ->
                        entity.id != "-1"
                    }
                }.map {
                    // 只有未分组（id 为 0）一项时视为空列表
                    if(it != null && it.size == 1 && it[0].id == "0") {
                            listOf()
                    } else {
                        it
                    }
                }.onEach {
                    // A null list from a failed or empty result becomes an empty list in
                    // setCategories.
                    it?.map { orderTagEntity ->
                        ImportCategory(
                            id = orderTagEntity.id,
                            name = orderTagEntity.name
                        )
                    }.let { list ->
                        setCategories(list)
                    }
                }.launchIn(viewModelScope)

        } else {
            loadDefaultCategories()
        }
    }

    private fun loadDefaultCategories() {
        setCategories(
            listOf(
                ImportCategory(id = "1", name = "甲地示例公司"),
                ImportCategory(id = "2", name = "乙地示例公司"),
                ImportCategory(id = "3", name = "丙地示例公司")
            )
        )
    }

    private fun setCategories(categories: List<ImportCategory>?) {
        // Only the list is replaced; the current selection is kept even if it is no longer in the
        // new list.
        mutableState.value = mutableState.value.copy(
            categoryList = categories ?: emptyList()
        )
    }

    /**
     * An id of "-1" is stored as "0" for import while selectedCategory keeps the original; a null
     * category clears both.
     */
    fun selectCategory(category: ImportCategory?) {
        mutableState.value =
            mutableState.value.copy(
                selectedCategory = category,
                importedSelectedCategoryId = if(category?.id == "-1") {
                    "0"
                } else {
                    category?.id
                }
            )
    }

    fun toggleOnlyRating() {
        mutableState.value = mutableState.value.copy(
            isOnlyRating = !mutableState.value.isOnlyRating
        )
    }
}
