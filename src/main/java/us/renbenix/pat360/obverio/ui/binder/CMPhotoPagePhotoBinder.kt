/*
 * Binds the photo browser's two horizontal lists, the main photo strip and the thumbnail strip, to
 * the store's paged photo flow and its shared current-photo state. Scrolling, snapping or tapping
 * in either list writes a new position into that state. The thumbnail strip also collects that
 * state and smooth-scrolls to each change that did not come from a thumbnail. Each adapter
 * registers a one-shot pages-updated listener that removes itself and jumps to the stored position
 * when the first pages arrive. The main adapter also pushes its item count into a count state and
 * clears the current photo when the list is empty.
 */
package us.renbenix.pat360.obverio.ui.binder

import android.annotation.SuppressLint
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import flowutil.listenerFlow
import app.photo.bindPagingAdapter
import com.leochuan.ScaleLayoutManager
import com.leochuan.ViewPagerLayoutManager
import com.leochuan.CenterSnapHelper
import java.util.Objects
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.vo.CMCurrentPhotoVo
import us.renbenix.pat360.obverio.ui.CMPhotoActivity
import us.renbenix.pat360.obverio.ui.CMPhotoBrowserThumbPagingAdapter
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import app.logging.AppLogger
import recycler.PagingRecyclerHelper
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.obverio.redux.state.CMNotNullState
import us.renbenix.pat360.obverio.ui.CMPhotoBrowserPagingAdapter
import kotlin.math.min

/**
 * Binding the page here means binding the thumbnail strip alone.
 */
fun bindPhotoPage(activity: CMPhotoActivity) {
    bindPhotoThumb(activity)
}

@SuppressLint("ClickableViewAccessibility")
private fun bindPhotoThumb(activity: CMPhotoActivity) {
    val photoState = CMStore.currentScope().currentPhoto

    // 滚到浏览的
    activity.lifecycleScope.launch {
        // Empty results from getOrNull are dropped, and values marked isThumb came from this strip
        // itself, so they are skipped and only changes from other sources scroll the strip.
        photoState.flow
            .mapNotNull { it.getOrNull() }
            .filter { !it.isThumb }
            .collect(ThumbScrollCollector(activity))
    }

    val rv = activity.contentBinding.rvPhotoThumb
    val sll = ScaleLayoutManager(activity, RecyclerView.HORIZONTAL)
    // Items away from the centre shrink to 95% scale and fade to 40% opacity, with an item spacing
    // of 12.
    sll.setMinScale(0.95f)
    sll.setMinAlpha(0.4f)
    sll.setItemSpace(12)
    // Only user-driven page changes write back, so programmatic scrolls triggered by the state do
    // not feed back into it.
    sll.setOnPageChangeListener(object : ViewPagerLayoutManager.OnPageChangeListener {
        override fun onPageSelected(position: Int, isFromUser: Boolean) {
            // 用户滑动
            if (isFromUser) photoState.update(CMCurrentPhotoVo.byThumb(position))
        }

        override fun onPageScrollStateChanged(state: Int) {}
    })
    // The transform value is written straight to the mask alpha; this assumes every item view's
    // tag holds a ThumbViewHolder and the value is non-null, otherwise it throws.
    sll.setItemTransformListener { target, ball ->
        val holder = (target.tag as CMPhotoBrowserThumbPagingAdapter.ThumbViewHolder)
        holder.getBinding().maskView.alpha = ball!!
        Unit
    }
    rv.layoutManager = sll
    val snapHelper = CenterSnapHelper()
    // Snap events are debounced by 100 ms so a burst during one fling yields a single update. The
    // position is read from the layout manager at that moment, and -1 (no ScaleLayoutManager) is
    // filtered out. Errors end the flow through the empty catch without being reported.
    activity.lifecycleScope.launchWhenStarted {
        snapHelper.listenerFlow()
            .debounce(100)
            .map {
                val rvLayoutManager = activity.contentBinding.rvPhotoThumb.layoutManager as ScaleLayoutManager?
                rvLayoutManager?.getCurrentPosition() ?: -1
            }
            .filter { it >= 0 }
            .onEach {
                photoState.update(CMCurrentPhotoVo.byThumb(it))
            }
            .catch {
            }
            .collect()
    }
    snapHelper.attachToRecyclerView(rv)
    // 创建适配器
    val adapter = { photoRecyclerView: RecyclerView ->
        val adapter = CMPhotoBrowserThumbPagingAdapter()
        // 选中
        adapter.setItemClickListener { _, i ->
            photoState.update(CMCurrentPhotoVo.byCode(i))
        }
        // 恢复滚动位置
        var listener: (() -> Unit)? = null
        listener = {
            adapter.removeOnPagesUpdatedListener(listener!!)
            val current = photoState.bo
            Objects.toString(current)
            current?.let { bo ->
                photoRecyclerView.scrollToPosition(bo.position)
            }
        }
        adapter.addOnPagesUpdatedListener(listener)
        adapter
    }
    // The factory above builds the thumbnail adapter with tap-to-select by code. Its self-removing
    // listener jumps to the stored position with a plain scrollToPosition on the first pages
    // update only.
    activity.bindPagingAdapter(
        "photoPagingState photoBrowseThumb",
        CMStore.currentScope().pagedPhotos.flow,
        activity.contentBinding.rvPhotoThumb,
        adapter,
    )
}


/**
 * 视图，数据绑定
 * @param lifecycleScope LifecycleCoroutineScope
 */
class CMPhotoPagePhotoBinder(lifecycleScope: LifecycleCoroutineScope) : LifecycleBinder(lifecycleScope) {
    /**
     * 创建适配器
     * @param lifecycleOwner LifecycleOwner
     * @param countAllPhoto CMNotNullState<Int>
     * @param photoRecyclerView RecyclerView
     * @return CMPhotoBrowserPagingAdapter
     */
    private fun createPhotoAdapter(
        lifecycleOwner: LifecycleOwner,
        countAllPhoto: CMNotNullState<Int>,
        photoRecyclerView: RecyclerView
    ): CMPhotoBrowserPagingAdapter = CMPhotoBrowserPagingAdapter().apply {
        // Declared nullable and assigned before registration so the callback can pass itself to
        // bindPhotoPosition for removal; the non-null assertion there relies on this order.
        var listener: (() -> Unit)? = null
        val onListUpdateCallback: () -> Unit = {
            bindPhotoPosition(this@apply, listener, photoRecyclerView, lifecycleOwner)
        }
        listener = onListUpdateCallback
        addOnPagesUpdatedListener(onListUpdateCallback)
        // Unlike the positioning callback, this one stays registered and resyncs the count after
        // every pages update.
        addOnPagesUpdatedListener { syncPhotoCount(photoRecyclerView, countAllPhoto) }
    }

    /**
     * 首次更新后移除自身监听，并定位到当前照片
     * @param adapter CMPhotoBrowserPagingAdapter 适配器
     * @param listener Function0<Unit> 监听器
     * @param photoRecyclerView RecyclerView 视图
     * @param lifecycleOwner LifecycleOwner 生命周期
     */
    private fun bindPhotoPosition(
        adapter: CMPhotoBrowserPagingAdapter,
        listener: (() -> Unit)?,
        photoRecyclerView: RecyclerView,
        lifecycleOwner: LifecycleOwner,
    ) {
        // Removed first so later page loads do not keep jumping the list back to the stored photo.
        adapter.removeOnPagesUpdatedListener(listener!!) // 移除监听事件
        val count = photoRecyclerView.adapter?.itemCount ?: 0
        val vo = CMStore.currentScope().currentPhoto.bo
        if (vo != null) {
            // The stored position is clamped to the last item: with position 10 and 8 items it
            // becomes 7, and with 0 items it becomes -1, which the next check skips.
            val position = if (vo.position < count) vo.position else (photoRecyclerView.adapter?.itemCount ?: 0) - 1
            if (position >= 0) {
                photoRecyclerView.scrollToPosition(position)
                // When the adapter has no loaded item at that position, the photo is looked up in
                // the database by the stored id.
                val photo =
                    adapter.getPhotoAt(position)
                        ?: CMDataBase.getInstance().photoDao().select(vo.id)
                AppLogger.info("CMPhotoPagePhotoBinder", "bindPhotoList: photoPosition：$vo, currentPhoto = $photo")
                // The view model is only updated when the owner is a CMPhotoActivity and a photo
                // was found.
                photo?.let { (lifecycleOwner as? CMPhotoActivity)?.viewModel?.currentPhoto?.value = it }
            }
        }
    }

    /**
     * 同步数量
     * @param photoRecyclerView RecyclerView 视图
     * @param countAllPhoto CMNotNullState<Int> status
     */
    private fun syncPhotoCount(
        photoRecyclerView: RecyclerView,
        countAllPhoto: CMNotNullState<Int>,
    ) {
        val photoCount = photoRecyclerView.adapter?.itemCount ?: 0
        countAllPhoto.update(photoCount)
        // An empty list clears the current photo, so no stale selection remains.
        if (photoCount <= 0) CMStore.currentScope().currentPhoto.update(null)
    }

    /**
     * 重设当前照片
     */
    private fun resetCurrentPhoto() {
        // Selects the item at index 0 by code.
        CMStore.currentScope().currentPhoto.update(CMCurrentPhotoVo.byCode(0))
    }

    /**
     * 照片列表绑定
     * @param photoRecyclerView RecyclerView 视图
     * @param countAllPhoto CMNotNullState<Int> 数量状态
     */
    fun bindPhotoList(
        photoRecyclerView: RecyclerView,
        countAllPhoto: CMNotNullState<Int>,
        lifecycleOwner: LifecycleOwner,
    ) = photoRecyclerView.run {
        val layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL      // 设置RecyclerView 布局方式为横向布局
            isItemPrefetchEnabled = true
            isAutoMeasureEnabled = true
        }
        this.layoutManager = layoutManager  // 让RecyclerView设置它布局方式
        // The paging helper is attached with a margin of 50.
        val marginDivider = PagingRecyclerHelper().apply { margin = 50 }
        marginDivider.attachToRecyclerView(this)
        addOnScrollListener(ScrollPositionListener(layoutManager))
        val createAdapter: (RecyclerView) -> CMPhotoBrowserPagingAdapter = {
            createPhotoAdapter(lifecycleOwner, countAllPhoto, it)
        }
        // The trailing lambda passed here resets the current photo to index 0.
        lifecycleOwner.bindPagingAdapter("photoPagingState photoBrowse", CMStore.currentScope().pagedPhotos.flow,
            photoRecyclerView, createAdapter) {
            resetCurrentPhoto()
        }
    }

    /**
     * 绑定页面
     * @param activity CMPhotoActivity
     */
    fun bindPhotoPage(activity: CMPhotoActivity) = us.renbenix.pat360.obverio.ui.binder.bindPhotoPage(activity)

    /**
     * 滚动位置监听
     * @property layoutManager LinearLayoutManager
     */
    private class ScrollPositionListener(private val layoutManager: LinearLayoutManager) :
        RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // Work is done only once scrolling has settled.
            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                return
            }
            layoutManager.findFirstCompletelyVisibleItemPosition()
            val position = layoutManager.findFirstVisibleItemPosition() // 获取当前滚动位置
            if (position >= 0) {
                val itemCount = (recyclerView.adapter as CMPhotoBrowserPagingAdapter).itemCount // 获取当前所有页面item数量做比较判断
                // The position is clamped to the last index: first visible 5 with 5 items gives 4.
                CMStore.currentScope().currentPhoto.update(CMCurrentPhotoVo.byPhoto(min(position, itemCount - 1))) // 更新当前选择的照片信息
            }
        }
    }
}
