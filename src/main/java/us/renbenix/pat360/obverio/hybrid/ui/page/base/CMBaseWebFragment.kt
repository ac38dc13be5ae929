package us.renbenix.pat360.obverio.hybrid.ui.page.base

import androidx.lifecycle.AndroidViewModel
import app.hybrid.service.HybridWebHost
import u3.a_2
import us.renbenix.pat360.apppagezfw.mvvm.FWFragment
import us.renbenix.pat360.obverio.hybrid.ui.bridge.libAddAllBridge

abstract class CMBaseWebFragment<VM : AndroidViewModel, VB : a_2> : FWFragment<VM, VB>(), HybridWebHost {

    override fun bindView(vm: VM, vb: VB) {
        libAddAllBridge(this)
    }

    override fun release() {
        parentFragmentManager.a1()
    }

    override fun onDestroy() {
        super.onDestroy()
        webView.destroy()
    }

}
