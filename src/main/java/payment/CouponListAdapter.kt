package payment

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import com.chad.library.adapter.base.BaseQuickAdapter
import databinding.CouponItemBinding
import model.Coupon
import us.renbenix.pat360.obverio.purchase.component.MyHolder

/** The user's coupons; the one in source (the chosen coupon) is ticked. */
class CouponListAdapter(private val source: LiveData<Coupon?>) : BaseQuickAdapter<Coupon, MyHolder>(0) {
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): MyHolder =
        CouponItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).let { MyHolder(it.root, it) }

    override fun convert(holder: MyHolder, item: Coupon) {
        holder.binding.root.text = "${item.name}｜${item.desc}"
        holder.binding.root.isChecked = item === source.value
    }
}
