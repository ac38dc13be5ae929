/*
 * Shows a page with the site's record number. The close button pops this fragment off the back
 * stack, and tapping the number opens the record lookup site in the external browser through
 * CMRouter.
 */
package us.renbenix.pat360.obverio.home.fragment

import android.view.View
import app.android.AndroidExtensions.popBackStack
import app.home.binding.IcpRecordNumberBinding
import com.didi.drouter.annotation.Router
import us.renbenix.cm.wdiget.v7.view.SecondLevelTitleBar
import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.apppagezfw.mvvm.FWFragment

@Router(path = "/v7/home/recordNumber")
class CMICPRecordNumberFragment : FWFragment<CMICPRecordNumberViewModel, IcpRecordNumberBinding>() {
    override val binding: IcpRecordNumberBinding by lazy { createBinding() }
    /**
     * The view argument is unused; requireContext throws if the fragment is not attached.
     */
    private fun openRecordSite(view: View) {
        CMRouter.openUrlInBrowser(requireContext(),"https://beian.miit.gov.cn/")
    }

    private fun createBinding(): IcpRecordNumberBinding {
        return IcpRecordNumberBinding.inflate(layoutInflater, container, false)
    }

    override fun bindView(viewModel: CMICPRecordNumberViewModel, binding: IcpRecordNumberBinding) {

        binding.titleBar.setCloseClickListener(object : SecondLevelTitleBar.OnCloseClickListener{
            override fun onCloseClick(v: View) {
                v.popBackStack(this@CMICPRecordNumberFragment)
            }

        })

        // Tapping the record number opens the lookup site outside the app.
        binding.recordNumberText.setOnClickListener { openRecordSite(it) }
    }
}
