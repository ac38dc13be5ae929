/*
 * Lists photo-shoot orders: FSOrderBean rows use adapter_main_item and TypeAddOrder items use the
 * bare adapter_add_order layout. BaseMultiItemQuickAdapter picks each layout from the bean's
 * itemType. convert fills only order rows, where bindOrder sets the text fields and shows the
 * action buttons that suit the order's status. completedOrderSize comes from the constructor and
 * only decides whether the first-run tip can appear.
 */
package us.renbenix.following_shot.ui.adapter

import android.view.View
import android.widget.Button

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import us.renbenix.following_shot.LauncherHelper.FSRequestCode
import us.renbenix.following_shot.R
import us.renbenix.following_shot.model.bean.FSOrderBean
import us.renbenix.following_shot.network.Utils
import us.renbenix.following_shot.ui.FSHelper
import us.renbenix.pat360.basemodule.utils.BSLog

/**
 *
 * @describe 采用多种类型样式提现不同布局变化 adapter
 */
class QuickAdapter(data: List<FSOrderBean>, size: Int) : BaseMultiItemQuickAdapter<FSOrderBean, BaseViewHolder>(data.toMutableList()) {

    companion object {
        val TYPE_ORDER = 0
        /**
         * Settable only inside the companion; TypeAddOrder reports it as its item type.
         */
        var TYPE_ADD_ORDER = 1
            private set
    }

    init {
        // Taps on these child views go to the adapter's child-click listener.
        addChildClickViewIds(R.id.main_phone_ll, R.id.details_button, us.renbenix.pat360.obverio.R.id.jump_button, R.id.end_shot_button, R.id.continue_shooting_button, R.id.main_shooting_share_live_broadcast_rl, us.renbenix.pat360.obverio.R.id.shooting_share_live_broadcast_button)
        addItemType(TYPE_ADD_ORDER, R.layout.adapter_add_order)
        addItemType(TYPE_ORDER, R.layout.adapter_main_item)
    }
    
    /**
     * Count of completed orders given at construction; bindOrder only checks whether it is zero.
     */
    private val completedOrderSize: Int
    init {
        completedOrderSize = size
    }

    override fun convert(helper: BaseViewHolder, item: FSOrderBean) {
        when (helper.itemViewType) {
            TYPE_ORDER -> bindOrder(helper, item)
            // Add-order items carry no data, so this branch binds nothing.
            TYPE_ADD_ORDER -> {
            }
        }
    }

    private fun bindOrder(helper: BaseViewHolder, item: FSOrderBean) {
        // Themes of up to 13 characters show whole; longer ones show the first 11 plus "...", so a
        // 20-character theme is shown as 14 characters.
        if (item.theme.length <= 13) {
            helper.setText(R.id.user_name_text_view, item.theme)
        } else {
            helper.setText(R.id.user_name_text_view, "${item.theme.substring(0, 11)}...")
        }
        //项目地点：
        helper.setText(R.id.place_name_text_view, item.place)
        //拍摄时间：
        helper.setText(R.id.time_name_text_view, Utils.getTime(item.bookDate))
        //  项目主题：
        helper.setText(R.id.theme_name_text_view, item.username)
        // 备 注：
        helper.setText(R.id.remarks_name_text_view, item.note)

        val status = item.status

        if (status == FSRequestCode.ORDER_WAITING.code) {//等待中   显示 ： 跳过    详情
            helper.setVisible(R.id.continue_shooting_button, false)
            helper.setVisible(R.id.end_shot_button, false)
            helper.setVisible(us.renbenix.pat360.obverio.R.id.jump_button, true)
            helper.setVisible(R.id.details_button, true)
            // The start tip shows only when there are no completed orders, this is the sole row at
            // position 0, and the jump button found from the window's root view is visible.
            if (completedOrderSize == 0 && data.size == 1 && helper.adapterPosition == 0) {
                val findViewById = helper.itemView.rootView.findViewById<Button>(R.id.jump_button)
                if (findViewById.visibility == View.VISIBLE) {
                    FSHelper.showStartTips(helper.itemView.rootView.findViewById<Button>(R.id.jump_button), context)
                }
            }
        } else if (status == FSRequestCode.ORDER_DOING.code) {//进行中    显示 ： 回到现场    结束拍摄
            helper.setVisible(us.renbenix.pat360.obverio.R.id.jump_button, false)
            helper.setVisible(R.id.continue_shooting_button, true)
            helper.setVisible(R.id.end_shot_button, true)
        } else if (status == FSRequestCode.ORDER_FINISHED.code) {//完成    显示 ：
            helper.setVisible(us.renbenix.pat360.obverio.R.id.jump_button, false)
            helper.setVisible(R.id.continue_shooting_button, false)
            helper.setVisible(R.id.end_shot_button, false)
        } else {
            // An unknown status is only logged, and no button visibility is changed for this row.
            BSLog.e("订单为空 ")
        }
    }

    /**
     * Placeholder bean whose item type is TYPE_ADD_ORDER, so it is drawn with the add-order
     * layout.
     */
    class TypeAddOrder : FSOrderBean() {
        override val itemType: Int get() = TYPE_ADD_ORDER
    }
}
