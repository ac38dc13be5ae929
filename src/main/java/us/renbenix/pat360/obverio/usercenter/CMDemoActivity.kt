package us.renbenix.pat360.obverio.usercenter

import com.didi.drouter.annotation.Router
import com.didi.drouter.router.k_2
import databinding.ActivityDemoBinding
import util.ActivityCallbackHelper
import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.apppagezfw.mvvm.FWActivity
import viewmodel.DemoViewModel

@Router(path = "/v7/Login/demo/order")
class CMDemoActivity : FWActivity<DemoViewModel, ActivityDemoBinding>() {

    /**
     * Inflated once, on first use, into the content container; getBinding returns this same
     * instance.
     */
    private val viewBinding: ActivityDemoBinding by lazy {
        ActivityDemoBinding.inflate(layoutInflater, getContentContainer(), true)
    }

    override fun initView(vm: DemoViewModel, vb: ActivityDemoBinding) {

        // 回调时移除案例页并关闭页面
        ActivityCallbackHelper.register(this) {
            removeCaseAndFinish()
        }


        CMRouter.router("/v7/home/case").n(this) {
            attachCaseFragment(vb, it)
        }
        vb.closeButton.setOnClickListener {
            removeCaseAndFinish()
        }

    }

    override fun getBinding(): ActivityDemoBinding {
        return viewBinding
    }

    private fun removeCaseAndFinish() {
        // Same tag attachCaseFragment uses; with no case fragment attached, removal is skipped but
        // the page still finishes.
        supportFragmentManager.findFragmentByTag("/v7/home/case")?.also {
            supportFragmentManager.beginTransaction().also { f ->
                f.p(it)
            }.i()
        }
        CMRouter.appBackToForeground()
        finish()
    }

    /**
     * This tag must match the one removeCaseAndFinish looks up.
     */
    private fun attachCaseFragment(vb: ActivityDemoBinding, it: k_2) {
        supportFragmentManager.beginTransaction().also { f ->
            f.c(vb.fragmentContainer.id, it.i(), "/v7/home/case")
        }.i()
    }


}
