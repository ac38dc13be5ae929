/*
 * Chooses between a three-column grid and a two-column staggered layout for a
 * FastScrollRecyclerView of the current order's photos, following the persisted browse mode. The
 * staggered layout needs each photo's size, so refreshPhotoSizes first fills in missing width and
 * height by reading image bounds and saves them, emitting percent progress that observeProgress
 * turns into progress-bar and list visibility. setupLayout applies the stored mode once;
 * applyBrowseMode keeps collecting mode changes and swaps layout managers while keeping the scroll
 * position near the first visible item. Both collecting methods suspend until cancelled, so each
 * needs its own coroutine.
 */
package us.renbenix.pat360.obverio.photothumb

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BitmapFactory
import android.view.View
import android.widget.ProgressBar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView
import com.simplecityapps.recyclerview_fastscroll.views.MyStaggeredGridLayoutManager
import com.simplecityapps.recyclerview_fastscroll.views.calculateScrollDistanceToPosition
import com.simplecityapps.recyclerview_fastscroll.views.refresh
import com.simplecityapps.recyclerview_fastscroll.views.updateDistance
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.withContext
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.basemodule.app.cmAutoBuildPathOrigin
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.photo.CMActionShowPhoto
import us.renbenix.pat360.obverio.redux.state.setting.CMBrowseMode

class PhotoThumbController {
    /**
     * Has no replay, so a collector that starts late misses earlier percentages.
     */
    private val progress = MutableSharedFlow<Int>() // 进度

    private suspend fun refreshPhotoSizes() {
        var count = 0
        val dao = CMDataBase.getInstance().photoDao()
        // Only the database read runs on IO; decoding and updates run on the caller's dispatcher.
        val list = withContext(Dispatchers.IO) { dao.listSync(CMStore.currentScope().orderId) }
            .map { it.cmAutoBuildPathOrigin() }.filter { it.height == 0 || it.width == 0 }
        list.forEach {
            // Bounds-only decoding reads the size without loading pixels.
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(it.previewOrgPath, options)
            it.width = options.outWidth
            it.height = options.outHeight
            count++
            dao.updateSuspend(it)
            // With 3 photos this emits 33, 66, then 100; an empty list emits nothing, so the
            // progress views keep their state.
            progress.emit(((count.toFloat() / list.size) * 100).toInt())
        }
    }

    /**
     * 设置浏览模式切换时候的回调
     */
    suspend fun applyBrowseMode(context: Context, rv: FastScrollRecyclerView) {
        // Runs the block below for each emitted mode.
        CMStore.currentScope().persistence.browseModeState.mapBoOrDefault().collect {
            when (it) {
                CMBrowseMode.GRID -> {
                    if (rv.layoutManager !is GridLayoutManager && null != rv.layoutManager) {
                        val spanCount = 3
                        // 获取索引，按最小的首个可见位置回位
                        val firstVisibleItemIndexs = (rv.layoutManager as MyStaggeredGridLayoutManager)
                            .let { IntArray(it.spanCount).also { indexs -> it.findFirstVisibleItemPositions(indexs) } }
                            .also { indexs -> indexs.sort() }
                        rv.layoutManager = GridLayoutManager(context, spanCount)
                        rv.adapter?.notifyDataSetChanged()
                        rv.scrollToPosition(firstVisibleItemIndexs[0])
                    }
                    // Grid handling ends here; the code below serves only the staggered switch.
                    return@collect
                }
                CMBrowseMode.STAGGERED -> {
                    // Only a switch from an existing non-staggered manager falls through to the
                    // code below.
                    if (rv.layoutManager !is StaggeredGridLayoutManager && null != rv.layoutManager) {
                        // 重新刷新一次尺寸
                        refreshPhotoSizes()
                        // 已经初始化过了,需要切换宽度
                    } else {
                        return@collect
                    }
                }
            }
            if (rv.adapter == null) {
                return@collect
            }
            // Keeps the grid's first visible position so the new layout can return to it;
            // otherwise starts at 0.
            val x = if (rv.layoutManager is GridLayoutManager) {
                (rv.layoutManager as GridLayoutManager).findFirstVisibleItemPosition()
            } else {
                0
            }
            rv.layoutManager = MyStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            // 矫正
            val dy = rv.calculateScrollDistanceToPosition(x)
            rv.scrollBy(0, dy)
            rv.updateDistance(dy)
            rv.refresh()
        }
    }

    /**
     * 设置进度条
     */
    suspend fun observeProgress(progressBar: ProgressBar, rv: FastScrollRecyclerView) {
        progress.collect {
            progressBar.progress = it
            // The bar is shown and the list hidden until 100 arrives.
            progressBar.visibility = if (it != 100) View.VISIBLE else View.GONE
            rv.visibility = if (it != 100) View.GONE else View.VISIBLE
        }
    }

    /**
     * 设置布局
     */
    @SuppressLint("NotifyDataSetChanged")
    suspend fun setupLayout(context: Context, rv: FastScrollRecyclerView) {
        // Reads the current mode once; later changes are handled by applyBrowseMode.
        when (CMStore.currentScope().persistence.browseModeState.bo) {
            CMBrowseMode.GRID -> {
                rv.layoutManager = GridLayoutManager(context, 3)
                // Grid needs no sizes, so the show-photo dispatch below is skipped.
                return
            }
            CMBrowseMode.STAGGERED -> refreshPhotoSizes()
        }
        // Waits for the dispatched action's flow to finish before the staggered manager is set.
        CMStore.dispatch(CMActionShowPhoto()).collect()
        rv.layoutManager = MyStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
    }
}
