/*
 * Data binding adapters for the main screen, each turning one bound attribute into view state:
 * visibility, selection, text colour and size, images, banner pages, refresh behaviour and the
 * order list. Most of them compare the user's VIP flag and remaining count, or an integer index
 * for the bottom bar or the order tab, and show or style the matching view. The order-list adapter
 * reuses the activity's adapter if it has one, fills it from the order model and wires infinite
 * scrolling back into the view model. Several adapters return early on null input, leaving the
 * view as it was until data arrives.
 */
@file:JvmName("CMMainActivityKt")

package us.renbenix.pat360.obverio.ui

import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.basemodule.bean.CMBanner
import us.renbenix.pat360.basemodule.bean.CMOrder
import us.renbenix.pat360.basemodule.bean.CMUser
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.adapter.CMMainAdapter
import us.renbenix.pat360.obverio.image.ImagePool
import us.renbenix.pat360.obverio.listener.EndlessRecyclerOnScrollListener
import us.renbenix.pat360.obverio.presenter.CMMainPresenter
import us.renbenix.pat360.obverio.presenter.adapterPresenter.CMMainOrderPresenter
import us.renbenix.pat360.obverio.view.VpSwipeRefreshLayout
import us.renbenix.pat360.obverio.view.banner.MZBannerView
import com.google.android.material.tabs.TabLayout
import us.renbenix.pat360.obverio.viewmodel.CMMainViewModel
import us.renbenix.pat360.obverio.viewmodel.adapterModel.CMMainOrderModel
import us.renbenix.pat360.obverio.viewmodel.adapterModel.CMTabLayout

/**
 * [show] 是否显示。true 显示，false 不显示，null 不处理
 */
@BindingAdapter("show")
fun show(view: View, show: Boolean?) {
    // A null value means the state is not known yet, so the view keeps its current visibility
    // instead of being hidden.
    show ?: return
    view.visibility = if (show) View.VISIBLE else View.GONE
}

@BindingAdapter("loadPhotoUrl")
fun loadPhotoUrl(imageView: ImageView, userInfo: CMUser?) {
    // A missing user or an empty picture string shows the bundled default avatar without a network
    // load; otherwise the URL is loaded with the same default passed along.
    if (userInfo == null || userInfo.pic.isEmpty()) {
        ImagePool.loadImgWithoutCache(imageView.context, imageView, R.drawable.avatar_default)
        return
    }
    ImagePool.loadImgWithoutCacheDefault(imageView.context, imageView, userInfo.pic, R.drawable.avatar_default)
}

@BindingAdapter("userInfos", "tabModel", "mainPresenter", "orderModel", "orderPresenter", "orderDataList", "viewModelData")
fun userInfos(recyclerView: RecyclerView, user: CMUser?, tabModel: CMTabLayout, mainPresenter: CMMainPresenter?, orderModel: CMMainOrderModel?, orderPresenter: CMMainOrderPresenter?, orderDataList: List<CMOrder>?, cmMainViewModel: CMMainViewModel) {
    // All three collaborators are needed to build the adapter and the load-more callback, so the
    // binding does nothing until every one of them is bound.
    if (mainPresenter == null || orderPresenter == null || orderModel == null) {
        return
    }
    // The activity's existing adapter is reused so rebinding keeps the current items; a new one is
    // created only when the activity has none.
    val adapter = if (mainPresenter.activity.adapter == null) CMMainAdapter(mainPresenter, orderPresenter, cmMainViewModel) else mainPresenter.activity.adapter
    // Clearing first keeps rebinding from stacking scroll listeners, each of which would fire its
    // own load-more request.
    recyclerView.clearOnScrollListeners()
    recyclerView.addOnScrollListener(object : EndlessRecyclerOnScrollListener() {
        override fun onLoadMore() {
            // The finish flag is posted before the next page is requested through the view model,
            // whose call gets false as its last argument.
            orderModel.mOrderListDateFinish.postValue(true)
            cmMainViewModel.updateOrderList(mainPresenter.activity, orderModel, false)
        }
    })

    // With no item animator, the frequent data changes from paging and tab switches redraw items
    // in place instead of animating them.
    recyclerView.itemAnimator = null
    // Tab position 0 sets up a two-column grid whose span lookup comes from the adapter, so some
    // items can fill a whole row while orders share one; only this branch attaches the adapter to
    // the list.
    if (orderModel.mTabPosition.value == 0) {
        val gridLayoutManager = GridLayoutManager(FwApp.sApp, 2)
        adapter!!.spanCount = 2
        gridLayoutManager.spanSizeLookup = adapter.spanSizeLookup
        recyclerView.layoutManager = gridLayoutManager
        if (orderDataList != null)
            adapter.addOrderData(orderModel.mAllOrderList, orderModel.orderListModel.value, orderModel, orderModel.tabPositions.value)
        recyclerView.adapter = adapter
    } else {
        // Any other tab only refreshes the adapter's data and keeps the layout manager and adapter
        // already on the list.
        adapter!!.addOrderData(orderModel.mAllOrderList, orderModel.orderListModel.value, orderModel, orderModel.tabPositions.value)
    }
}

@BindingAdapter("titleUserState")
fun titleUserState(imageView: ImageView, userInfo: CMUser?) {
    // VIP users see one of two badges: a remaining count other than "0" picks the first one and
    // exactly "0" picks the second; anyone else gets the free badge, and their visibility is not
    // changed here.
    if (userInfo != null && userInfo.isVIP) {
        imageView.visibility = View.VISIBLE
        if (userInfo.num != "0") {
            imageView.setBackgroundResource(R.drawable.main_title_user_vip)
            return
        }
        imageView.setBackgroundResource(R.drawable.main_title_user_vip_b)
        return
    }
    imageView.setBackgroundResource(R.drawable.main_title_user_gratis)
}

@BindingAdapter("bottomHomePageState")
fun bottomHomePageState(imageView: ImageView, bottomCLick: Int) {
    // The bottom bar index runs 0 for home, 1 for case, 2 for purchase and 3 for mine; each icon
    // is selected only when the index matches its own value.
    imageView.isSelected = (bottomCLick == 0)
}

@BindingAdapter("bottomMineState")
fun bottomMineState(imageView: ImageView, bottomCLick: Int) {
    imageView.isSelected = (bottomCLick == 3)
}

@BindingAdapter("bottomCase")
fun bottomCase(imageView: ImageView, bottomCLick: Int) {
    imageView.isSelected = (bottomCLick == 1)
}

@BindingAdapter("bottomPurchase")
fun bottomPurchase(imageView: ImageView, bottomCLick: Int) {
    imageView.isSelected = (bottomCLick == 2)
}

@BindingAdapter("mainBottomTextColor")
fun mainBottomTextColor(textView: TextView, bottomCLick: Int) {
    // The same index drives the labels: the matching tab gets the dark colour and every other tab
    // the light one.
    if (bottomCLick == 0) {
        textView.setTextColor(Color.parseColor("#5b5b5b"))
    } else {
        textView.setTextColor(Color.parseColor("#c0c0c0c0"))
    }
}


@BindingAdapter("mineBottomTextColor")
fun mineBottomTextColor(textView: TextView, bottomCLick: Int) {
    if (bottomCLick == 3) {
        textView.setTextColor(Color.parseColor("#5b5b5b"))
    } else {
        textView.setTextColor(Color.parseColor("#c0c0c0c0"))
    }
}

@BindingAdapter("caseBottomTextColor")
fun caseBottomTextColor(textView: TextView, bottomCLick: Int) {
    if (bottomCLick == 1) {
        textView.setTextColor(Color.parseColor("#5b5b5b"))
    } else {
        textView.setTextColor(Color.parseColor("#c0c0c0c0"))
    }
}

@BindingAdapter("purchaseBottomTextColor")
fun purchaseBottomTextColor(textView: TextView, bottomCLick: Int) {
    if (bottomCLick == 2) {
        textView.setTextColor(Color.parseColor("#5b5b5b"))
    } else {
        textView.setTextColor(Color.parseColor("#c0c0c0c0"))
    }
}

@BindingAdapter("bannerShow", "cMMainPresenter")
fun bannerShow(mzBannerView: MZBannerView<CMBanner>, bannerList: List<CMBanner>?, cmMainPresenter: CMMainPresenter?) {
    cmMainPresenter ?: return
    bannerList ?: return
    // The click listener looks up the clicked page in the list bound now, so positions line up
    // with the pages set just below.
    mzBannerView.setBannerPageClickListener { _, position ->
        cmMainPresenter.bannerClick(bannerList[position])
    }
    mzBannerView.setIndicatorVisible(true)
    // Each page gets a fresh holder from the activity's banner holder class; paging starts only
    // after the pages are set.
    mzBannerView.setPages(bannerList) { CMMainActivity.BannerViewHolder() }
    mzBannerView.start()
}

/**
 * [userVipIcon] 用户信息小图标
 */
@BindingAdapter("userVipIcon")
fun userVipIcon(imageView: ImageView, cmUser: CMUser?) {
    // The small badge appears only for a VIP with a count other than "0". Together with the open,
    // recharge and renew buttons this splits users into three cases: non-VIP shows open, VIP with
    // count "5" shows recharge and badge, VIP with "0" shows renew.
    if (cmUser != null && cmUser.isVIP && cmUser.num != "0") {
        imageView.visibility = View.VISIBLE
    } else {
        imageView.visibility = View.GONE
    }
}

/**
 * [userOrderNum] 显示用户剩余拍摄次数
 */
@BindingAdapter("userOrderNum")
fun userOrderNum(textView: TextView, cmUser: CMUser?) {
    if (cmUser != null && cmUser.isVIP) {
        textView.visibility = View.VISIBLE
        // The count is shown exactly as its string value after the label, with no number parsing.
        textView.text = "剩余拍摄次数 : " + cmUser.num
    } else {
        textView.visibility = View.GONE
    }
}

/**
 * [openVip] 非 VIP 用户显示开通按钮
 */
@BindingAdapter("openVip")
fun openVip(button: Button, cmUser: CMUser?) {
    if (cmUser != null && cmUser.isVIP) {
        button.visibility = View.GONE
    } else {
        button.visibility = View.VISIBLE
    }
}

/**
 * [recharge] VIP 用户剩余拍摄次数不为 0 时显示
 */
@BindingAdapter("recharge")
fun recharge(button: Button, cmUser: CMUser?) {
    if (cmUser != null && cmUser.isVIP && cmUser.num != "0") {
        button.visibility = View.VISIBLE
    } else {
        button.visibility = View.GONE
    }
}

/**
 * [renew] VIP 用户剩余拍摄次数为 0 时显示
 */
@BindingAdapter("renew")
fun renew(button: Button, cmUser: CMUser?) {
    if (cmUser != null && cmUser.isVIP && cmUser.num == "0") {
        button.visibility = View.VISIBLE
    } else {
        button.visibility = View.GONE
    }
}


/**
 * [orderData] 首页订单显示数据
 */
@BindingAdapter("orderData")
fun orderData(linearLayout: LinearLayout, orderList: List<CMOrder>?) {
    if (orderList == null) {
        linearLayout.visibility = View.VISIBLE
        return
    }
    if (orderList.isEmpty()) {
        linearLayout.visibility = View.VISIBLE
    } else {
        linearLayout.visibility = View.VISIBLE
    }
}

/**
 * [orderNullData] 首页订单显示数据
 */
@BindingAdapter("orderNullData")
fun orderNullData(linearLayout: LinearLayout, orderList: List<CMOrder>?) {
    orderList ?: return
    if (orderList.isEmpty()) {
        linearLayout.visibility = View.GONE
    } else {
        linearLayout.visibility = View.GONE
    }
}

/**
 * [refresh] 首页刷新控件
 */
@BindingAdapter("refresh", "fragmentStare")
fun refresh(swipeRefreshLayout: VpSwipeRefreshLayout, presenter: CMMainPresenter?, closeFragmentPosition: Int) {
    presenter ?: return
    // Pull-to-refresh is live only when the index is 0; there a 50 pull distance triggers a full
    // reload through the presenter. Any other index disables the layout and raises the distance to
    // 5000 so that a swipe cannot start a refresh.
    if (closeFragmentPosition == 0) {
        swipeRefreshLayout.setDistanceToTriggerSync(50)
        swipeRefreshLayout.isEnabled = true
        swipeRefreshLayout.setOnRefreshListener { presenter.updateAll() }
    } else {
        swipeRefreshLayout.setDistanceToTriggerSync(5000)
        swipeRefreshLayout.isEnabled = false
    }
}

@BindingAdapter("orderUpdateView")
fun orderUpdateView(swipeRefreshLayout: VpSwipeRefreshLayout, orderUpdate: Boolean?) {
    // Null leaves the spinner as it is; true shows it and false stops it, so the view model drives
    // the end of a refresh.
    orderUpdate ?: return
    swipeRefreshLayout.isRefreshing = orderUpdate
}

@BindingAdapter("userName")
fun userName(textView: TextView, userName: String?) {
    userName ?: return
    // Names of up to 13 characters are shown whole; longer ones keep the first 7 and add "...", so
    // a 14-character name becomes 10 characters.
    if (userName.length <= 13) {
        textView.text = userName
    } else {
        textView.text = ((userName.substring(0, 7))) + "..."
    }
}

@BindingAdapter("mainAllTabColor")
fun mainAllTabColor(textView: TextView, tabInt: Int) {
    // Order tabs are indexed 0 to 3; the selected one gets the black colour at 16sp while the rest
    // use the tab colour at 15sp, so the active tab stands out by both colour and size.
    if (tabInt == 0) {
        textView.setTextColor(ContextCompat.getColor(textView.context, R.color.main_black))
        textView.textSize = 16f
    } else {
        textView.setTextColor(ContextCompat.getColor(textView.context, R.color.main_order_tab_but))
        textView.textSize = 15f
    }
}

@BindingAdapter("mainWaltTabColor")
fun mainWaltTabColor(textView: TextView, tabInt: Int) {
    if (tabInt == 1) {
        textView.setTextColor(ContextCompat.getColor(textView.context, R.color.main_black))
        textView.textSize = 16f
    } else {
        textView.setTextColor(ContextCompat.getColor(textView.context, R.color.main_order_tab_but))
        textView.textSize = 15f
    }
}

@BindingAdapter("mainStartTabColor")
fun mainStartTabColor(textView: TextView, tabInt: Int) {
    if (tabInt == 2) {
        textView.setTextColor(ContextCompat.getColor(textView.context, R.color.main_black))
        textView.textSize = 16f
    } else {
        textView.setTextColor(ContextCompat.getColor(textView.context, R.color.main_order_tab_but))
        textView.textSize = 15f
    }
}

@BindingAdapter("mainCloseTabColor")
fun mainCloseTabColor(textView: TextView, tabInt: Int) {
    if (tabInt == 3) {
        textView.setTextColor(ContextCompat.getColor(textView.context, R.color.main_black))
        textView.textSize = 16f
    } else {
        textView.setTextColor(ContextCompat.getColor(textView.context, R.color.main_order_tab_but))
        textView.textSize = 15f
    }
}


@BindingAdapter("mainStartTab")
fun mainStartTab(view: View, tabInt: Int) {
    // Unselected indicators are made invisible, not gone, so they keep their space and the tab row
    // does not shift when the selection changes.
    if (tabInt == 2) {
        view.visibility = View.VISIBLE
    } else {
        view.visibility = View.INVISIBLE
    }
}

@BindingAdapter("mainAllTab")
fun mainAllTab(view: View, tabInt: Int) {
    if (tabInt == 0) {
        view.visibility = View.VISIBLE
    } else {
        view.visibility = View.INVISIBLE
    }
}

@BindingAdapter("mainCloseTab")
fun mainCloseTab(view: View, tabInt: Int) {
    if (tabInt == 3) {
        view.visibility = View.VISIBLE
    } else {
        view.visibility = View.INVISIBLE
    }
}

@BindingAdapter("mainWaltTab")
fun mainWaltTab(view: View, tabInt: Int) {
    if (tabInt == 1) {
        view.visibility = View.VISIBLE
    } else {
        view.visibility = View.INVISIBLE
    }
}

@BindingAdapter("tabClick")
fun tabClick(tabLayout: TabLayout, presenter: CMMainOrderPresenter) {
    tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            // Only a new selection reaches the presenter; tapping the selected tab again does
            // nothing.
            presenter.tabPosition(tab.position)
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {
        }
    })
}

@BindingAdapter("listTab")
fun listTab(tabLayout: TabLayout, data: List<String>) {
    // Tabs are appended in list order, so each title's list index is the position the presenter
    // gets on selection.
    for (item in data) {
        tabLayout.addTab(tabLayout.newTab().setText(item))
    }
}

@BindingAdapter("newOrderClick", "orderLists")
fun newOrderClick(constraintLayout: ConstraintLayout, stare: Boolean, orderList: List<CMOrder>?) {
    // A null list leaves the view unchanged. With the flag set, the view is hidden when there is
    // one order of type 1 or two or more orders; an empty list or a single order of another type
    // leaves it as it is. With the flag cleared, it is always hidden.
    orderList ?: return
    if (stare) {
        if (orderList.size == 1 && orderList[0].type == 1) {
            constraintLayout.visibility = View.GONE
        } else if (orderList.size >= 2)
            constraintLayout.visibility = View.GONE
    } else {
        constraintLayout.visibility = View.GONE
    }
}

@BindingAdapter("mineNewsViewStare")
fun mineNewsViewStare(view: View, stare: Boolean) {
    if (stare) {
        view.visibility = View.VISIBLE
    } else {
        view.visibility = View.GONE
    }
}

@BindingAdapter("orderListNull")
fun orderListNull(textView: TextView, orderList: List<CMOrder>?) {
    // The empty-list message shows only for a loaded empty list; null, meaning not loaded yet,
    // hides it like a list with items.
    if (orderList != null && orderList.isEmpty()) {
        textView.visibility = View.VISIBLE
    } else {
        textView.visibility = View.GONE
    }
}
