/*
 * Shows the page routed to "/v7/home/case" as a fragment inside this screen and closes it again.
 * bindViewModel routes to that path and adds the returned fragment, tagged with the same path.
 * Both the registered callback and the close button end in removeCaseAndFinish, which uses that
 * tag to find the fragment.
 */
package us.renbenix.pat360.obverio.usercenter

import com.didi.drouter.annotation.Router
import com.didi.drouter.router.Result
import databinding.ActivityDemoBinding
import util.ActivityCallbackHelper
import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.apppagezfw.mvvm.FWActivity
import viewmodel.DemoViewModel

@Router(path = "/v7/Login/demo/order")
class CMDemoActivity : FWActivity<DemoViewModel, ActivityDemoBinding>() {

    /**
     * Inflates straight into contentView with attach set to true, so the layout is added the first
     * time binding is read.
     */
    private val viewBinding: ActivityDemoBinding by lazy {
        ActivityDemoBinding.inflate(layoutInflater, contentView, true)
    }

    override fun bindViewModel(vm: DemoViewModel, vb: ActivityDemoBinding) {

        // 回调时移除案例页并关闭页面
        ActivityCallbackHelper.register(this) {
            removeCaseAndFinish()
        }


        CMRouter.routeFor("/v7/home/case").start(this) {
            attachCaseFragment(vb, it)
        }
        vb.closeButton.setOnClickListener {
            removeCaseAndFinish()
        }

    }

    override val binding: ActivityDemoBinding
        get() = viewBinding

    private fun removeCaseAndFinish() {
        // If no fragment with this tag was ever added, the removal is skipped but the page still
        // finishes.
        supportFragmentManager.findFragmentByTag("/v7/home/case")?.also {
            supportFragmentManager.beginTransaction().also { f ->
                f.remove(it)
            }.commit()
        }
        CMRouter.appBackToForeground()
        finish()
    }

    private fun attachCaseFragment(vb: ActivityDemoBinding, it: Result) {
        supportFragmentManager.beginTransaction().also { f ->
            f.add(vb.fragmentContainer.id, it.fragment!!, "/v7/home/case")
        }.commit()
    }


}
