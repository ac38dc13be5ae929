/*
 * Loads the list of credit goods and publishes it three ways: as the full list, grouped by each
 * item's points string, and as the sorted distinct point values used as categories. It also keeps
 * selectPoints pointing at one of those values. The selection is only replaced when it is empty or
 * no longer among the loaded values, in which case the lowest value is chosen.
 */
package us.renbenix.pat360.obverio.ui.ui.cmcredit

import android.app.Application
import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import io.reactivex.schedulers.Schedulers

import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.lib.api.CMBObserver
import us.renbenix.pat360.obverio.lib.api.CMBaseResponse
import us.renbenix.pat360.obverio.lib.api.bean.CreditGoods
import us.renbenix.pat360.obverio.lib.api.bean.CreditGoodsList
import us.renbenix.pat360.obverio.viewmodel.CMBaseViewModel

class CMCreditViewModel(application: Application) :
    CMBaseViewModel(application) {

    val goodsList: MutableLiveData<List<CreditGoods>> = MutableLiveData()
    val goodsType: MutableLiveData<List<Int>> = MutableLiveData()
    val goodsMap: MutableLiveData<Map<String, List<CreditGoods>>> = MutableLiveData()

    val selectPoints: MutableLiveData<String> = MutableLiveData()

    fun loadGoods() {
        CMApi.api.getCreditGoods()
            .subscribeOn(Schedulers.io())
            .subscribe(object :
                CMBObserver<CMBaseResponse<CreditGoodsList>, CreditGoodsList>() {
                override fun onSuccess(response: CMBaseResponse<CreditGoodsList>) {
                    loading.postValue(false)
                    val list = response.datas.list
                    goodsMap.postValue(list.groupBy {
                        it.points
                    })
                    // Points strings "200", "100" and "200" become [100, 200]; the set drops
                    // duplicates before sorting.
                    val typeList = list.map {
                        it.points.toInt()
                    }.toMutableSet().toMutableList().sorted()
                    goodsType.postValue(typeList)

                    // A selection of "300" against [100, 200] falls back to "100", while "200" is
                    // kept; an empty type list leaves selectPoints untouched.
                    val type = selectPoints.value
                    if (typeList.isNotEmpty() && TextUtils.isEmpty(type)) {
                        selectPoints.postValue(typeList[0].toString())
                    } else if (typeList.isNotEmpty()) {
                        if (!typeList.contains(type!!.toInt())) {
                            selectPoints.postValue(typeList[0].toString())
                        }
                    }
                    goodsList.postValue(list)
                }

                // The loading indicator is cleared on failure as well as on success.
                override fun onError(msg: String, status: Int) {
                    tipMsg.postValue("$msg : $status")
                    loading.postValue(false)
                }
            })
    }
}
