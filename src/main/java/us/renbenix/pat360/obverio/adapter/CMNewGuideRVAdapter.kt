/*
 * Shows a list of drawable resource ids as image backgrounds, and can swap the first two images.
 * The list is kept by reference, so the swap also changes the caller's list.
 */
package us.renbenix.pat360.obverio.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

import us.renbenix.pat360.obverio.R

class CMNewGuideRVAdapter(guideCountList: ArrayList<Int>):
        RecyclerView.Adapter<CMNewGuideRVAdapter.GuideViewHolder>(){

    var guideCountList  = guideCountList

    override fun getItemCount(): Int {
        return guideCountList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuideViewHolder {
        return GuideViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_new_guide_item, parent, false))
    }

    override fun onBindViewHolder(holder: GuideViewHolder, position: Int) {
        // Each entry is a drawable resource id, set as the background of the row's image.
        holder.mImageView.setBackgroundResource(guideCountList[position])
    }

        class GuideViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
            var mImageView: ImageView      = itemView.findViewById<ImageView>(R.id.adapter_new_guide_im)
        }

    fun updateListData(position: Int){
        val item_1  = R.drawable.new_guide_item_1
        val item_2  = R.drawable.new_guide_item_2
        // Needs at least two entries. Position 0 gives [item_2, item_1]; any other position gives
        // [item_1, item_2].
        if (position == 0){
            guideCountList[0] = item_2
            guideCountList[1]  = item_1
        }else{
            guideCountList[0] = item_1
            guideCountList[1]  = item_2
        }
        // Only the two rows whose entries changed are rebound.
        notifyItemChanged(0)
        notifyItemChanged(1)

    }

}
