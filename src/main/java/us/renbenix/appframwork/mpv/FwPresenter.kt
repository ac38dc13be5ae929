/*
 * Presenter base class holding one model and one view. create builds the model through
 * createModel. Both fields are lateinit, so attachView and create must run before mView or mModel
 * is read.
 */
package us.renbenix.appframwork.mpv

import android.os.Bundle

abstract class FwPresenter<V : FwView, M : FwModel> {

    /**持有model**/
    lateinit var mModel: M

    /**持有View**/
    lateinit var mView: V

    /**
     * Presenter创建时执行，创建Model
     */
    open fun create(savedInstanceState: Bundle?) {
        mModel = createModel()
    }

    abstract fun createModel(): M

    fun attachView(v: V) {
        mView = v
    }

    fun disAttachView() {}

    /**
     * Activity onResume时调用这个方法
     */
    open fun onResume() {

    }

    open fun destroy() {

    }

}
