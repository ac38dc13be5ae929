package us.renbenix.pat360.obverio.ui.binder

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.logging.AppLogger
import paging.bindPagingAdapter
import recycler.PagingRecyclerHelper
import us.renbenix.pat360.basemodule.CMDataBase
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.state.CMNotNullState
import us.renbenix.pat360.obverio.redux.vo.CMCurrentPhotoVo
import us.renbenix.pat360.obverio.ui.CMPhotoActivity
import us.renbenix.pat360.obverio.ui.CMPhotoBrowserPagingAdapter
import kotlin.math.min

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
        // A var lets the callback refer to itself. It is assigned before registration, so the
        // non-null assertion in bindPhotoPosition never fails.
        var listener: (() -> Unit)? = null
        val onListUpdateCallback: () -> Unit = {
            bindPhotoPosition(this@apply, listener, photoRecyclerView, lifecycleOwner)
        }
        listener = onListUpdateCallback
        addOnPagesUpdatedListener(onListUpdateCallback)
        // This listener stays registered and refreshes the count on every page update.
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
        // Unregistering here means positioning runs only on the first page update, so later loads
        // never jump back to the stored photo.
        adapter.removeOnPagesUpdatedListener(listener!!) // 移除监听事件
        val count = photoRecyclerView.adapter?.itemCount ?: 0
        val vo = CMStore.currentScope().currentPhoto.bo
        if (vo != null) {
            // A stored position past the loaded items falls back to the last item, e.g. position 7
            // with 5 items gives 4. An empty list gives -1, which the check below skips.
            val position = if (vo.position < count) vo.position else (photoRecyclerView.adapter?.itemCount ?: 0) - 1
            if (position >= 0) {
                photoRecyclerView.scrollToPosition(position)
                val photo =
                    adapter.getPhotoAt(position)
                        ?: CMDataBase.instance.photoDao().select(vo.id)
                AppLogger.info("CMPhotoPagePhotoBinder", "bindPhotoList: photoPosition：$vo, currentPhoto = $photo")
                CMStore.currentScope().pageState.setCurrentPhoto(photo, lifecycleOwner.lifecycleScope)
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
        // When the list is empty, the current photo is cleared so nothing points at a removed
        // item.
        if (photoCount <= 0) CMStore.currentScope().pageState.clearCurrentPhoto()
    }

    /**
     * 重设当前照片
     */
    private fun resetCurrentPhoto() {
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
            V(true)
            isAutoMeasureEnabled = true
        }
        this.layoutManager = layoutManager  // 让RecyclerView设置它布局方式
        val marginDivider = PagingRecyclerHelper().apply { margin = 50 }
        marginDivider.attachToRecyclerView(this)
        addOnScrollListener(ScrollPositionListener(layoutManager))
        val createAdapter: (RecyclerView) -> CMPhotoBrowserPagingAdapter = {
            createPhotoAdapter(lifecycleOwner, countAllPhoto, it)
        }
        bindPagingAdapter(lifecycleOwner, "photoPagingState photoBrowse", CMStore.currentScope().photoPagingState.flow,
            photoRecyclerView, createAdapter) {
            resetCurrentPhoto()
        }
    }

    /**
     * 绑定页面
     * @param activity CMPhotoActivity
     */
    fun bindPhotoPage(activity: CMPhotoActivity) = activity.bindPhotoPage()

    /**
     * 滚动位置监听
     * @property layoutManager LinearLayoutManager
     */
    private class ScrollPositionListener(private val layoutManager: LinearLayoutManager) :
        RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // Only act once scrolling has settled, not during drag or fling.
            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                return
            }
            layoutManager.u()
            val position = layoutManager.z() // 获取当前滚动位置
            if (position >= 0) {
                // Assumes the adapter is a CMPhotoBrowserPagingAdapter; any other adapter throws
                // ClassCastException.
                val itemCount = (recyclerView.adapter as CMPhotoBrowserPagingAdapter).itemCount // 获取当前所有页面item数量做比较判断
                // Clamped to the last index, e.g. position 10 with 8 items gives 7.
                CMStore.currentScope().currentPhoto.update(CMCurrentPhotoVo.byPhoto(min(position, itemCount - 1))) // 更新当前选择的照片信息
            }
        }
    }
}
