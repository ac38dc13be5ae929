/*
 * Runs a two-tab order settings screen whose selection lives in the view model's tabSelected flag,
 * where true means the first tab. Tab clicks write the flag and then call updateTabState, which
 * redraws both labels, their bottom drawables and the panels from that flag. The first tab shows
 * settingWxLl and orderSettingsWxCl; its save click asks for storage access and writes the icon's
 * bitmap only when access is granted, in a flow tied to the fragment lifecycle. The second tab
 * shows settingsPcLl, where a click copies a fixed URI to the clipboard.
 */
package us.renbenix.pat360.obverio.setting

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.photothumb.binding.OrderSettingsBinding
import com.didi.drouter.annotation.Router
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import app.android.AndroidExtensions.popBackStack
import app.photo.requestStorageAccessFromFragment
import app.photo.saveBitmap
import app.ui.statusbar.addStatusBarTopPadding
import us.renbenix.cm.wdiget.v7.view.SecondLevelTitleBar
import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.apppagezfw.mvvm.FWFragment
import us.renbenix.pat360.obverio.photothumb.R

@Router(path = "/order/settings")
class CMOrderSettingsFragment : FWFragment<CMOrderSettingsViewModel, OrderSettingsBinding>() {
    /**
     * Inflated on first access and then reused, so every binding reference in this class points at
     * the same views.
     */
    override val binding: OrderSettingsBinding by lazy { OrderSettingsBinding.inflate(layoutInflater, container, false) }

    override fun bindView(vm: CMOrderSettingsViewModel, vb: OrderSettingsBinding) {
        vb.root.addStatusBarTopPadding()

        vb.settingOrderTitleBar.setCloseClickListener(object : SecondLevelTitleBar.OnCloseClickListener {
            override fun onCloseClick(v: View) {
                v.popBackStack(this@CMOrderSettingsFragment)
            }
        })

        vb.settingStartTv.setOnClickListener {
            selectFirstTab(vm, it)
        }

        vb.settingEndTv.setOnClickListener {
            selectSecondTab(vm, it)
        }

        vb.settingSaveWx.setOnClickListener {
            onSaveQrClick(it)
        }

        vb.settingSavePc.setOnClickListener {
            copyLiveLink(it)
        }

        // Without this call the labels and panels keep their layout defaults until the first tab
        // click.
        updateTabState()
    }

    private fun selectFirstTab(vm: CMOrderSettingsViewModel, view: View) {
        // LiveData.setValue must run on the main thread, which click listeners do; the UI is
        // refreshed by the direct call that follows, not by observing the LiveData.
        vm.tabSelected.value = true
        updateTabState()
    }

    private fun selectSecondTab(vm: CMOrderSettingsViewModel, view: View) {
        vm.tabSelected.value = false
        updateTabState()
    }

    private fun onSaveQrClick(view: View) {
        this@CMOrderSettingsFragment.requestStorageAccessFromFragment(this@CMOrderSettingsFragment::onPermissionResult)
    }
    private fun onPermissionResult(r: Boolean) {
        // A denied result does nothing and shows no toast.
        if (r) {
            saveQRCode()
        }
    }

    private fun copyLiveLink(view: View) {
        //get manager
        val manager = view.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        //create clip text
        val item = ClipData.newRawUri("Label", Uri.parse("https://www.photo-live.example/live/"))
        //set to clip board
        manager.setPrimaryClip(item)
        //show tips
        CMRouter.showToast("链接复制成功")
    }

    private fun saveQRCode() {
        // Read once before the flow starts; its string form goes to saveBitmap together with the
        // bitmap.
        val timestamp = System.currentTimeMillis()
        //save bitmap
        val bm = ((binding.settingIconIm.background) as BitmapDrawable).bitmap
        flowOf(bm)
            .map {
                saveBitmap(bm!!, timestamp.toString())
            }
            .onEach {
                // Runs only after map has returned without throwing.
                CMRouter.showToast("保存二维码成功")
            }
            // A failed save throws from saveBitmap: no success toast, and the fragment does not crash.
            .catch { CMRouter.showToast("保存二维码失败") }
            .launchIn(lifecycleScope)
    }

    /**
     * Both branches set the same properties as mirror images, so a view added to one branch must
     * also be set in the other. Only the bottom slot of setCompoundDrawablesWithIntrinsicBounds
     * gets a drawable, and the zeros clear the other slots. The selected label gets #333333 text
     * and the blue bar; the other gets #798394 and the white bar.
     */
    private fun updateTabState() {
        //update tab UI
        if (viewModel.tabSelected.value!!) {
            binding.settingStartTv.setTextColor(Color.parseColor("#333333"))
            binding.settingEndTv.setTextColor(Color.parseColor("#798394"))
            binding.settingStartTv.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                0,
                R.drawable.order_settings_tab_blue_r2
            )
            binding.settingEndTv.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                0,
                R.drawable.order_settings_tab_white_r2
            )
            binding.settingWxLl.visibility = View.VISIBLE
            binding.settingsPcLl.visibility = View.GONE

            binding.orderSettingsWxCl.visibility=View.VISIBLE

        } else {
            binding.settingStartTv.setTextColor(Color.parseColor("#798394"))
            binding.settingEndTv.setTextColor(Color.parseColor("#333333"))
            binding.settingStartTv.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                0,
                R.drawable.order_settings_tab_white_r2
            )
            binding.settingEndTv.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                0,
                R.drawable.order_settings_tab_blue_r2
            )
            binding.settingWxLl.visibility = View.GONE
            binding.settingsPcLl.visibility = View.VISIBLE

            binding.orderSettingsWxCl.visibility=View.GONE

        }
    }
}
