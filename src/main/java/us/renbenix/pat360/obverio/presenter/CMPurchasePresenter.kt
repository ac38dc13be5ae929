/*
 * Runs the purchase screen: it loads goods lists from the API, tracks the selected item for each
 * tab, and pays for an item through Alipay or from the account balance. Network calls subscribe on
 * the io scheduler with no observeOn, so their callbacks run off the main thread. That is why
 * results go out through postValue, and why the blocking Alipay call can run inside
 * payAliSuccessCallBack. A successful payment posts 2002 to payResult.
 */
package us.renbenix.pat360.obverio.presenter

import androidx.lifecycle.LifecycleOwner
import com.alipay.sdk.app.PayTask
import io.reactivex.schedulers.Schedulers
import us.renbenix.pat360.basemodule.app.CMPref
import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.lib.api.CMBObserver
import us.renbenix.pat360.obverio.lib.api.CMBaseResponse
import us.renbenix.pat360.obverio.lib.api.bean.GoodsItem
import us.renbenix.pat360.obverio.lib.api.bean.GoodsList
import us.renbenix.pat360.obverio.lib.api.bean.PrePay
import us.renbenix.pat360.obverio.manager.CMUserManager
import pay.data.AlipayResult
import us.renbenix.pat360.obverio.ui.CMMainActivity
import us.renbenix.pat360.obverio.ui.CMPurchaseFragment
import us.renbenix.pat360.obverio.viewmodel.CMPurchaseViewModel
import us.renbenix.pat360.obverio.viewmodel.livedata.CMUserCreditLiveData

class CMPurchasePresenter(viewModel: CMPurchaseViewModel, fragment: CMPurchaseFragment) :
    CMBasePresenterF<CMPurchaseViewModel, CMPurchaseFragment>(viewModel, fragment) {
    private var creditLiveData: CMUserCreditLiveData? = null
    override fun create(owner: LifecycleOwner) {
        super.create(owner)
        // A new credit LiveData is made on each create. The goods list for the default "card" type
        // is then requested, and tab 0 is posted as the starting tab.
        creditLiveData = CMUserCreditLiveData()
        getGoodsList()
        viewModel.tabPosition.postValue(0)
    }

    override fun destroy(owner: LifecycleOwner) {
        super.destroy(owner)
    }

    fun clickGoodItem(goodsItem: GoodsItem) {
        // Tab 0 holds card goods and tab 1 face goods, so the tapped item is posted to the
        // matching detail LiveData. selectedGoods is set for any tab with value, which LiveData
        // allows only on the main thread.
        when (viewModel.tabPosition.value) {
            0 -> viewModel.goodsItemData.postValue(goodsItem)
            1 -> viewModel.faceItemData.postValue(goodsItem)
        }
        viewModel.selectedGoods.value = goodsItem
    }

    /**
     * Any goodsType other than "card" is treated as face goods, both for the list and for the
     * preselected item. Request failures are ignored, and the lists stay as they were.
     */
    fun getGoodsList(goodsType: String = "card") {
        CMApi.getApi().getGoodsList(CMUserManager.getInstance().user.token, goodsType)
            .subscribeOn(Schedulers.io())
            .subscribe(object :
                CMBObserver<CMBaseResponse<GoodsList>, GoodsList>() {
                override fun onSuccess(response: CMBaseResponse<GoodsList>) {
                    if (response.datas.data == null) return
                    response.datas.data?.forEach {
                        // Prices arrive as integer strings and are divided by 100 with integer
                        // division, so "1990" becomes "19" and "1999" also becomes "19". A string
                        // that is not an integer throws NumberFormatException here.
                        it.price = "${it.price.toInt() / 100}"
                        it.oriPrice = "${it.oriPrice.toInt() / 100}"
                    }
                    if (goodsType == "card") {
                        viewModel.goodsList.postValue(response.datas.data)
                    } else {
                        viewModel.faceList.postValue(response.datas.data)
                    }
                    response.datas.data?.let {
                        // Items with non-empty cuts_content count as recommended. The first of
                        // them is preselected, or else the first item in the list.
                        val recommendList = it.filter { goodsItem -> goodsItem.cuts_content.isNotEmpty() }
                        if (recommendList.isNotEmpty()) {
                            viewModel.selectedGoods.postValue(recommendList[0])
                            when (goodsType) {
                                "card" -> {
                                    viewModel.goodsItemData.postValue(recommendList[0])
                                }
                                else -> {
                                    viewModel.faceItemData.postValue(recommendList[0])
                                }
                            }
                        } else {
                            viewModel.selectedGoods.postValue(response.datas.data!![0])
                            when (goodsType) {
                                "card" -> {
                                    viewModel.goodsItemData.postValue(response.datas.data!![0])
                                }
                                else -> {
                                    viewModel.faceItemData.postValue(response.datas.data!![0])
                                }
                            }
                        }
                    }
                }

                override fun onError(msg: String, status: Int) {

                }

            })
    }

    var needSetResult: Boolean = false
    fun payAli(goodsItem: GoodsItem, amountValue: Int) {
        // Card goods use mealPayAli with the item's recommend id, or an empty string when it has
        // none; face goods use facePayAli. Any other goodsType starts no payment. The 0 or 1
        // handed on marks card or face for the success path, and failures are ignored.
        when (goodsItem.goodsType) {
            "card" -> {
                CMApi.getApi().mealPayAli(
                    CMUserManager.getInstance().user.token,
                    goodsItem.id,
                    goodsItem.recommend?.id ?: "",
                    amountValue.toString()
                ).subscribeOn(Schedulers.io())
                    .subscribe(object : CMBObserver<CMBaseResponse<PrePay>, PrePay>() {
                        override fun onSuccess(response: CMBaseResponse<PrePay>) {
                            // Runs on an io thread, which the Alipay SDK needs, because payV2
                            // blocks until the user leaves the Alipay payment UI.
                            payAliSuccessCallBack(response, 0)
                        }

                        override fun onError(msg: String, status: Int) {

                        }
                    })
            }
            "face" -> {
                CMApi.getApi().facePayAli(
                    CMUserManager.getInstance().user.token,
                    goodsItem.id,
                    amountValue.toString()
                ).subscribeOn(Schedulers.io())
                    .subscribe(object : CMBObserver<CMBaseResponse<PrePay>, PrePay>() {
                        override fun onSuccess(response: CMBaseResponse<PrePay>) {
                            payAliSuccessCallBack(response, 1)
                        }

                        override fun onError(msg: String, status: Int) {
                        }

                    })
            }
        }
    }

    fun showPayWithAmount(goodsItem: GoodsItem) {
        // Pays from the account balance, with the same card and face split as payAli; success goes
        // to paySuccessResult and failures are ignored.
        when (goodsItem.goodsType) {
            "card" -> {
                CMApi.getApi().balancePay(
                    CMUserManager.getInstance().user.token,
                    goodsItem.id,
                    goodsItem.recommend?.id ?: ""
                )
                    .subscribeOn(Schedulers.io())
                    .subscribe(object : CMBObserver<CMBaseResponse<Boolean>, Boolean>() {
                        override fun onSuccess(response: CMBaseResponse<Boolean>) {
                            paySuccessResult(response)
                        }

                        override fun onError(msg: String, status: Int) {
                        }
                    })
            }
            "face" -> {
                CMApi.getApi().balanceFacePay(
                    CMUserManager.getInstance().user.token, goodsItem.id
                )
                    .subscribeOn(Schedulers.io())
                    .subscribe(object : CMBObserver<CMBaseResponse<Boolean>, Boolean>() {
                        override fun onSuccess(response: CMBaseResponse<Boolean>) {
                            paySuccessResult(response)
                        }

                        override fun onError(msg: String, status: Int) {
                        }
                    })
            }
        }
    }

    fun payAliSuccessCallBack(response: CMBaseResponse<PrePay>, orderType: Int) {
        val alipay =
            PayTask(fragment.activity)
        val orderInfo = StringBuilder()
        // Builds the string passed to payV2 from the server's signed order: orderInfo, then
        // &sign="…" and &sign_type="…", with the quotes included.
        response.datas.sdk.also {
            orderInfo.append(it.orderInfo)
                .append("&sign=\"")
                .append(it.sign)
                .append("\"&sign_type=\"")
                .append(it.signType)
                .append("\"")
        }
        val result =
            alipay.payV2(orderInfo.toString(), true)
        val resultInfo =
            AlipayResult(result)
        // "9000" is Alipay's success status. Any other status posts nothing and shows no message.
        if (resultInfo.resultStatus() == "9000") {
            val payId = response.datas.payId
            // Only a CMMainActivity host gets the toast, the stored goods type (0 for card, 1 for
            // face) and the status query for payId. payId and result 2002 are posted for any host.
            fragment.activity?.also {
                if (it is CMMainActivity) {
                    it.showMsg("支付成功")
                    if (orderType == 0) {
                        CMPref.setPurchaseGoodsType(0)
                    } else {
                        CMPref.setPurchaseGoodsType(1)
                    }
                    it.getPayStatus(payId, 1)
                }
            }
            viewModel.payId.postValue(payId)
            viewModel.payResult.postValue(2002)
        }
    }

    fun paySuccessResult(response: CMBaseResponse<Boolean>) {
        // Balance payments share this success path but store no goods type and query no payment
        // status.
        fragment.activity?.also {
            if (it is CMMainActivity) {
                it.showMsg("支付成功")
            }
        }
        viewModel.payResult.postValue(2002)
    }

    fun clickBuyUsbWithLjz() {
    }
}
