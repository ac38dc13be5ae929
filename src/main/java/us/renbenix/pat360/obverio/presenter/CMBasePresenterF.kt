/*
 * Fragment counterpart of CMBasePresenter, driven by CMLifecycleInterface callbacks that receive a
 * LifecycleOwner rather than a Bundle. Subscriptions added through addDisposable last until
 * destroy clears the shared CompositeDisposable. removeDisposable ends one early, because
 * CompositeDisposable.remove also disposes what it removes.
 */
package us.renbenix.pat360.obverio.presenter

import android.Manifest
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import us.renbenix.pat360.obverio.manager.CMUserManager
import us.renbenix.pat360.obverio.viewmodel.CMBaseViewModel

open class CMBasePresenterF<out VM : CMBaseViewModel, F : Fragment>(val viewModel: VM, val fragment: F) : CMLifecycleInterface {

    private val mDisposable = CompositeDisposable()

    override fun onLifecycleChanged(owner: LifecycleOwner, event: Lifecycle.Event) {

    }

    override fun create(owner: LifecycleOwner) {
        if (CMUserManager.getInstance().isLogin()) {
            // The result of the storage permission request is not acted on
            addDisposable(RxPermissions(fragment.activity!!).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe{

            })
        }
    }

    override fun destroy(owner: LifecycleOwner) {
        mDisposable.clear()
    }

    fun addDisposable(disposable: Disposable) {
        mDisposable.add(disposable)
    }

    fun removeDisposable(disposable: Disposable) {
        mDisposable.remove(disposable)
    }

}
