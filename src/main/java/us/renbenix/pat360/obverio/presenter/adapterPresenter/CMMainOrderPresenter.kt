/*
 * Routes taps from the main order screen to the view model, the activity and the launch manager.
 * Each tab handler passes an index from 0 to 3 to the view model's orderDataClassify, and tabs 0,
 * 1 and 3 also ask the activity's presenter to refresh with a status keyword. clickOrder checks
 * storage permission and a fast-click guard, then opens the order and records its id and fix state
 * in CMErrorLog. clickOrderUpgrade either forwards the order to the activity or shows one tagged
 * renew dialog for ended orders.
 */
package us.renbenix.pat360.obverio.presenter.adapterPresenter

import us.renbenix.pat360.basemodule.app.CMPref
import us.renbenix.pat360.basemodule.bean.CMOrder
import us.renbenix.pat360.basemodule.utils.MonkeyUtils
import us.renbenix.pat360.obverio.CMErrorLog
import us.renbenix.pat360.obverio.CMUtils
import us.renbenix.pat360.obverio.dialog.CMRenewFragment
import us.renbenix.pat360.obverio.manager.CMLaunchManager
import us.renbenix.pat360.obverio.presenter.CMBasePresenter
import us.renbenix.pat360.obverio.ui.CMMainActivity
import us.renbenix.pat360.obverio.viewmodel.adapterModel.CMMainOrderModel

class CMMainOrderPresenter(orderModel: CMMainOrderModel, activity: CMMainActivity):
    CMBasePresenter<CMMainOrderModel, CMMainActivity>(orderModel, activity) {


    fun tabPosition(tabPosition: Int) {
    }

    /**
     * 处理tabLayout的逻辑
     */

    //tab 0
    fun mainTabAllClock(){
        viewModel.orderDataClassify(0)
        activity.presenter.tabClickToUpdate("all")
    }

    //tab 1
    fun mainTabWaitClock(){
        viewModel.orderDataClassify(1)
        activity.presenter.tabClickToUpdate("processing")
    }

    //tab 2
    fun mainTabStartedClock(){
        viewModel.orderDataClassify(2)

    }

    //tab 3
    fun mainTabCloseedClock(){
        viewModel.orderDataClassify(3)
        activity.presenter.tabClickToUpdate("completed")


    }

    /**
     * 点击进入订单
     */
    fun clickOrder(order: CMOrder) {
        // The permission check runs before the fast-click guard, so every tap while permission is
        // missing shows the message, even rapid repeats.
        if (!CMUtils.toStorage(this,activity)) {
            activity.showMsg("请在设置中打开储存权限")
            return
        }

        if (MonkeyUtils.isFastClick()) {
            return
        }
        //进入照片分类的同时判断有没有修图师按钮

        val orderId = order.orderId
        // Only a fixFace value of exactly 1 counts as true; any other value, null included, gives
        // false.
        val fix = order.fixFace == 1
        val selectCast = order.theme
        // Null values are replaced before the call: a null theme becomes an empty string, a null
        // controlStatus becomes 0, and a null orderStat becomes CMOrder.STATE_FINISHED.
        CMLaunchManager.enterOrder(activity, orderId, fix, selectCast.orEmpty(), order.controlStatus ?: 0, order.orderStat ?: CMOrder.STATE_FINISHED)
        CMErrorLog.uOrderId = CMErrorLog.getLogInSendCodes("用户选择相册id",orderId)
        // This log label comes from the state CMPref stores for the order id, not from
        // order.fixFace read above.
        if(CMPref.isOrderHasFix(orderId)){
            CMErrorLog.isFix = CMErrorLog.getLogInSendCodes("是否上传到后台","有修图师")
        }else{
            CMErrorLog.isFix = CMErrorLog.getLogInSendCodes("是否上传到后台","没有修图师")
        }

    }

    fun clickOrderUpgrade(cmOrder: CMOrder) {
        // Type 0 goes straight to activity.orderUpgrade. Any other type is treated as a renewal
        // and acts only when orderStat is 2; every other state does nothing.
        if (cmOrder.type == 0) {//飞单相册
            activity.orderUpgrade(cmOrder)
        } else {//续费相册

            when (cmOrder.orderStat) {
                2 -> {//相册已结束

                    // The "renew_fragment" tag keeps a single renew dialog. A new one is built
                    // only when none is registered, and an existing one is shown again only when
                    // it is not visible.
                    val renewFragment = activity.supportFragmentManager.findFragmentByTag("renew_fragment")
                    if (renewFragment == null) {
                        val fragment = CMRenewFragment(object : CMRenewFragment.RenewListener {
                            override fun renewStart() {
                                // Confirming the dialog passes the same order to the activity
                                // presenter's orderRenew.
                                activity.presenter.orderRenew(cmOrder)
                            }
                        })
                        fragment.show(activity.supportFragmentManager,"renew_fragment")
                    }else{
                        if(!renewFragment.isVisible){
                            (renewFragment as CMRenewFragment).show(activity.supportFragmentManager,"renew_fragment")
                        }
                    }
                }
                else -> {
                }
            }

        }
    }
}
