/*
 * Hosts the photo thumbnail page at route "/v7/photo/thumb" and attaches the store's navigator to
 * this activity's lifecycle scope and fragment manager. The Back key first leaves any non-IDLE
 * album mode, switching the store to IDLE, and only closes the activity when already IDLE.
 */
package us.renbenix.pat360.obverio.photothumb

import android.graphics.Color
import android.view.KeyEvent

import androidx.lifecycle.lifecycleScope

import com.didi.drouter.annotation.Router

import kotlinx.coroutines.flow.h
import kotlinx.coroutines.runBlocking

import page.PageHost

import thumbbinding.PhotoThumbBinding

import us.renbenix.pat360.apppagezfw.mvvm.FWActivity
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.action.photo.CMActionSelectMode
import us.renbenix.pat360.obverio.redux.bo.CMAlbumMode

@Router(path = "/v7/photo/thumb")
class CMPhotoThumbActivity : FWActivity<CMPhotoThumbViewModel, PhotoThumbBinding>(), PageHost {

    override fun initView(vm: CMPhotoThumbViewModel, vb: PhotoThumbBinding) {
        window.statusBarColor = Color.parseColor("#F2F2F2")

        CMStore.navigation().navigator().attach(lifecycleScope, supportFragmentManager)

    }


    /**
     * Inflated directly into the content view and attached to it.
     */
    private val binding by lazy {
        PhotoThumbBinding.inflate(layoutInflater, findContentView(), true)
    }

    override fun createViewBinding(): PhotoThumbBinding = binding

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (CMStore.photoSelector().albumMode().value() != CMAlbumMode.IDLE) {
                // Blocks the main thread until the dispatch chain finishes, so the mode is IDLE
                // before the key is reported as handled.
                runBlocking {
                    CMStore.dispatch(CMActionSelectMode(CMAlbumMode.IDLE)).h()
                }
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }
}
