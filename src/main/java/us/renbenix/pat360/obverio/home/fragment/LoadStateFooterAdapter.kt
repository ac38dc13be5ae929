/*
 * Footer row for a paged list that mirrors the Paging load state it is given. Each bind shows a
 * progress bar while loading and a retry button after an error. When the state is NotLoading,
 * neither view is shown.
 */
package us.renbenix.pat360.obverio.home.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import app.home.binding.OrderFooterBinding

class LoadStateFooterAdapter(private val retry: () -> Unit) :
    LoadStateAdapter<LoadStateFooterAdapter.LoadStateViewHolder>() {
    class LoadStateViewHolder(val binding: OrderFooterBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Called again whenever the footer's load state changes, so each bind sets the visibility of
     * both views.
     */
    override fun onBindViewHolder(
        holder: LoadStateViewHolder,
        loadState: LoadState
    ) {
        holder.binding.let {
            it.progressBar.isVisible = loadState is LoadState.Loading
            it.retryButton.isVisible = loadState is LoadState.Error
        }
    }

    /**
     * The parent is passed for layout params with attachToRoot false, because RecyclerView
     * attaches the row itself.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        loadState: LoadState
    ) = LoadStateViewHolder(
        OrderFooterBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    )
}
