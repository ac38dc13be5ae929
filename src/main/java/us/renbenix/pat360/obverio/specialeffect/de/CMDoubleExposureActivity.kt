/*
 * Activity reached by the route "edit/doubleExposure" that shows DoubleExposureBinding with a
 * plain ViewModel. Binding does nothing.
 */
package us.renbenix.pat360.obverio.specialeffect.de

import androidx.lifecycle.ViewModel
import com.didi.drouter.annotation.Router
import effectbinding.DoubleExposureBinding
import us.renbenix.pat360.apppagezfw.mvvm.FWActivity

@Router(path = "edit/doubleExposure")
class CMDoubleExposureActivity : FWActivity<ViewModel, DoubleExposureBinding>() {
    override fun bindViewModel(vm: ViewModel, vb: DoubleExposureBinding) {
    }

    override fun onResume() {
        super.onResume()
        // Passing 0 for both enter and exit animations turns off the transition animation on each
        // resume.
        overridePendingTransition(0,0)
    }
}
