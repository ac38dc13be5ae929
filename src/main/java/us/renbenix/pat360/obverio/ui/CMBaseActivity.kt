/*
 * Serves as the base activity, holding a presenter reference, one reused long toast, a single
 * tagged help dialog and a token-expiry watch. Subclasses store their presenter through
 * initPresenter. While the activity is resumed, an observer on tokenIsExpired reacts to true while
 * the app reports a login: it logs out, opens login and finishes the activity. The observer is
 * created in onResume and removed in onPause and onDestroy.
 */
package us.renbenix.pat360.obverio.ui

import android.os.Looper
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import io.reactivex.Observable

import us.renbenix.pat360.basemodule.utils.BSLog
import us.renbenix.pat360.obverio.CMApp
import us.renbenix.pat360.obverio.dialog.CMHelpDialog
import us.renbenix.pat360.obverio.manager.CMLaunchManager
import us.renbenix.pat360.obverio.manager.CMUserManager
import us.renbenix.pat360.obverio.presenter.CMBasePresenter
import us.renbenix.pat360.obverio.viewmodel.CMBaseViewModel

open class CMBaseActivity : AppCompatActivity(){
    /**
     * The out projections let a presenter of any view-model and activity subtype be stored here.
     */
    var mPresenter: CMBasePresenter<out CMBaseViewModel,out CMBaseActivity>? = null
    fun initPresenter(presenter: CMBasePresenter<out CMBaseViewModel,out CMBaseActivity>){
        mPresenter = presenter
    }

    /**
     * 长时间toast
     */
    fun showMsg(msg: String) {
        // On the main thread the toast is updated directly. From any other thread the update is
        // posted through runOnUiThread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast.setText(msg)
            toast.show()
        } else {
            runOnUiThread {
                toast.setText(msg)
                toast.show()
            }
        }
    }

    /**
     * One lazily built Toast is reused, so each call changes its text and shows it again instead
     * of creating a new toast.
     */
    private val toast :Toast  by lazy {
        Toast.makeText(this, "",Toast.LENGTH_LONG)
    }

    fun showUploadErrorFragment(activityName:String){
        // The "dialog_help" tag keeps at most one help dialog. If none is found, one is created.
        // If one is found but hidden, its dialog is shown again when it is already added;
        // otherwise the fragment is shown again.
        val cameraFragmentSaveRetry = supportFragmentManager.findFragmentByTag("dialog_help")
        if(cameraFragmentSaveRetry == null){
            CMHelpDialog().show(supportFragmentManager,"dialog_help")
        }else{
            cameraFragmentSaveRetry as CMHelpDialog
            if(!cameraFragmentSaveRetry.isVisible){
                if (cameraFragmentSaveRetry.isAdded) cameraFragmentSaveRetry.dialog?.show() else cameraFragmentSaveRetry.show(supportFragmentManager,"dialog_help")
            }
        }
    }

    //token过期检测
    var tokenIsExpired = MutableLiveData<Boolean>()
    private var observer:Observer<Boolean>? = null
    open override fun onResume() {
        super.onResume()
        // The object also extends an RxJava Observable with an empty subscribeActual, but only its
        // LiveData Observer side is registered.
        observer = object : Observable<Boolean>() ,Observer<Boolean>{
            override fun onChanged(t: Boolean) {
                // Both conditions must hold, so a true value that arrives after logout does
                // nothing.
                if (t == true && CMApp.getInstance().isLogin()) {
                    BSLog.`is`("token is expired ")
                    CMUserManager.getInstance().logOut()
                    CMLaunchManager.login(this@CMBaseActivity)
                    finish()
                }
            }

            override fun subscribeActual(observer: io.reactivex.Observer<in Boolean>?) {}
        }

        // LiveData hands an active observer the latest value, so a true value posted earlier is
        // delivered as soon as the activity resumes.
        tokenIsExpired.observe(this , observer!!)

    }

    override fun onPause() {
        super.onPause()
        // After removal, a value posted while paused reaches only the new observer that the next
        // onResume creates.
        observer?.let { tokenIsExpired.removeObserver(it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing an observer that onPause already removed has no effect.
        if(observer!=null){
            tokenIsExpired.removeObserver(observer!!)
        }
    }


}
