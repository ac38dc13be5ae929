/*
 * Drives the screen that manages OrderFix entries. create shows the progress indicator and loads
 * the current list, and clicks add, remove or search entries through the view model with the
 * logged-in user's token. The search text decides whether the query goes in the phone slot or the
 * name slot. The empty-view helpers also record in activity.isFixSet whether any entry is set.
 */
package us.renbenix.pat360.obverio.presenter

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout
import android.widget.TextView

import us.renbenix.following_shot.ui.fragment.CMFixAddressDialog
import us.renbenix.pat360.obverio.CMUtils
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.helper.CMGrowingIOHelper
import us.renbenix.pat360.obverio.lib.api.bean.OrderFix
import us.renbenix.pat360.obverio.manager.CMUserManager
import us.renbenix.pat360.obverio.ui.CMOrderFixActivity
import us.renbenix.pat360.obverio.viewmodel.CMOrderFixViewModel

class CMOrderFixPresenter(viewModel: CMOrderFixViewModel, activity: CMOrderFixActivity) : CMBasePresenter<CMOrderFixViewModel, CMOrderFixActivity>(viewModel, activity) {

    override fun create(savedInstanceState: Bundle?) {
        super.create(savedInstanceState)
        activity.progressViewModel.showProcess.value = true
        viewModel.getCurrentFixList(activity)
    }

    fun clickFixTipsSetting() {
        viewModel.tipMsg.value = "修图师设置"
        viewModel.getCurrentFixList(activity)
    }

    fun clickAddFix(orderFix: OrderFix) {
        viewModel.addFix(activity, orderFix, CMUserManager.getInstance().user.token)
    }

    /**
     * Builds a new list copy with every search result of the same uid marked as added, then
     * assigns it, so listFixSearch emits a new list. The items themselves are the same objects and
     * are changed in place. listFixSearch must hold a list, or the !! throws.
     */
    fun clickAddSearchFix(orderFix: OrderFix) {
        val tempList = ArrayList<OrderFix>()
        tempList.addAll(viewModel.listFixSearch.value!!)
        for (item in tempList) {
            if (orderFix.uid == item.uid) item.isAdd = true
        }
        viewModel.listFixSearch.value = tempList
        viewModel.addFix(activity, orderFix, CMUserManager.getInstance().user.token)
    }

    fun clickRemoveFix(orderFix: OrderFix) {
        viewModel.removeFix(activity, orderFix, CMUserManager.getInstance().user.token)
    }

    fun showEmptyView() {
        activity.isFixSet = false
        activity.findViewById<TextView>(R.id.order_fix_empty_img).visibility = View.VISIBLE
    }

    fun hideEmptyView() {
        activity.isFixSet = true
        // The success tracking event fires on every call, not only the first.
        CMGrowingIOHelper.trackSuccessFixSet()
        activity.findViewById<TextView>(R.id.order_fix_empty_img).visibility = View.GONE
    }

    fun clickSearchFix() {
        // The keyboard is hidden before any check, so it closes even when the input is rejected.
        hideSoftInputFromWindow()
        // A null searchValue does nothing and an empty one shows a prompt. Text that
        // CMUtils.isNumeric accepts and that starts with 1 is sent as the phone argument with an
        // empty name. Anything else, such as "abc" or text starting with 2, is sent as the name
        // with an empty phone.
        if (viewModel.searchValue.value != null) {
            if (viewModel.searchValue.value!!.isEmpty()) {
                activity.showMsg("请输入手机号或者用户名")
            } else if (CMUtils.isNumeric(viewModel.searchValue.value!!) && viewModel.searchValue.value!!.startsWith("1")) {
                viewModel.searchFixList(activity, CMUserManager.getInstance().user.token, viewModel.searchValue.value!!, "")
            } else {
                viewModel.searchFixList(activity, CMUserManager.getInstance().user.token, "", viewModel.searchValue.value!!)
            }
        }
    }

    fun showCopyFixAddress() {
        CMFixAddressDialog().build(object : CMFixAddressDialog.OnConfirmListener {
            override fun onCopyClick() {
                activity.showMsg("链接已复制")
            }
        }).show(activity.supportFragmentManager, "fixAddress")
    }

    private fun hideSoftInputFromWindow() {
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(activity.findViewById<RelativeLayout>(R.id.order_fix_lay).windowToken, 0)
    }

}
