/*
 * Base presenter that collects RxJava subscriptions in one CompositeDisposable and clears them
 * when onDestroy runs, so work a subclass starts stops with its owner. Subclasses provide the view
 * model.
 */
package us.renbenix.pat360.obverio.ui.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import us.renbenix.pat360.obverio.viewmodel.CMBaseViewModel

abstract class CMBaseLifePresenter<VM : CMBaseViewModel> : CMIPresenter{
    private val mDisposable: CompositeDisposable = CompositeDisposable()

    abstract fun getViewModel(): VM

    fun addDisposable(disposable: Disposable){
        mDisposable.add(disposable)
    }

    override fun onCreate(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // clear, unlike dispose, leaves the container usable, so disposables added later are still
        // accepted.
        mDisposable.clear()
    }

    override fun onLifecycleChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
    }

    fun removeDisposable(disposable: Disposable){
        // remove also disposes the item instead of just detaching it.
        mDisposable.remove(disposable)
    }

}
