/*
 * Shows a sign-in correction screen with two exits. The title bar close pops this fragment off the
 * back stack, while the back button finishes the host activity and dispatches a hybrid action that
 * opens the home URL from CMRouter.
 */
package us.renbenix.pat360.obverio.usercenter

import android.view.View
import com.didi.drouter.annotation.Router
import databinding.FragmentSignInCorrectBinding
import us.renbenix.cm.wdiget.v7.view.SecondLevelTitleBar
import us.renbenix.pat360.apppagezfw.mvvm.FWFragment
import us.renbenix.pat360.obverio.redux.action.CMActionHybrid
import us.renbenix.pat360.obverio.redux.dispatch
import us.renbenix.pat360.applib.router.CMRouter
import app.android.AndroidExtensions.popBackStack
import viewmodel.CMSignInCorrectViewModel

@Router(path = "/v7/login/sionIn/correct")
class CMSignInCorrectFragment : FWFragment<CMSignInCorrectViewModel, FragmentSignInCorrectBinding>() {
    override val binding: FragmentSignInCorrectBinding by lazy {
        // attachToParent is false, so the root is only laid out against container and is
        // not added to it here.
        FragmentSignInCorrectBinding.inflate(layoutInflater,
            container,
            false)
    }

    override fun bindView(vm: CMSignInCorrectViewModel, binding: FragmentSignInCorrectBinding) {
        binding.closedTitle.setCloseClickListener(object : SecondLevelTitleBar.OnCloseClickListener {
            override fun onCloseClick(v: View) {
                v.popBackStack(this@CMSignInCorrectFragment)
            }
        })
        binding.btnBack.setOnClickListener { onBackClick(it) }
    }

    private fun onBackClick(view: View) {
        // If there is no host activity, finish is skipped, but requireContext on the next line
        // then throws, so this needs the fragment attached.
        activity?.finish()
        dispatch(CMActionHybrid(requireContext(), CMRouter.getHomeUrl()))
    }


}
