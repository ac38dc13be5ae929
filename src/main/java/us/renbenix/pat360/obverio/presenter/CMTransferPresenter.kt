/*
 * Base presenter for transfer screens, generic so that subclasses can supply their own view model
 * and activity types and react to camera events through the open onCameraWorking and
 * onCameraRemove hooks. create restores the order id, tag id and upload state from saved state
 * when present, otherwise from the launch intent, and onSaveInstanceState writes the same three
 * keys back. Between start and stop it listens for remote device events and checks the current
 * order for deleted photos, posting any it finds. syncDeletedPhotos deletes a list off the main
 * thread while the loading flag is set.
 */
package us.renbenix.pat360.obverio.presenter

import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.rx2.asObservable

import us.renbenix.lib.ptp.api.RemoteDeviceListener
import us.renbenix.lib.ptp.api.RemoteDeviceManager
import us.renbenix.lib.ptp.api.RemoteState
import us.renbenix.lib.ptp.api.TransferMode
import us.renbenix.pat360.basemodule.bean.CMPhoto
import us.renbenix.pat360.basemodule.utils.BSLog
import us.renbenix.pat360.obverio.helper.CMHelper
import us.renbenix.pat360.obverio.helper.CMPhotoHelper
import us.renbenix.pat360.obverio.ui.CMTransferActivity
import us.renbenix.pat360.obverio.viewmodel.CMTransferViewModel

open class CMTransferPresenter<VM: CMTransferViewModel, A: CMTransferActivity> (viewModel: VM, activity: A) : CMBasePresenter<VM, A>(viewModel, activity) {

    /**
     * Only the opened and removed callbacks are forwarded; connected and state-change events are
     * ignored here.
     */
    private var mCameraListener = object : RemoteDeviceListener {
        override fun deviceOpened() {
            onCameraWorking()
        }

        override fun deviceConnected() {
        }

        override fun onStateChanged(state: RemoteState, mode: TransferMode) {
        }

        override fun deviceRemoved() {
            onCameraRemove()
        }
    }

    override fun create(savedInstanceState: Bundle?) {
        super.create(savedInstanceState)
        BSLog.ds(" onSaveInstanceState $this, $savedInstanceState")
        if (savedInstanceState != null) {
            viewModel.mOrderId  = savedInstanceState.getString("orderId")
            viewModel.tagId.value   = savedInstanceState.getString("tagId")
            // The cast accepts null, so a missing key leaves uploadState null instead of throwing.
            viewModel.uploadState.value = savedInstanceState.getSerializable("uploadState") as CMPhoto.UploadState?
        } else {
            viewModel.mOrderId  = activity.getIntent().getStringExtra("orderId")
            viewModel.tagId.value   = activity.getIntent().getStringExtra("tagId")
            viewModel.uploadState.value = activity.getIntent().getSerializableExtra("uploadState") as CMPhoto.UploadState?
        }

        // An empty order id only shows a message; execution continues and the id is still passed
        // to initWorkingOrder.
        if (TextUtils.isEmpty(viewModel.mOrderId)){
            activity.showMsg("数据异常，请重新启动一拍即传")
        }
        CMHelper.initWorkingOrder(viewModel.mOrderId)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        BSLog.ds(" onSaveInstanceState $this")
        outState.putString("orderId",   viewModel.mOrderId)
        outState.putString("tagId",     viewModel.tagId.value)
        outState.putSerializable("uploadState", viewModel.uploadState.value)
    }

    override fun start() {
        super.start()
        // Registered in start and removed in stop, so camera callbacks reach the hooks only while
        // the screen is started.
        RemoteDeviceManager.addDeviceListener(mCameraListener)
        //检查删除的照片
        val disposable = CMPhotoHelper.checkDeletedPhoto(viewModel.mOrderId).asObservable().subscribe {
            if(it.isNotEmpty()) {
                viewModel.deletedPhoto.postValue(it)
            }
        }
        addDisposable(disposable)
    }

    override fun stop() {
        super.stop()
        RemoteDeviceManager.removeDeviceListener(mCameraListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.destroy()
    }

    open fun onCameraWorking(){

    }

    open fun onCameraRemove(){

    }
    /**
     * 同步删除照片
     */
    fun syncDeletedPhotos(deletedPhoto: List<CMPhoto>) {

        // Set with value, so this method must be called on the main thread; the reset below uses
        // postValue because it runs on an io thread.
        viewModel.loading.value = true

        val disposable = Observable.just(deletedPhoto).subscribeOn(Schedulers.io()).subscribe {

            val start = System.currentTimeMillis()

            CMPhotoHelper.deletePhoto(deletedPhoto.toMutableList())

            // 强制延迟时间，补足 300ms
            val time = 300 - (System.currentTimeMillis() - start)

            if( time in 1..300) {
                SystemClock.sleep(time)
            }

            viewModel.loading.postValue(false)
        }

        addDisposable(disposable)
    }
}
