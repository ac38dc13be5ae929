/*
 * Presents a demo order list inside the main activity: on create it asks the view model to load
 * demo tab data and clears the placeholder flag, and an order tap opens a case browser on an H5
 * URL.
 */
package us.renbenix.pat360.obverio.presenter

import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import us.renbenix.pat360.obverio.lib.api.CMApi
import us.renbenix.pat360.obverio.lib.api.bean.DemoOrderData
import us.renbenix.pat360.obverio.manager.CMLaunchManager
import us.renbenix.pat360.obverio.ui.CMMainActivity
import us.renbenix.pat360.obverio.viewmodel.CMDemoOrderViewModel

class CMDemoOrderPresenter: CMBasePresenter<CMDemoOrderViewModel, FragmentActivity> {
    var mainActivity: CMMainActivity
    constructor(viewModel: CMDemoOrderViewModel, mainActivity: CMMainActivity) : super(
        viewModel,
        mainActivity
    ) {
        this.mainActivity = mainActivity
    }
    override fun create(savedInstanceState: Bundle?) {
        super.create(savedInstanceState)
        mainActivity?.let{
            viewModel.getDemoTabDataList(it)
            viewModel.mPlaceholder.value = false
        }
    }
    fun demoOrderClick(orderData: DemoOrderData){
        mainActivity?.let {
            // orderId is appended straight onto H5_HOST, so the host string must already end where
            // a query parameter can follow; order 42 gives H5_HOST followed by orderId=42.
            val url = CMApi.H5_HOST+ "orderId=" + orderData.orderId
            CMLaunchManager.toCaseBrowser(it, url)
        }
    }
}
