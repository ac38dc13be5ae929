package us.renbenix.pat360.obverio.ui.binder

import android.annotation.SuppressLint
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import flowutil.listenerFlow
import paging.bindPagingAdapter
import com.leochuan.ScaleLayoutManager
import com.leochuan.ViewPagerLayoutManager
import com.leochuan.b_2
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

fun bindPhotoPage(activity: CMPhotoActivity) {
    bindPhotoThumb(activity)
}

@SuppressLint("ClickableViewAccessibility")
private fun bindPhotoThumb(activity: CMPhotoActivity) {
    val photoState = CMStore.get().photoState

    // 滚到浏览的
    activity.lifecycleScope.launch {
        // Only updates whose isThumb is false move the strip, so the strip's own scrolling is not
        // fed back into another scroll.
        photoState.flow
            .mapNotNull { it.getOrNull() }
            .filter { !it.isThumb }
            .collect(ThumbScrollCollector(activity))
    }

    val rv = activity.contentBinding.rvPhotoThumb
    val sll = ScaleLayoutManager(activity, RecyclerView.HORIZONTAL)
    sll.P0(0.95f)
    sll.O0(0.4f)
    sll.H0(12)
    // Only user swipes write to the store. Programmatic scrolls from the collector also change
    // pages and must not be echoed back.
    sll.I0(object : ViewPagerLayoutManager.a_2 {
        override fun a(position: Int, isFromUser: Boolean) {
            // 用户滑动
            if (isFromUser) photoState.update(CMCurrentPhotoVo.byThumb(position))
        }

        override fun onPageScrollStateChanged(state: Int) {}
    })
    sll.Q0 { target, ball ->
        val holder = (target.tag as CMPhotoBrowserThumbPagingAdapter.MyViewHolder)
        holder.binding.maskView.alpha = ball!!
        Unit
    }
    rv.layoutManager = sll
    val snapHelper = b_2()
    // Once snapping has been quiet for 100 ms, the centred position is stored. -1 stands for no
    // layout manager and is dropped.
    activity.lifecycleScope.launchWhenStarted {
        snapHelper.listenerFlow()
            .debounce(100)
            .map {
                val rvLayoutManager = activity.contentBinding.rvPhotoThumb.layoutManager as ScaleLayoutManager?
                rvLayoutManager?.k0() ?: -1
            }
            .filter { it >= 0 }
            .onEach {
                photoState.update(CMCurrentPhotoVo.byThumb(it))
            }
            .catch {
            }
            .collect()
    }
    // The snap-event flow above collects only while the activity is at least started.
    snapHelper.d(rv)
    // 创建适配器
    val adapter = { photoRecyclerView: RecyclerView ->
        val adapter = CMPhotoBrowserThumbPagingAdapter()
        // 选中
        adapter.itemClickListener = { _, i ->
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
    // Each adapter restores the stored position once, because its pages-updated listener removes
    // itself on the first update before scrolling.
    bindPagingAdapter(
        activity,
        "photoPagingState photoBrowseThumb",
        CMStore.get().photoPagingState.flow,
        activity.contentBinding.rvPhotoThumb,
        adapter,
    )
}
