package us.renbenix.pat360.obverio.specialeffect.de

import androidx.lifecycle.b_2
import com.didi.drouter.annotation.Router
import effectbinding.DoubleExposureBinding
import us.renbenix.pat360.apppagezfw.mvvm.FWActivity

@Router(path = "edit/doubleExposure")
class CMDoubleExposureActivity : FWActivity<b_2, DoubleExposureBinding>() {
    override fun bindViewModel(vm: b_2, vb: DoubleExposureBinding) {
    }

    /**
     * Zero enter and exit resources remove the transition on every resume.
     */
    override fun onResume() {
        super.onResume()
        overridePendingTransition(0,0)
    }
}
