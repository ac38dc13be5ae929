/*
 * Hosts a credit screen whose fragments share one activity-scoped ViewModel holding the selected
 * order and user invite data. Fragments extending CMBaseCreditFragment pass that ViewModel to
 * their presenter once their view is created. The CMWeiXin helper is created in onCreate and
 * released in onDestroy, each time only when isWeixinAvilible returns true.
 */
package us.renbenix.pat360.obverio.ui

import android.app.Application
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProviders

import us.renbenix.pat360.basemodule.bean.CMOrder
import us.renbenix.pat360.obverio.CMWeiXin
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.lib.api.bean.InviteData
import us.renbenix.pat360.obverio.ui.ui.CMBaseFragment
import us.renbenix.pat360.obverio.ui.ui.CMBaseLifePresenter
import us.renbenix.pat360.obverio.viewmodel.CMBaseViewModel

open class CMCreditActivity : AppCompatActivity() {


    /**
     * ViewModelProviders.of(this) scopes the instance to this activity, so every fragment reading
     * viewModel gets the same object, and it survives configuration changes.
     */
    val viewModel: CMCreditActivity.CMCreditViewModel by lazy {
        ViewModelProviders.of(this)[CMCreditActivity.CMCreditViewModel::class.java]
    }

    var mWeiXin = CMWeiXin()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(android.R.style.Theme_Light_NoTitleBar)
        setContentView(R.layout.cmcredit_activity)
        // Availability is checked again in onDestroy rather than remembered, so create and release
        // pair up only if both checks agree.
        if (mWeiXin.isWeixinAvilible(this))
            mWeiXin.create(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (mWeiXin.isWeixinAvilible(this)) {
            mWeiXin.release()
        }
    }

    class CMCreditViewModel(application: Application) : AndroidViewModel(application) {

        var selectedOrder: MutableLiveData<CMOrder> = MutableLiveData()
        val userData: MutableLiveData<InviteData> = MutableLiveData()

    }


    abstract class CMBaseCreditFragment : CMBaseFragment<CMBaseCreditPresenter>() {


        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            // The cast throws ClassCastException if the host activity is not a CMCreditActivity.
            presenter.commonViewModel = (activity as CMCreditActivity).viewModel
        }

    }

    abstract class CMBaseCreditPresenter : CMBaseLifePresenter<CMBaseViewModel>() {

        /**
         * It is set in onViewCreated, so reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        lateinit var commonViewModel: CMCreditActivity.CMCreditViewModel

    }
}
