/*
 * Binding adapter for the vipList attribute. Each time it runs, it builds a new CMVipAdapter and a
 * one-column GridLayoutManager, gives the adapter the list when one is present, and attaches both
 * to the RecyclerView.
 */
@file:JvmName("CMVipFragmentKt")

package us.renbenix.pat360.obverio.fragment

import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.basemodule.bean.CMVip
import us.renbenix.pat360.obverio.adapter.CMVipAdapter

@BindingAdapter("vipList")
fun vipPresenter(recyclerView: RecyclerView, vipList: List<CMVip>?){
    val adapter = CMVipAdapter()
    val manager = GridLayoutManager(FwApp.sApp, 1)
    adapter.setSpanCount(1)
    // The adapter's lookup decides how much of the single span each item fills.
    manager.spanSizeLookup = adapter.spanSizeLookup
    recyclerView.layoutManager = manager
    // A null list skips only the data step, so an empty adapter is still attached.
    vipList?.let {
        adapter.setImgData(it)
    }
    adapter.inotBottomString()
    recyclerView.setHasFixedSize(true)
    recyclerView.adapter = adapter
}
