/*
 * Holds purchase screen state as LiveData with no methods of its own: the goods and face item
 * lists, the chosen and detailed items, the payment result and id, and the tab position. Each
 * value starts unset, and nothing here writes it.
 */
package us.renbenix.pat360.obverio.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import us.renbenix.pat360.obverio.lib.api.bean.GoodsItem

class CMPurchaseViewModel (application: Application) : CMBaseViewModel(application) {

    val goodsList: MutableLiveData<List<GoodsItem>> = MutableLiveData()
    val faceList: MutableLiveData<List<GoodsItem>> = MutableLiveData()

    val selectedGoods: MutableLiveData<GoodsItem> = MutableLiveData()

    val goodsItemData: MutableLiveData<GoodsItem> = MutableLiveData()
    val faceItemData: MutableLiveData<GoodsItem> = MutableLiveData()

    val payResult: MutableLiveData<Int> = MutableLiveData()
    val payId: MutableLiveData<String> = MutableLiveData()

    val tabPosition: MutableLiveData<Int> = MutableLiveData()
}
