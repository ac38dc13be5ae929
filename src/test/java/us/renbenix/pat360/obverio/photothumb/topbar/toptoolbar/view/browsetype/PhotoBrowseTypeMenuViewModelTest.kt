package us.renbenix.pat360.obverio.photothumb.topbar.toptoolbar.view.browsetype

import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.state.setting.CMBrowseMode
import us.renbenix.pat360.obverio.redux.state.setting.CMOrderBy

/** The photo grid's browse menu shows and changes the album's browse mode, sort order and info bar. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // the app class is not in the build yet
class PhotoBrowseTypeMenuViewModelTest {

    @Before fun setUp() {
        FwApp.sApp = RuntimeEnvironment.getApplication()
        CMStore.setCurrentOrderId("order-browse")
    }

    @Test
    fun choicesAreWrittenToTheOrdersSettingsAndReadBackByTheNextMenu() {
        val settings = CMStore.currentScope().persistence
        val menu = PhotoBrowseTypeMenuViewModel()
        val infoShown = menu.viewState.value.displayInfoWidget

        menu.setBrowseMode(PhotoBrowseTypeMenuViewModel.BrowseMode.STAGGERED)
        menu.setSortOrder(PhotoBrowseTypeMenuViewModel.SortOrder.IMPORT_TIME)
        menu.toggleInfoWidget()

        assertEquals(CMBrowseMode.STAGGERED, settings.browseModeState.bo)
        assertEquals(CMOrderBy.IMPORT_TIME, settings.orderBySettings.bo)
        assertEquals(!infoShown, settings.displayInfoWidgetState.isEnabled)

        val next = PhotoBrowseTypeMenuViewModel().viewState.value
        assertEquals(PhotoBrowseTypeMenuViewModel.BrowseMode.STAGGERED, next.checkedBrowseMode)
        assertEquals(PhotoBrowseTypeMenuViewModel.SortOrder.IMPORT_TIME, next.checkedSortOrder)
        assertEquals(!infoShown, next.displayInfoWidget)
    }
}
