/*
 * Collects the remaining registration details and sends them as one CMActionRegister request. The
 * phone and code come from CMStore.user, which the earlier code check filled. The rest is read
 * from the form fields and from the view model's address and region, which only the city dialog
 * sets. The city choice is also kept in selectedProvince and selectedCity so that reopening the
 * dialog starts from the last pick. A successful register result moves on to the sign-up info
 * route.
 */
package us.renbenix.pat360.obverio.usercenter

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.didi.drouter.annotation.Router
import app.ui.fragments.showFragment
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import viewmodel.SignUpViewModel
import databinding.SignUpInfoBinding
import us.renbenix.cm.wdiget.v7.view.CMTextMiddleBlack14
import us.renbenix.cm.wdiget.v7.view.SecondLevelTitleBar
import us.renbenix.pat360.apppagezfw.mvvm.FWFragment
import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.obverio.redux.CMResult
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.user.CMActionRegister
import us.renbenix.pat360.obverio.usercenter.dialog.CMCityDialog
import app.android.AndroidExtensions.popBackStack

@Router(path = "/v7/login/sionIn/info")
class CMSignInInfoFragment :  FWFragment<SignUpViewModel,SignUpInfoBinding>(){

    override val binding by lazy {
        SignUpInfoBinding.inflate(layoutInflater,container,false)
    }
    /**
     * Empty until the first pick, and passed to the dialog as its starting selection.
     */
    private var selectedProvince : String = ""
    private var selectedCity : String = ""

    fun createBinding(): SignUpInfoBinding {
        return binding
    }

    override fun bindView(viewModel: SignUpViewModel, viewBinding: SignUpInfoBinding) {
        viewBinding.titleBar.setCloseClickListener(object : SecondLevelTitleBar.OnCloseClickListener{
            override fun onCloseClick(v: View) {
                v.popBackStack(this@CMSignInInfoFragment)
            }
        })
        viewBinding.registerButton.setOnClickListener {
            onRegisterClick(viewBinding,viewModel,it)
        }
        viewBinding.backButton.setOnClickListener {
            onBackClick(it)
        }
    }

    private fun onRegisterClick(viewBinding: SignUpInfoBinding, viewModel: SignUpViewModel, view: View){
        // All fields are read when the button is pressed, not when the screen is built.
        lifecycleScope.launch {
            val store = CMStore
            // Arguments are positional: the stored phone and code, then the phone field, the fixed
            // value "app_android" and an empty string. These are followed by the address and
            // region values converted with toString(), then the password, the nickname and the
            // demand view's demand.
            store.dispatch(
                CMActionRegister(
                    store.user.phone,
                    store.user.code,
                    viewBinding.phoneEdit.text.toString(),
                    "app_android",
                    "",
                    viewModel.address.value.toString(),
                    viewModel.region.value.toString(),
                    viewBinding.passwordEdit.text.toString(),
                    viewBinding.nicknameEdit.text.toString(),
                    viewBinding.demandView.demand
                ))
                .collect(RegisterResultEmitter(this@CMSignInInfoFragment))
        }
    }

    private fun onBackClick(view: View){
        // Opened from the back button's click; the dialog receives the last chosen province and
        // city.
        val fragment = CMCityDialog().newInstance(selectedProvince,selectedCity,
            object : CMCityDialog.SelectionCallback{
                override fun onSelected(province: String, city: String) {
                    // Address and region feed the register request, the local fields feed the next
                    // dialog, and the lookup by id updates the visible city label.
                    viewModel.address.value = province
                    viewModel.region.value = city
                    selectedProvince = province
                    selectedCity = city
                    (this@CMSignInInfoFragment.view?.findViewById<View>(R.id.sign_up_btn_city) as CMTextMiddleBlack14).text = city
                }

                // Cancelling leaves the previous selection unchanged.
                override fun cancel() {}
            })
        // Shown through the parent fragment manager under the tag dialog_city.
        fragment.show(parentFragmentManager,"dialog_city")
    }

    class RegisterResultEmitter(private val fragment: CMSignInInfoFragment): FlowCollector<CMResult<*>>{
        override suspend fun emit(value: CMResult<*>) {
            handleResult(value)
        }

        suspend fun handleResult(cms: CMResult<*>) {
            // Only a successful result navigates; any other result is consumed without a screen
            // change.
            if(cms.isSuccess){
                CMRouter.signUpInfoRoute().start(fragment.context){
                    showFragment(it.fragment, fragment.activity)
                }
            }
        }

    }

}
