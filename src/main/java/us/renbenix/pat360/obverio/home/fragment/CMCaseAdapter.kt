/*
 * Shows paged OrderItem rows in a RecyclerView, each with an avatar and banner loaded through
 * ImageLoader2 plus a nickname and a title. A tap on a row's content layout goes to the listener
 * given to setOnItemClickListener, so that listener must be set before rows can be tapped.
 * DiffUtil matches rows by orderId and then compares them for equality, so a new page only rebinds
 * the rows that changed.
 */
package us.renbenix.pat360.obverio.home.fragment

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.home.binding.DemoOrderItemBinding
import imageloader.ImageLoader2
import app.model.OrderItem
import us.renbenix.pat360.obverio.home.R

class CMCaseAdapter : PagingDataAdapter<OrderItem, CMCaseAdapter.ViewHolder>(diffCallback) {

    private var listener: OnItemClickListener? = null
    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<OrderItem>() {
            // The lint suppression covers comparing OrderItem with ==, which relies on OrderItem's
            // own equals.
            @SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(oldItem: OrderItem, newItem: OrderItem): Boolean {
                return oldItem == newItem
            }

            // A matching orderId marks the same row, so DiffUtil can move or rebind it instead of
            // treating it as a new row.
            override fun areItemsTheSame(oldItem: OrderItem, newItem: OrderItem): Boolean {
                return oldItem.orderId == newItem.orderId
            }
        }
    }

    class ViewHolder(val binding: DemoOrderItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        /**
         * getItem returns null for a placeholder that has not loaded yet, and the row is then left
         * unbound.
         */
        val item = getItem(position) ?: return
        holder.binding.run {
            ImageLoader2.load(
                ovalImage,
                R.drawable.icon_placeholder_head,
                item.avatar,
            )
            cameraNameText.text = item.nickname
            ImageLoader2.load(
                orderBannerImage,
                R.drawable.icon_placeholder_banner,
                item.bannerUrl
            )
            orderNameText.text = item.title

            contentLayout.setOnClickListener {
                listener!!.onItemClick(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(DemoOrderItemBinding.inflate(LayoutInflater.from(parent.context),parent,false))
    }

    interface OnItemClickListener {
        fun onItemClick(data: OrderItem)
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }
}
