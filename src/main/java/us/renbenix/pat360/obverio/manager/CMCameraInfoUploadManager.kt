/*
 * Uploads the connected device's system model, brand, product id and vendor id with a status
 * string. Once init registers the listener, each deviceOpened callback uploads with status "1",
 * and the other device events do nothing. The request runs on the IO scheduler and is skipped when
 * CMPref.uploadModel returns true for the key and status. Only a successful response stores them
 * via setUploadModel, so after an error the next open tries again.
 */
package us.renbenix.pat360.obverio.manager

import io.reactivex.schedulers.Schedulers
import us.renbenix.lib.ptp.api.RemoteDeviceListener
import us.renbenix.lib.ptp.api.RemoteDeviceManager
import us.renbenix.lib.ptp.api.RemoteState
import us.renbenix.lib.ptp.api.TransferMode
import us.renbenix.pat360.basemodule.app.CMPref
import us.renbenix.pat360.obverio.CMUtils
import us.renbenix.pat360.obverio.lib.api.CMApi

object CMCameraInfoUploadManager {

    fun init() {
        RemoteDeviceManager.addDeviceListener(mUsbDeviceListener)
    }

    /**
     * 设备的状态监听
     */
    private val mUsbDeviceListener = object : RemoteDeviceListener {

        override fun onStateChanged(state: RemoteState, mode: TransferMode) {
        }

        override fun deviceOpened() {
            uploadEquInfo("1")
        }

        override fun deviceConnected() {
        }

        override fun deviceRemoved() {
        }
    }

    fun uploadEquInfo(status: String) {
        val model = CMUtils.getSystemModel()
        val brand = CMUtils.deviceBrand
        val productId = RemoteDeviceManager.getProductId().toString()
        val vendorId = RemoteDeviceManager.getVendorId().toString()
        // The key is the product id followed by the model, so 1234 and X1 give 1234X1.
        if (!CMPref.uploadModel(productId + model, status)) {
            CMApi.getApi().getEquInfo(CMUserManager.getInstance().getUser().uid, model, brand, productId, vendorId, status, CMUserManager.getInstance().getUser().token)
                    .subscribeOn(Schedulers.io())
                    .subscribe({ response ->
                        CMPref.setUploadModel(productId + model, status)
                    }, { e ->

                    })
        }
    }
}
