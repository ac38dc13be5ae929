package app.photo3

import com.evvitra.QueryCondition
import com.evvitra.QueryType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import us.renbenix.pat360.obverio.redux.bo.CMThumbPhotoEditMode

/** Searching an album's photos by name, tag, order and edit mode builds the photo queries. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // the app class is not in the build yet
class PhotoSearchViewModelTest {

    @Test
    fun nameSearchQueriesBothParamSetsAndKeepsTheFoundIds() {
        val vm = PhotoSearchViewModel()
        vm.searchByOrderId("o1")
        vm.searchByName("123")
        vm.updatePhotoIds(listOf(5L, 7L))

        val state = vm.viewState.value
        val name = QueryCondition("123", QueryType.LIKE)
        assertEquals(name, state.searchParams.name)
        assertEquals(name, state.photoGridShownParams.name)
        assertEquals(QueryCondition("o1"), state.photoGridShownParams.orderId)
        assertEquals(QueryCondition("NORMAL"), state.searchParams.state)
        assertEquals(listOf(5L, 7L), state.photoIds)
    }

    @Test
    fun idsAreDroppedWhileNoNameIsTyped() {
        val vm = PhotoSearchViewModel()
        vm.updatePhotoIds(listOf(5L))
        assertEquals(emptyList<Long>(), vm.viewState.value.photoIds)

        vm.searchByName("123")
        vm.updatePhotoIds(listOf(5L))
        vm.searchByName("")
        vm.updatePhotoIds(listOf(5L))
        assertEquals(emptyList<Long>(), vm.viewState.value.photoIds)
    }

    @Test
    fun tagFiltersOnlyTheGridAndAllTagsClearsIt() {
        val vm = PhotoSearchViewModel()
        vm.searchByTag("3")
        assertEquals(QueryCondition("3", QueryType.EQUAL), vm.viewState.value.photoGridShownParams.tagId)
        assertNull(vm.viewState.value.searchParams.tagId)

        vm.searchByTag("-1")
        assertNull(vm.viewState.value.photoGridShownParams.tagId)
    }

    @Test
    fun editModeSelectsThePhotoSource() {
        val vm = PhotoSearchViewModel()
        vm.searchByEditMode(CMThumbPhotoEditMode.RetoucherMode.RetoucherBack)
        val source = QueryCondition("REMOTE_RETOUCHER_BACK", QueryType.EQUAL)
        assertEquals(source, vm.viewState.value.searchParams.source)
        assertEquals(source, vm.viewState.value.photoGridShownParams.source)
    }

    @Test
    fun changingTheEditModeKeepsTheChosenTag() {
        val vm = PhotoSearchViewModel()
        vm.searchByTag("3")
        vm.searchByEditMode(CMThumbPhotoEditMode.PhotographerMode)

        val grid = vm.viewState.value.photoGridShownParams
        assertEquals(QueryCondition("3", QueryType.EQUAL), grid.tagId)
        assertEquals(vm.viewState.value.searchParams.source, grid.source)
    }
}
