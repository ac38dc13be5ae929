/*
 * Fills the order list with three sections in order: order rows, an optional empty-state row, and
 * a footer row. addOrderData is the only public entry point. It takes the orders it adds from the
 * CMMainOrderModel's mNewOrderList, not from its list arguments. It uses dataList only for the
 * null and emptiness checks, and mOrderListDateFinish decides whether new orders replace or follow
 * the current ones.
 */
package us.renbenix.pat360.obverio.adapter

import com.ahamed.multiviewadapter.DataListManager
import com.ahamed.multiviewadapter.RecyclerAdapter

import us.renbenix.pat360.basemodule.bean.CMOrder
import us.renbenix.pat360.basemodule.bean.CMTabOrderListNull
import us.renbenix.pat360.obverio.binder.CMOrderBottomBinder
import us.renbenix.pat360.obverio.binder.CMOrderDataBinder
import us.renbenix.pat360.obverio.binder.CMOrderNullBinder
import us.renbenix.pat360.obverio.presenter.CMMainPresenter
import us.renbenix.pat360.obverio.presenter.adapterPresenter.CMMainOrderPresenter
import us.renbenix.pat360.obverio.viewmodel.CMMainViewModel
import us.renbenix.pat360.obverio.viewmodel.adapterModel.CMMainOrderModel

/*
 *
 * 用户 订单 adapter
 * */
class CMMainAdapter(cmMainPresenter: CMMainPresenter, cmMainOrderPresenter: CMMainOrderPresenter, cmMainViewModel: CMMainViewModel): RecyclerAdapter() {

    private  val orderManager                      = DataListManager<CMOrder>(this)
    private  val tabOrderListNullManager           = DataListManager<CMTabOrderListNull>(this)
    private  val vipMainOrderBottomManager         = DataListManager<String>(this)
    init {

        addDataManager(orderManager)
        registerBinder(CMOrderDataBinder(cmMainOrderPresenter))

        addDataManager(tabOrderListNullManager)
        registerBinder(CMOrderNullBinder())

        addDataManager(vipMainOrderBottomManager)
        registerBinder(CMOrderBottomBinder())
    }

   /* 添加订单数据，并更新空数据项和底部 */
    fun addOrderData(allOrderList: List<CMOrder>, dataList: List<CMOrder>?, cmMainViewModel: CMMainOrderModel, tabPositions: Int?){
        // 订单列表未标记为加载完成时先清空
        if (cmMainViewModel.mOrderListDateFinish.value != true){
            // With the flag true, three orders already shown and two new ones, the list ends with
            // five rows. With the flag false or unset, it ends with two.
            orderManager.clear()
        }

        if (dataList==null){
            return
        }
        // postValue applies the value later on the main thread, so a second call made before then
        // still reads the old flag.
        cmMainViewModel.mOrderListDateFinish.postValue(false)

        // 清空底部
        vipMainOrderBottomManager.clear()

        // With no new list present the call stops here, leaving the footer removed and the
        // empty-state row unchanged.
        cmMainViewModel.mNewOrderList.value?:return
        orderManager.addAll(cmMainViewModel.mNewOrderList.value!!)

        // 当前列表没有数据就显示空数据项
        if (dataList.isEmpty()){
            addNullOrderData(tabPositions)
        }else{
            clearNullOrderClear()
        }

        // The footer is added last, after the order and empty-state sections are settled, once per
        // call that reaches this line.
        vipMainOrderBottomManager.add("1")
    }
    /*  给一个默认的 为空的数据*/
    private fun addNullOrderData(tabPositions: Int?){
        tabOrderListNullManager.clear()
        CMTabOrderListNull().apply {
            // The tab position is stored in the empty-state item as given, including null.
            tabPlace.value = tabPositions
            tabOrderListNullManager.add(this)
        }
    }

    /* 清空为空的数据*/
    private fun clearNullOrderClear(){
        tabOrderListNullManager.clear()
    }
}
