/*
 * View holder for coupon rows that also carries the row's generated view binding.
 */
package us.renbenix.pat360.obverio.purchase.component

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import databinding.CouponItemBinding

class MyHolder(view: View, val binding: CouponItemBinding) : BaseViewHolder(view)
