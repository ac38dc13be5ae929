package us.renbenix.pat360.obverio.photothumb

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView
import com.simplecityapps.recyclerview_fastscroll.views.MyStaggeredGridLayoutManager
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testutil.waitFor
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.state.setting.CMBrowseMode

/**
 * The browse mode of the thumb grid: the order's waterfall mode lays the grid out in two staggered columns; switching
 * the browse mode moves the grid to three equal columns and back (through the fast scroller's distance to the first
 * shown photo).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PhotoThumbControllerTest {

    @Test
    fun theBrowseModeSwitchesTheGridBetweenWaterfallAndSquares() {
        FwApp.sApp = RuntimeEnvironment.getApplication()
        CMStore.setCurrentOrderId("order-browse")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val grid = FastScrollRecyclerView(activity)
        val browseMode = CMStore.currentScope().persistence.browseModeState
        browseMode.update(CMBrowseMode.STAGGERED)
        val controller = PhotoThumbController()

        runBlocking { controller.setupLayout(activity, grid) }
        assertEquals(2, (grid.layoutManager as MyStaggeredGridLayoutManager).spanCount)

        grid.adapter = CMPhotoPagingAdapter(activity.lifecycleScope)
        activity.lifecycleScope.launch { controller.applyBrowseMode(activity, grid) }
        browseMode.update(CMBrowseMode.GRID)
        waitFor { grid.layoutManager is GridLayoutManager }
        assertEquals(3, (grid.layoutManager as GridLayoutManager).spanCount)
        browseMode.update(CMBrowseMode.STAGGERED)
        waitFor { grid.layoutManager is MyStaggeredGridLayoutManager }
        assertEquals(2, (grid.layoutManager as MyStaggeredGridLayoutManager).spanCount)
    }
}
