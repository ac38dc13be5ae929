/*
 * Base presenter that ties a view model to its Activity and collects Rx subscriptions in one
 * CompositeDisposable so they end together. The host is expected to call the lifecycle hooks;
 * onDestroy clears the container, which disposes every subscription added up to then but leaves
 * the container usable.
 */
package us.renbenix.pat360.obverio.presenter

import android.Manifest
import android.app.Activity
import android.os.Bundle
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import us.renbenix.pat360.obverio.manager.CMUserManager
import us.renbenix.pat360.obverio.viewmodel.CMBaseViewModel

open class CMBasePresenter<out VM : CMBaseViewModel, A : Activity>(val viewModel: VM, val activity: A) {

    private val mDisposable: CompositeDisposable = CompositeDisposable()

    open fun create(savedInstanceState: Bundle?) {
        // Runs only for a logged-in user, so a subclass that skips super.create also skips this
        // request.
        if (CMUserManager.getInstance().isLogin()) {
            // The result of the storage permission request is not acted on
            addDisposable(RxPermissions(activity).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe{

            })
        }
    }

    open fun start(){}

    open fun stop() {}

    open fun onDestroy() {mDisposable.clear()}

    open fun onSaveInstanceState(outState: Bundle) {

    }

    fun addDisposable(disposable: Disposable) {
        mDisposable.add(disposable)
    }

    fun removeDisposable(disposable: Disposable) {
        mDisposable.remove(disposable)
    }

}
