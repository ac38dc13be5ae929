package us.renbenix.pat360.obverio.thumbnailbase.grid

import android.os.Looper
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.basemodule.bean.CMPhotoQueryParams
import com.evvitra.QueryCondition

/** Paging: the thumbnail grid follows the id list of the latest query. */
@Config(application = android.app.Application::class)
@RunWith(RobolectricTestRunner::class)
class CMThumbnailGridViewModelTest {
    /** Ids per query (keyed by the order id condition), as the database query would give them. */
    private class Repo : BasePhotoThumbnailRepository() {
        val lists = HashMap<CMPhotoQueryParams, MutableStateFlow<List<Long>>>()
        var custom: Flow<List<Long>>? = null
        var invalidations = 0
        fun ids(p: CMPhotoQueryParams) = lists.getOrPut(p) { MutableStateFlow(emptyList()) }
        override fun buildPhotoIdFlow(params: CMPhotoQueryParams) = ids(params)
        override fun customPhotoIdFlow(params: CMPhotoQueryParams) = custom
        override suspend fun getPhotoAndCache(photoId: Long): CMPhoto? = null
        override fun getPhotoFromCache(photoId: Long): CMPhoto? = null
        override fun invalidPhotoCache() { invalidations++ }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun CMThumbnailGridViewModel.ids() = viewState.value.itemList.map { it.photoId }

    @Test
    fun gridShowsTheQueriedIdsThroughTheFactory() {
        val repo = Repo()
        val params = CMPhotoQueryParams(orderId = QueryCondition("o1"))
        repo.ids(params).value = listOf(3L, 1L, 2L)
        val vm = ViewModelProvider(ViewModelStore(), CMPhotoThumbnailViewModelFactory(repo))[CMThumbnailGridViewModel::class.java]
        vm.initAndCollectData(params)
        idle()
        assertEquals(listOf(3L, 1L, 2L), vm.ids())
    }

    @Test
    fun eachRefreshIsANewVersionAndOnlyTheLatestQueryCounts() {
        val repo = Repo()
        val vm = CMThumbnailGridViewModel(repo)
        val a = CMPhotoQueryParams(orderId = QueryCondition("a"))
        val b = CMPhotoQueryParams(orderId = QueryCondition("b"))
        repo.ids(a).value = listOf(1L, 2L)
        vm.initAndCollectData(a)
        idle()
        val first = vm.viewState.value.itemList
        repo.ids(a).value = listOf(1L, 2L, 5L)
        idle()
        val second = vm.viewState.value.itemList
        assertEquals(listOf(1L, 2L, 5L), vm.ids())
        // the same photo in a later refresh is another cell, and the photo cache was dropped
        assertNotEquals(first[0], second[0])
        assertEquals(2, repo.invalidations)

        repo.ids(b).value = listOf(9L)
        vm.initAndCollectData(b)
        idle()
        repo.ids(a).value = listOf(7L)
        idle()
        assertEquals(listOf(9L), vm.ids())

        // a repository's own id flow replaces the query
        repo.custom = MutableStateFlow(listOf(42L))
        vm.initAndCollectData(a)
        idle()
        assertEquals(listOf(42L), vm.ids())
    }
}
