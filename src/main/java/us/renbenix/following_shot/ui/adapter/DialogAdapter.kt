/*
 * Lists tags in a dialog as one row per TagEntity, showing the name and its total. At most one row
 * shows a marker dot: the row whose position equals mClackItem. Taps on a row are passed to the
 * registered listener as its layout position. The listener decides what happens next, since
 * tapping does not move the dot.
 */
package us.renbenix.following_shot.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import us.renbenix.following_shot.R
import us.renbenix.following_shot.bean.TagEntity

class DialogAdapter(private val tagList: List<TagEntity>) : RecyclerView.Adapter<DialogAdapter.DialogViewHolder>() {
    private var mOnRecyclerTagItemListener: OnRecyclerTagItemListener? = null
    /**
     * A value of -1 matches no position, so no row shows the dot until setDefSelect is called.
     */
    private var mClackItem = -1

    fun setOnRecyclerTagItemListener(onRecyclerTagItemListener: OnRecyclerTagItemListener) {
        this.mOnRecyclerTagItemListener = onRecyclerTagItemListener
    }

    /**
     * The dot moves only when rows are bound again. Call this before the list first binds, or
     * notify the adapter afterwards.
     */
    fun setDefSelect(pos: Int) {
        mClackItem = pos
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DialogViewHolder {
        return DialogViewHolder(LayoutInflater.from(parent!!.getContext()).inflate(R.layout.adapter_dialog_order, parent, false))
    }

    override fun getItemCount(): Int {
        return tagList.size
    }

    override fun onBindViewHolder(holder: DialogViewHolder, position: Int) {
        val tagEntity = tagList[position]
        holder!!.mTagNameTv.setText(tagEntity.name + "          (" + tagEntity.total + ")")
        holder.mPotIv.visibility = View.GONE
        // Hiding the dot first and then showing it only on a match resets recycled holders that
        // had shown the dot for another position.
        if (position == mClackItem) {
            holder.mPotIv.visibility = View.VISIBLE
        }
    }


    inner class DialogViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        var mTagNameTv: TextView
        var mPotIv: ImageView

        init {
            // Forces full width and wrapped height on every row, whatever the inflated layout
            // declared.
            itemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            itemView.setOnClickListener(this)
            mTagNameTv = itemView.findViewById(R.id.tag_name_tv) as TextView
            mPotIv = itemView.findViewById(R.id.tag_opt_iv) as ImageView
        }

        /**
         * Nothing happens on a tap when no listener has been set.
         */
        override fun onClick(v: View) {
            mOnRecyclerTagItemListener?.onTagClick(getLayoutPosition())

        }
    }

    interface OnRecyclerTagItemListener {
        fun onTagClick(index: Int)
    }
}
