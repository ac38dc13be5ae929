/*
 * This view model backs the browse-type menu, holding one ViewState in a StateFlow. When the app
 * is initialized, init seeds the state from CMStore persistence and keeps displayInfoWidget in
 * step by collecting that setting. Otherwise the ViewState defaults stay. Each setter updates
 * local state first and then writes the matching persisted value, converting through the enum's
 * to-method. Values read back from persistence go through the ModeMappers extensions.
 */
package us.renbenix.pat360.obverio.photothumb.topbar.toptoolbar.view.browsetype

import androidx.annotation.DrawableRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.photothumb.R
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.state.setting.CMBrowseMode
import us.renbenix.pat360.obverio.redux.state.setting.CMOrderBy

class PhotoBrowseTypeMenuViewModel : ViewModel() {

    enum class SortOrder(val shownName: String) { // 排序依据
        CAPTURE_TIME("拍摄时间"),
        IMPORT_TIME("导入时间");

        /**
         * This is the inverse of CMOrderBy.toSortOrder, used when a chosen order is persisted.
         */
        fun toOrderBy(): CMOrderBy {
            return when (this) {
                IMPORT_TIME -> CMOrderBy.IMPORT_TIME
                CAPTURE_TIME -> CMOrderBy.CAPTURE_TIME
            }
        }
    }

    enum class BrowseMode(
        val shownName: String,
        @DrawableRes val uncheckedDrawableId: Int,
        @DrawableRes val checkedDrawableId: Int,
    ) { // 浏览模式
        GRID("九宫格", R.drawable.svg_browser_mode, R.drawable.svg_grid_checked),
        STAGGERED("瀑布流", R.drawable.svg_staggered_unchecked, R.drawable.svg_staggered_checked);

        fun toCMBrowseMode(): CMBrowseMode {
            return when (this) {
                GRID -> CMBrowseMode.GRID
                STAGGERED -> CMBrowseMode.STAGGERED
            }
        }
    }

    /**
     * These defaults stand when the app is not initialized. The lists follow enum declaration
     * order, so GRID comes first among browse modes and CAPTURE_TIME comes first among sort
     * orders.
     */
    data class ViewState(
        val displayInfoWidget: Boolean = true,

        val browseModeList: List<BrowseMode> = BrowseMode.values().toList(),
        val sortOrderList: List<SortOrder> = SortOrder.values().toList(),

        val checkedBrowseMode: BrowseMode = BrowseMode.GRID,
        val checkedSortOrder: SortOrder = SortOrder.IMPORT_TIME,
    )

    private val mutableState: MutableStateFlow<ViewState> = MutableStateFlow(ViewState())
    val viewState: StateFlow<ViewState> = this.mutableState.asStateFlow()

    init {
        /**
         * Without an initialized app, nothing touches CMStore, so the state keeps its defaults and
         * no collector is started.
         */
        if (FwApp.isAppInitialized()) {
            mutableState.update {
                it.copy(displayInfoWidget = CMStore.currentScope().persistence.displayInfoWidgetState.isEnabled)
            }

            mutableState.update {
                val checkedBrowseMode: BrowseMode =
                    CMStore.currentScope().persistence.browseModeState.bo.toBrowseMode() ?: BrowseMode.GRID

                val checkedSortOrder: SortOrder =
                    CMStore.currentScope().persistence.orderBySettings.bo.toSortOrder()

                it.copy(
                    checkedBrowseMode = checkedBrowseMode,
                    checkedSortOrder = checkedSortOrder,
                )
            }

            // This collector runs until the view model is cleared. Each emitted value overwrites
            // displayInfoWidget, including changes made outside this menu.
            viewModelScope.launch {
                CMStore.currentScope().persistence.displayInfoWidgetState.collectBo {
                    mutableState.update { viewState ->
                        viewState.copy(displayInfoWidget = it.isEnable)
                    }
                }
            }
        }
    }

    fun setBrowseMode(mode: BrowseMode) {
        // Local state is updated before the store is written, so the checked mark changes at once.
        mutableState.update {
            it.copy(checkedBrowseMode = mode)
        }

        CMStore.currentScope().persistence.browseModeState.update(mode.toCMBrowseMode())
    }

    fun setSortOrder(order: SortOrder) {
        mutableState.update {
            it.copy(checkedSortOrder = order)
        }

        CMStore.currentScope().persistence.orderBySettings.update(order.toOrderBy())
    }

    fun toggleInfoWidget() {
        // The new value is computed once from the current state and reused for the store write, so
        // both get the same value; for example, true turns into false in both.
        val shouldDisplayInfoWidget = !mutableState.value.displayInfoWidget
        mutableState.update {
            it.copy(displayInfoWidget = shouldDisplayInfoWidget)
        }
        CMStore.currentScope().persistence.displayInfoWidgetState.setEnabled(shouldDisplayInfoWidget)
    }
}
