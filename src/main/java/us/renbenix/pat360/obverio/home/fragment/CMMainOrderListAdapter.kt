/*
 * Shows a paged list of orders. Each CMOrderBo is bound into an OrderItemBinding row, and the
 * row's fields decide which action button appears. A tap on that button goes to the listener
 * installed at construction. The listener opens a confirmation dialog, and confirming calls
 * orderRevise or renewOrder. Those methods check the cached user count, dispatch a store action,
 * call updateOrderList on success and then refetch user info. A data observer scrolls back to the
 * top on inserts, using the attached RecyclerView reference kept between attach and detach.
 */
package us.renbenix.pat360.obverio.home.fragment

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import us.renbenix.cm.wdiget.v7.view.widget.CMUniversalDialog
import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.obverio.home.R
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.CMActionOrderRevise
import us.renbenix.pat360.obverio.redux.action.CMActionRenewOrder
import us.renbenix.pat360.obverio.redux.action.CMActionUser
import us.renbenix.pat360.obverio.redux.bo.CMOrderBo
import app.home.binding.OrderItemBinding
import app.model.ClickTabState
import app.model.CMUserBo
import app.order2.OrderTracker
import app.util.ColorHtmlBuilder
import imageloader.ImageLoader2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * The coroutines started in orderRevise and renewOrder run in lifecycleOwner's lifecycleScope.
 * fragmentManager hosts the confirmation dialogs. updateOrderList is invoked after every
 * successful upgrade or renewal.
 */
@Deprecated("修改为RN页面")
class CMMainOrderListAdapter(
    private val lifecycleOwner: LifecycleOwner,
    val fragmentManager: FragmentManager,
    val updateOrderList: suspend () -> Unit
) : PagingDataAdapter<CMOrderBo, CMMainOrderListAdapter.ViewHolder>(
    diffCallback
) {

    /**
     * Assigned once, from init through bindListener, and read on every button or row tap.
     */
    private var listener: OrderActionListener? = null
    /**
     * Kept so the data observer can scroll the list. It is null while detached, and the scroll
     * calls are then skipped through the safe calls.
     */
    private var _recyclerView: RecyclerView? = null
    val recyclerView: RecyclerView? get() = _recyclerView

    interface OrderActionListener {
        fun onItemClick(data: CMOrderBo)
        fun onActivateClick(data: CMOrderBo, orderState: Int)
    }

    class ViewHolder(val binding: OrderItemBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        /**
         * Items count as the same order when orderId matches, and contents are compared by
         * equality. An order whose fields change is therefore rebound in place rather than removed
         * and inserted again.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<CMOrderBo>() {
            override fun areContentsTheSame(oldItem: CMOrderBo, newItem: CMOrderBo): Boolean {
                return oldItem == newItem
            }

            override fun areItemsTheSame(oldItem: CMOrderBo, newItem: CMOrderBo): Boolean {
                return oldItem.orderId == newItem.orderId
            }
        }
    }

    /**
     * Dispatches a user action to the store. It is used after a successful upgrade or renewal so
     * the account's remaining count is refreshed.
     */
    private fun fetchUserInfo(): Flow<CMResult<CMUserBo>> {
        return CMStore.dispatch(CMActionUser())
    }

    init {
        bindListener()
        // Registered in init, so the observer lives as long as the adapter and sees every page
        // insertion.
        registerAdapterDataObserver(object: RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                // Jump back to the top when new orders arrive or the tab was clicked again
                val state = CMStore.userState.progressState.bo?.newOrder
                // Any non-empty newOrder value causes a scroll on every non-empty insert, because
                // this branch never clears it.
                if (itemCount > 0 && !state.isNullOrEmpty()) {
                    _recyclerView?.scrollToPosition(0)
                }
                if (itemCount > 0) {
                    // The tab-click flag is one-shot. It is reset to false before scrolling, so
                    // later page loads do not jump back to the top again.
                    val clickTabIt = CMStore.userState.uploadState.flow.value.getOrNull()?.isClickTab
                    if (clickTabIt == true) {
                        CMStore.userState.uploadState.update(ClickTabState(clickTab = false))
                        _recyclerView?.scrollToPosition(0)
                    }
                }
            }
        })
    }

    private fun bindListener() {
        setListener(object : OrderActionListener {
            override fun onItemClick(data: CMOrderBo) {

            }

            override fun onActivateClick(data: CMOrderBo, orderState: Int) {
                // orderState is the stateBt value computed in onBindViewHolder: 1 for an
                // upgradable order and 2 for one that can be activated. Any other value, including
                // 0 for a hidden button, does nothing.
                when(orderState) {
                    1 -> {
                        // 升级订单
                        OrderTracker.reportOrderPaid(data.orderId)
                        CMUniversalDialog.newInstance(
                            title = "升级将消耗一次专业版照片直播，确定要升级吗？",
                            rightText = "升级专业版",
                            leftText = "取消",
                            universalListener = object : CMUniversalDialog.UniversalDialogListener {
                                // Only the right button is given behaviour here, and it starts the
                                // upgrade request.
                                override fun rightClick() {
                                    orderRevise(data)
                                }
                            }
                        ).show(fragmentManager, "revise_fragment")
                    }
                    2 -> {
                        // 激活直播
                        CMUniversalDialog.newInstanceHtml(
                            titleHtml = "上传时间已过期，<b><font color=\"#f91e62\">激活直播开启10天上传权限将消耗一个专业版照片直播</font></b>, 确定要激活么？",
                            rightText = "激活直播",
                            leftText = "取消",
                            universalListener = object : CMUniversalDialog.UniversalDialogListener {
                                // Confirming starts the renewal request for this order.
                                override fun rightClick() {
                                    renewOrder(data)
                                }
                            }
                        ).show(fragmentManager, "renew_fragment")
                    }
                }
            }

        })
    }

    private fun setListener(listener: OrderActionListener?) {
        this.listener = listener
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // Clearing the item animator means rebinding after a list update does not run change
        // animations.
        recyclerView.itemAnimator = null
        recyclerView.setHasFixedSize(true)
        _recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        _recyclerView = null
        super.onDetachedFromRecyclerView(recyclerView)
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Paging returns null for placeholders. The row is then left exactly as it was last bound.
        val it = getItem(position) ?: return

        holder.binding.run {
            retoucherFlagText.visibility = if (it.isRetoucher) View.VISIBLE else View.GONE
            nameText.text = it.title
            ImageLoader2.load(bannerImage, R.drawable.icon_mine_news, it.banner)
            controlText.visibility = if (it.controlStatus == 0) View.GONE else View.VISIBLE

            // An empty expireFormat is treated as upload having ended. Otherwise, only index 1 of
            // the array, the remaining-time text, gets the blue colour.
            if (it.expireFormat.isEmpty()) {
                updateTimeText.text = "上传已结束"
            } else {
                updateTimeText.text = ColorHtmlBuilder().toSpanned(
                    arrayOf("上传剩余 ", it.expireFormat), "#367DF7", arrayOf(1)
                )
            }

            // Checked in priority order: active face retouching first, then isFaceModelTwo, then
            // the default text.
            if (it.isFixFace) {
                aiTimeText.text = ColorHtmlBuilder().toSpanned(
                    arrayOf("人像精修 ", it.faceExpireFormat), "#367DF7", arrayOf(1)
                )
            } else if (it.isFaceModelTwo) {
                aiTimeText.text = "AI修图已结束"
            } else {
                aiTimeText.text = "未开启AI修图"
            }

            // Captured by the click lambda below. Type 0 takes precedence over isStatusTwo, so an
            // order with both shows the upgrade button with state 1.
            var stateBt = 0
            if (it.type == 0) {
                activeButton.visibility = View.VISIBLE
                activeButton.text = "升级"
                activeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_upgradation, 0, 0, 0)
                activeButton.setTextColor(Color.parseColor("#7B4E24"))
                activeButton.shapeDrawableBuilder.setSolidColor(Color.parseColor("#FEF1C6")).intoBackground()
                stateBt = 1
            } else if (it.isStatusTwo) {
                activeButton.visibility = View.VISIBLE
                activeButton.text = "激活"
                activeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_activation, 0, 0, 0)
                activeButton.setTextColor(Color.parseColor("#367DF7"))
                activeButton.shapeDrawableBuilder.setSolidColor(Color.parseColor("#ECF2FD")).intoBackground()
                stateBt = 2
            } else {
                // The button is hidden, but its click listener is still set, with stateBt 0.
                activeButton.visibility = View.GONE
            }

            // Each bind replaces the listeners. A recycled row therefore acts on the order and
            // state from its latest bind, not from an earlier one.
            activeButton.setOnClickListener { _ ->
                listener?.onActivateClick(it, stateBt)
            }

            orderLayout.setOnClickListener { _ ->
                listener?.onItemClick(it)
            }

            val creator = it.creator
            if (creator == null) {
                creatorLayout.visibility = View.GONE
            } else {
                // The creator is shown only when it is a different user from the order's owner and
                // has a nickname. The avatar is loaded only in that case.
                val creatorVisibility =  creator.uid != it.uid && creator.nickname.isNotEmpty()
                if (creatorVisibility) {
                    Glide.with(avatarImage)
                        .load(creator.avatar)
                        .apply(RequestOptions().circleCrop())
                        .into(avatarImage)
                    creatorNameText.text = creator.nickname
                }
                creatorLayout.visibility =  if (creatorVisibility) View.VISIBLE else View.GONE
            }

            bindPlaceAndTime(holder, it)
        }
    }

    private fun bindPlaceAndTime(holder: ViewHolder, data: CMOrderBo) {
        holder.binding.run {
            // Place and end time are each shown only when non-empty, and their container is hidden
            // when both are empty. For example, a null place with an end time present shows the
            // layout with just the end time.
            placeText.visibility = if (!data.place.isNullOrEmpty()) View.VISIBLE else View.GONE
            timePlaceLayout.visibility = if (!data.endTime.isNullOrEmpty() || !data.place.isNullOrEmpty()) View.VISIBLE else View.GONE
            endTimeText.visibility = if (!data.endTime.isNullOrEmpty()) View.VISIBLE else View.GONE
            endTimeText.text = data.endTime
            placeText.text = data.place
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = OrderItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    /**
     * Reads the current cached user info without fetching it. If that value is absent, the
     * coroutine returns silently. A count of 0 or less shows a top-up toast instead of dispatching
     * anything.
     */
    fun orderRevise(data: CMOrderBo) {
        lifecycleOwner.lifecycleScope.launch {
            val userInfo = CMStore.userState.userInfoState.flow.value.getOrNull() ?: return@launch
            val num = userInfo.num.toInt()
            if (num <= 0) {
                CMRouter.showToast("你的账户没有专业版相册，无法激活相册，请先充值！")
            } else {
                // onEach refreshes the list on success, filter lets only successes through, and
                // flatMapLatest switches to a user info fetch so the count shown elsewhere
                // updates. collect is what drives the chain.
                CMStore.dispatch(CMActionOrderRevise(data))
                    .onEach {
                        if (it.isSuccess) {
                            updateOrderList()
                        }
                    }.filter { it.isSuccess }
                    .flatMapLatest { fetchUserInfo() }
                    .collect()
            }
        }
    }

    /**
     * Follows the same checks and flow as orderRevise, but the renewal action receives only the
     * orderId rather than the whole order.
     */
    fun renewOrder(data: CMOrderBo) {
        lifecycleOwner.lifecycleScope.launch {
            val userInfo = CMStore.userState.userInfoState.flow.value.getOrNull() ?: return@launch
            val num = userInfo.num.toInt()
            if (num <= 0) {
                CMRouter.showToast("你的账户没有专业版相册，无法激活相册，请先充值！")
            } else {
                CMStore.dispatch(CMActionRenewOrder(data.orderId))
                    .onEach {
                        if (it.isSuccess) {
                            updateOrderList()
                        }
                    }.filter { it.isSuccess }
                    .flatMapLatest { fetchUserInfo() }
                    .collect()
            }
        }
    }
}
