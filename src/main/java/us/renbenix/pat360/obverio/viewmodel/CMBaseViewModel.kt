/*
 * Shared base for the view models: LiveData for tip text, navigation requests and a loading flag,
 * plus a CompositeDisposable that subclasses fill through addDisposable and empty through destroy.
 */
package us.renbenix.pat360.obverio.viewmodel

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

open class CMBaseViewModel(application: Application) : AndroidViewModel(application) {

    class CMBoost<T>(val dst: T, val args: Bundle?)

    val tipMsg = MutableLiveData<String>().apply {
        value = ""
    }

    //查看当前点数
    val tipCreditPointsMsg = MutableLiveData<String>().apply {
        value = ""
    }

    val boost = MutableLiveData<CMBoost<Int>>()

    val loading = MutableLiveData<Boolean>()

    private val mDisposable = CompositeDisposable()

    fun addDisposable(disposable: Disposable) {
        mDisposable.add(disposable)
    }

    fun removeDisposable(disposable: Disposable) {
        mDisposable.remove(disposable)
    }

    /**
     * clear disposes each added Disposable but keeps the composite usable, so later addDisposable
     * calls still work.
     */
    open fun destroy() {
        mDisposable.clear()
    }
}
