@file:JvmName("CMOrderFixActivityKt")

package us.renbenix.pat360.obverio.ui

import android.view.View
import android.widget.TextView
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.silmood.bindapter.Bindapter
import java.util.ArrayList
import us.renbenix.pat360.basemodule.utils.BSLog
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.lib.api.bean.OrderFix
import us.renbenix.pat360.obverio.presenter.CMOrderFixPresenter
import us.renbenix.pat360.obverio.view.CircleImageView

/**
 * Data binding calls this only when both attributes are set on the view.
 */
@BindingAdapter("loadFixList", "fixClick")
fun loadFixList(recyclerView: RecyclerView, list: List<OrderFix>?, presenter: CMOrderFixPresenter) {
    // A null or empty list shows the empty view. Null stops here, but an empty list still goes on
    // to set up or clear the adapter.
    if (list == null || list.isEmpty()) {
        presenter.showEmptyView()
    }
    if (list == null) return
    if (list.isNotEmpty()) {
        presenter.hideEmptyView()
    }
    if (recyclerView.adapter == null) {
        val itemBindingId = R.layout.item_fix_current
        // data binding variable ids for the item and its click handler
        val errorId = 20
        val itemErrorId = 27
        val bindaper: Bindapter<OrderFix> = Bindapter(itemBindingId, errorId, presenter, itemErrorId)
        val linearLayoutManager = LinearLayoutManager(recyclerView.context)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        linearLayoutManager.isSmoothScrollbarEnabled = true
        linearLayoutManager.isAutoMeasureEnabled = true
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = bindaper
        // This is allowed because item changes do not resize the RecyclerView itself.
        recyclerView.setHasFixedSize(true)
    } else {
        // Fails with ClassCastException if some other adapter type was set on this RecyclerView.
        val oldAdapter = recyclerView.adapter as Bindapter<OrderFix>
        // the adapter's backing list is private, so it is replaced through reflection
        val field = oldAdapter.javaClass.getDeclaredField("items")
        field.isAccessible = true
        val newList = field.get(oldAdapter) as MutableList<OrderFix>
        newList.clear()
        newList.addAll(list)
    }
    val adapter = recyclerView.adapter as Bindapter<OrderFix>
    adapter.replaceItems(list)


}


/**
 * Unlike loadFixList, a null or empty list never toggles the empty view.
 */
@BindingAdapter("loadHistoryFixList", "fixClick")
fun loadHistoryFixList(recyclerView: RecyclerView, list: List<OrderFix>?, presenter: CMOrderFixPresenter) {
    if (list == null) return
    if (recyclerView.adapter == null) {
        val itemBindingId = R.layout.item_fix_history
        // data binding variable ids for the item and its click handler
        val errorId = 20
        val itemErrorId = 27
        val bindaper: Bindapter<OrderFix> = Bindapter(itemBindingId, errorId, presenter, itemErrorId)
        val linearLayoutManager = LinearLayoutManager(recyclerView.context)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        linearLayoutManager.isSmoothScrollbarEnabled = true
        linearLayoutManager.isAutoMeasureEnabled = true
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = bindaper
        recyclerView.setHasFixedSize(true)
    } else {
        val oldAdapter = recyclerView.adapter as Bindapter<OrderFix>
        // the adapter's backing list is private, so it is replaced through reflection
        val field = oldAdapter.javaClass.getDeclaredField("items")
        field.isAccessible = true
        val newList = field.get(oldAdapter) as MutableList<OrderFix>
        val oldData = ArrayList(newList)
        newList.clear()
        newList.addAll(list)
        // The snapshot must be taken before clear(), or the diff would see an empty old list. The
        // updates go to the existing adapter so that RecyclerView can animate the changes.
        val diffResult = DiffUtil.calculateDiff(OrderFixCallBack(oldData, list))
        diffResult.dispatchUpdatesTo(oldAdapter)
    }
    val adapter = recyclerView.adapter as Bindapter<OrderFix>
    adapter.replaceItems(list)
}


@BindingAdapter("loadSearchFixList", "fixClick")
fun loadSearchFixList(recyclerView: RecyclerView, list: List<OrderFix>?, presenter: CMOrderFixPresenter) {
    if (list == null) return
    if (recyclerView.adapter == null) {
        val itemBindingId = R.layout.item_fix_search
        // data binding variable ids for the item and its click handler
        val errorId = 20
        val itemErrorId = 27
        val bindaper: Bindapter<OrderFix> = Bindapter(itemBindingId, errorId, presenter, itemErrorId)
        val linearLayoutManager = LinearLayoutManager(recyclerView.context)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        linearLayoutManager.isSmoothScrollbarEnabled = true
        linearLayoutManager.isAutoMeasureEnabled = true
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = bindaper
        recyclerView.setHasFixedSize(true)
    } else {
        val oldAdapter = recyclerView.adapter as Bindapter<OrderFix>
        // the adapter's backing list is private, so it is replaced through reflection
        val field = oldAdapter.javaClass.getDeclaredField("items")
        field.isAccessible = true
        val newList = field.get(oldAdapter) as MutableList<OrderFix>
        val oldData = ArrayList(newList)
        newList.clear()
        newList.addAll(list)
        val diffResult = DiffUtil.calculateDiff(OrderFixCallBack(oldData, list))
        diffResult.dispatchUpdatesTo(oldAdapter)
    }
    val adapter = recyclerView.adapter as Bindapter<OrderFix>
    adapter.replaceItems(list)
}

@BindingAdapter("showFixAvatar")
fun showFixAvatar(imageView: CircleImageView, orderFix: OrderFix) {
    BSLog.`is`("mixlc, photo sync photoItemLoad : $orderFix")
    Glide.with(imageView.context).load(orderFix.avatar).into(imageView)
}

@BindingAdapter("showAddedView")
fun showAddedView(textView: TextView, orderFix: OrderFix) {
    // This is the inverse of showAddView, so exactly one of the two views is visible for a given
    // item.
    if (orderFix.isAdd) {
        textView.visibility = View.VISIBLE
    } else {
        textView.visibility = View.GONE
    }
}

@BindingAdapter("showAddView")
fun showAddView(textView: TextView, orderFix: OrderFix) {
    if (orderFix.isAdd) {
        textView.visibility = View.GONE
    } else {
        textView.visibility = View.VISIBLE
    }
}
