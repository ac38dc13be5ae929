/*
 * Shows a horizontal strip of filters with a thumbnail and a title for each. The preview flag
 * picks the thumbnail source. When it is off, the image is loaded from iconUri through ImagePool.
 * When it is on, the bitmap already held in iconBtm is used. Each holder keeps the position it was
 * last bound to and reports that position to the listener on click. Recycled holders have their
 * image cleared so old bitmaps are not shown again.
 */
package us.renbenix.following_shot.ui.adapter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import us.renbenix.following_shot.R
import us.renbenix.following_shot.filter.sdk.FilterResLoader
import us.renbenix.following_shot.image.ImagePool
import us.renbenix.following_shot.widget.ThumbImageView

class FilterAdapter(private val filterInfoList: List<FilterResLoader.FilterInfo>, private val mContext: Context) : RecyclerView.Adapter<FilterAdapter.FilterViewHolder>() {
    /**
     * Read only in onBindViewHolder, so a change shows up only on rows bound after setPreview.
     */
    private var isPreview: Boolean = false
    private var mOnFilterRecyclerItemListener: OnFilterRecyclerItemListener? = null

    fun setOnFilterRecyclerItemListener(onFilterRecyclerItemListener: OnFilterRecyclerItemListener) {
        this.mOnFilterRecyclerItemListener = onFilterRecyclerItemListener
    }

    fun setPreview(isPreview: Boolean) {
        this.isPreview = isPreview
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): FilterViewHolder {
        return FilterViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.filter_item, viewGroup, false))
    }

    override fun onBindViewHolder(filterViewHolder: FilterViewHolder, position: Int) {
        val filterInfo = filterInfoList[position]
        // Saved here so the click handler can report the bound index without asking RecyclerView
        // for it.
        filterViewHolder.position = position
        if (!isPreview) {
            ImagePool.displayForFilterAdapter(mContext, filterInfo.iconUri, filterViewHolder.bgIv)
        } else {
            // With a null iconBtm the image view keeps whatever it last held. For a recycled
            // holder that is empty, because onViewRecycled cleared it.
            if (filterInfo.iconBtm != null) {
                filterViewHolder.bgIv.setImageBitmap(filterInfo.iconBtm)
            }
        }
        filterViewHolder.nameTv.setText(filterInfo.title)
    }

    override fun getItemCount(): Int {
        return filterInfoList.size
    }

    /**
     * Dropping the bitmap reference here stops a reused holder from showing the previous filter's
     * thumbnail before the new one loads.
     */
    override fun onViewRecycled(holder: FilterViewHolder) {
        holder.bgIv.setImageBitmap(null)
        super.onViewRecycled(holder)
    }

    inner class FilterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        /**
         * Starts at 0 and is overwritten on every bind, so a click reports the index from the most
         * recent onBindViewHolder.
         */
        var position: Int? = 0
        var nameTv: TextView
        var bgIv: ThumbImageView

        init {
            itemView.setOnClickListener(this);
            nameTv = itemView.findViewById(R.id.filter_name_tv) as TextView
            bgIv = itemView.findViewById(R.id.filter_bg_iv) as ThumbImageView

        }

        /**
         * Only clicks on the whole row count, because the listener is set only on itemView.
         */
        override fun onClick(view: View?) {
            if (view == itemView) {
                if (mOnFilterRecyclerItemListener != null) {
                    mOnFilterRecyclerItemListener!!.onItemClick(position!!)
                }
            }
        }
    }

    interface OnFilterRecyclerItemListener {
        fun onItemClick(pos: Int)
    }

    companion object {
        var position: Int = 0
    }
}
