/*
 * Activity reached by the route "edit/specialEffect" that shows SpecialEffectBinding with a plain
 * ViewModel. Binding does nothing, and each resume turns off the transition animation.
 */
package us.renbenix.pat360.obverio.specialeffect

import androidx.lifecycle.ViewModel
import com.didi.drouter.annotation.Router
import effectbinding.SpecialEffectBinding
import us.renbenix.pat360.apppagezfw.mvvm.FWActivity

@Router(path = "edit/specialEffect")
class CMSpecialEffectActivity : FWActivity<ViewModel, SpecialEffectBinding>() {
    override fun bindViewModel(vm: ViewModel, vb: SpecialEffectBinding) {
    }

    override fun onResume() {
        super.onResume()
        //去掉转场动画
        overridePendingTransition(0,0)
    }
}
