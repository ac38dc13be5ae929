/*
 * Binds a flow of list-flows to a RecyclerView: each outer emission cancels the previous inner
 * collection, installs a freshly built adapter and collects the new inner flow into it while the
 * owner is resumed. The AtomicReference keeps the current inner job between emissions.
 */
package app.photo

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import ui.binding5.BaseRecyclerAdapter
import us.renbenix.pat360.obverio.redux.CMResult

fun <T> LifecycleOwner.bindAdapterFlow(
    state: Flow<CMResult<Flow<List<T>>>>,
    recyclerView: RecyclerView,
    adapterBuilder: (RecyclerView) -> BaseRecyclerAdapter<T, *, *>,
    submit: (() -> Unit)? = null
) {
    val observeJob = AtomicReference<Job>()
    lifecycleScope.launchWhenStarted {
        state.collect { result ->
            // 取消上一次的列表收集
            val job = observeJob.get()
            if (job != null && !job.isCancelled) {
                job.cancel()
            }
            val adapter = adapterBuilder(recyclerView)
            val hadAdapter = recyclerView.adapter != null
            recyclerView.adapter = adapter
            // 替换已有 adapter 时回调
            if (hadAdapter) {
                submit?.invoke()
            }
            val coroutineScope = lifecycleScope.launch {
                this@bindAdapterFlow.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    // A failed result yields null, so the new adapter stays empty;
                    // repeatOnLifecycle restarts collection each time the owner resumes again.
                    result.getOrNull()?.collect { list ->
                        adapter.submitList(list)
                    }
                }
            }
            observeJob.set(coroutineScope)
        }
    }
}
