/*
 * Holds the order-screen state as LiveData, keeping the full order list in a thread-safe list and
 * publishing it again whenever a tab is chosen. orderDataClassify posts through postValue, so it
 * can be called from any thread.
 */
package us.renbenix.pat360.obverio.viewmodel.adapterModel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import java.util.concurrent.CopyOnWriteArrayList
import us.renbenix.pat360.basemodule.bean.CMOrder
import us.renbenix.pat360.obverio.viewmodel.CMBaseViewModel

class CMMainOrderModel(app: Application) : CMBaseViewModel(app) {

    // 总步的订单数据
    val orderListModel = MutableLiveData<List<CMOrder>>()
    val tabPositions = MutableLiveData<Int>()
    val mTabPosition = MutableLiveData<Int>()
    val mAllOrderList = CopyOnWriteArrayList<CMOrder>()
    val mAllUiOrderList = MutableLiveData<List<CMOrder>>()
    val mMainOrderClick = MutableLiveData<Boolean>()
    val mNewOrderList = MutableLiveData<List<CMOrder>>()
    var mOrderListDateFinish = MutableLiveData<Boolean>()
    var mBaseData = MutableLiveData<Boolean>()


    /**
     * Always posts mAllOrderList to orderListModel first. For tabs 0–3 it then posts the same
     * index to tabPositions and always 1 to mTabPosition. Any other tab value only posts the list
     * again.
     */
    fun orderDataClassify(tab: Int) {
        orderListModel.postValue(mAllOrderList)

        when (tab) {
            0 -> {
                tabPositions.postValue(0)
                mTabPosition.postValue(1)
            }

            1 -> {
                tabPositions.postValue(1)
                mTabPosition.postValue(1)
            }
            2 -> {
                tabPositions.postValue(2)
                mTabPosition.postValue(1)
            }
            3 -> {
                tabPositions.postValue(3)
                mTabPosition.postValue(1)
            }
        }
    }


}
