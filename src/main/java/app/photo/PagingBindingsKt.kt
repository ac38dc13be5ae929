/*
 * Connects a lifecycle owner to a flow of results that each carry an inner flow. Each new outer
 * result cancels the job collecting the previous inner flow. It then starts a new job that
 * collects the inner flow only while the owner is resumed. The paging variant also builds a new
 * adapter for each result and feeds it paging data; the other passes values to a collector.
 */
package app.photo

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import us.renbenix.pat360.obverio.redux.CMResult
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

fun <T : Any> LifecycleOwner.bindPagingAdapter(
    tag: String,
    state: Flow<CMResult<Flow<PagingData<T>>>>,
    recyclerView: RecyclerView,
    adapterBuilder: (RecyclerView) -> PagingDataAdapter<T, *>,
    onAdapterReplaced: (() -> Unit)? = null,
) {
    // Holds the job for the latest inner flow so the next result can cancel it; it is null until
    // the first result arrives.
    val pagingJobRef = AtomicReference<Job?>(null)

    lifecycleScope.launchWhenStarted {
        state.collect { result ->
            // Stop collecting the paging flow of the previous result
            val previousJob = pagingJobRef.get()
            if (previousJob != null && !previousJob.isCancelled) {
                previousJob.cancel()
            }
            val resultSnapshot = result.toString()

            val adapter = adapterBuilder(recyclerView)
            // This is read before the assignment, so the callback is skipped only when the
            // RecyclerView had no adapter.
            val adapterReplaced = recyclerView.adapter != null
            recyclerView.adapter = adapter
            if (adapterReplaced) {
                onAdapterReplaced?.invoke()
            }

            // The job is launched apart from the collect block so that collect returns at once and
            // the next outer result can be handled.
            val job = lifecycleScope.launch {
                // Inner collection restarts on each resume and is cancelled when the owner leaves
                // the resumed state.
                repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    result.getOrNull()?.collect { data ->
                        val dataSnapshot = data.toString()
                        val adapterSnapshot = adapter.toString()
                        adapter.submitData(data)
                    }
                }
            }
            pagingJobRef.set(job)
        }
    }
}

fun <T> LifecycleOwner.collectStateValues(
    state: Flow<CMResult<Flow<T>>>,
    collector: FlowCollector<T>,
) {
    val jobRef = AtomicReference<Job?>(null)
    lifecycleScope.launchWhenStarted {
        state.collect { result ->
            // Stop collecting the flow of the previous result
            val previousJob = jobRef.get()
            if (previousJob != null && !previousJob.isCancelled) {
                previousJob.cancel()
            }
            val job = lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    // If getOrNull yields null, nothing is collected, but the previous job was
                    // already cancelled, so old values stop.
                    result.getOrNull()?.collect(collector)
                }
            }
            jobRef.set(job)
        }
    }
}
