/*
 * Activity reached through a router path that shows the photo selector layout, and its view model
 * is bound by the base class.
 */
package us.renbenix.pat360.obverio.photoselector

import android.graphics.Color
import app.photoselector.ActivityPhotoSelectorBinding
import com.didi.drouter.annotation.Router
import us.renbenix.pat360.apppagezfw.mvvm.FWActivity

/**
 * 图片选择 Activity
 */
@Router(path = "/v7/photo/selector")
class CMPhotoSelectorActivity : FWActivity<SelectorViewModel, ActivityPhotoSelectorBinding>(){

    /**
     * Inflated on first access and attached straight to contentView.
     */
    override val binding:ActivityPhotoSelectorBinding by lazy(){
        ActivityPhotoSelectorBinding.inflate(layoutInflater,contentView,true)
    }


    override fun bindViewModel(
        vm: SelectorViewModel,
        vb: ActivityPhotoSelectorBinding
    ) {
        window.statusBarColor = Color.parseColor("#F2F2F2")
    }
}
