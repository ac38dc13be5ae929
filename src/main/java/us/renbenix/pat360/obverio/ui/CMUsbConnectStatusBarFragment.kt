/*
 * Shows the USB camera connection state as a bar whose content is driven from outside through
 * updateStatusBar. RemoteDeviceManager's session supplies the transfer mode and state. In FTP mode
 * the bar is hidden. Otherwise it shows either a connected bar that slides away after a delay, or
 * a disconnected bar whose message and colour set depend on the session state and the path
 * argument. The faq entry opens a support page. The tryConnect entry opens a connect-error dialog,
 * but only when the session is in a disconnected or error state and no transfer is busy.
 */
package us.renbenix.pat360.obverio.ui

import android.animation.Animator
import android.animation.ObjectAnimator
import android.graphics.Color
import android.view.View
import androidx.lifecycle.ViewModel
import us.renbenix.lib.ptp.api.RemoteDeviceManager
import us.renbenix.lib.ptp.api.RemoteState
import us.renbenix.lib.ptp.api.TransferMode
import us.renbenix.pat360.applib.router.CMRouter
import us.renbenix.pat360.apppagezfw.R
import us.renbenix.pat360.apppagezfw.mvvm.FWFragment
import us.renbenix.pat360.obverio.dialog.CMConnectErrorDialog
import statusbinding.StatusBarBinding

class CMUsbConnectStatusBarFragment : FWFragment<ViewModel, StatusBarBinding>() {

    /**
     * Holds the running slide-out animation, so a later update can cancel it before starting a new
     * one.
     */
    private var progressAnimator: ObjectAnimator? = null

    private val binding by lazy { StatusBarBinding.inflate(layoutInflater, fragmentContainer(), false) }

    override fun getViewBinding(): StatusBarBinding = binding

    override fun bindView(vm: ViewModel, vb: StatusBarBinding) = with(vb) {
        faq.setOnClickListener {
            openSupportPage(it)
        }
        tryConnect.setOnClickListener {
            onStatusBarClick(it)
        }
    }

    fun updateStatusBar(working: Boolean, lastState: RemoteState, path: Int) {
        // FTP transfers have no USB status to show, so the whole bar is hidden and nothing else is
        // updated.
        if (RemoteDeviceManager.session().transferMode() == TransferMode.FTP) {
            binding.root.visibility = View.GONE
            return
        } else if (!isVisible) {
            val transaction = parentFragmentManager.beginTransaction()
            transaction.w(this)
            transaction.i()
        }
        binding.root.visibility = View.VISIBLE
        if (working) {
            // If the last state was already CONNECT_WORKING, the bar is hidden right away; only a
            // change into the working state plays the connected bar's slide-out.
            if (lastState == RemoteState.CONNECT_WORKING) {
                binding.root.visibility = View.GONE
                binding.disconnectedBar.visibility = View.GONE
            } else {
                binding.connectedBar.visibility = View.VISIBLE
                binding.disconnectedBar.visibility = View.GONE
                progressAnimator?.cancel()
                // Resetting the offset makes every new animation start from the resting position,
                // even if an earlier slide was cut off midway.
                binding.connectedBar.translationX = 0f
                progressAnimator =
                    ObjectAnimator.ofFloat(binding.connectedBar, "translationX", binding.connectedBar.width.toFloat()).apply {
                        startDelay = 2000
                        duration = 500
                        addListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(animation: Animator) {
                            }

                            override fun onAnimationEnd(animation: Animator) {
                                // The whole bar, not just the connected strip, disappears once the
                                // slide finishes.
                                binding.root.visibility = View.GONE
                            }

                            override fun onAnimationCancel(animation: Animator) {

                            }

                            override fun onAnimationRepeat(animation: Animator) {

                            }

                        })
                        start()
                    }

            }
        } else {
            binding.connectedBar.visibility = View.GONE
            binding.disconnectedBar.visibility = View.VISIBLE
            // The re-plug message appears only when the state is ERROR and the manager reports a
            // failed connect; every other case gets the plain not-connected text.
            if (RemoteDeviceManager.session().state() === RemoteState.ERROR) {
                if (RemoteDeviceManager.isConnectFailed()) binding.statusText.text = "相机连接失败，请重新插线！"
                else binding.statusText.text = "相机未连接"
            } else binding.statusText.text = "相机未连接"
            // A path of 1 selects one colour set with icon_thumb_connect_try; any other value
            // selects the white-text set with the _white icon variant.
            if (path == 1) {
                binding.disconnectedBar.setBackgroundColor(Color.parseColor("#fffdeeee"))
                binding.statusText.setTextColor(Color.parseColor("#333333"))
                binding.faq.setTextColor(Color.parseColor("#545985"))
                binding.tryConnect.setTextColor(Color.parseColor("#545985"))
                binding.tryConnect.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_thumb_connect_try, 0, 0, 0)
            } else {
                binding.disconnectedBar.setBackgroundColor(Color.parseColor("#4F000000"))
                binding.statusText.setTextColor(Color.parseColor("#FFFFFF"))
                binding.faq.setTextColor(Color.parseColor("#FFFFFF"))
                binding.tryConnect.setTextColor(Color.parseColor("#FFFFFF"))
                binding.tryConnect.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.icon_thumb_connect_try_white,
                    0,
                    0,
                    0
                )
            }
        }
    }

    private fun openSupportPage(view: View) {
        val url = "https://support.qq.com/embed/phone/YOUR_PRODUCT_ID/faqs-category/YOUR_CATEGORY_ID"
        CMRouter.openUrl(url)
    }

    private fun onStatusBarClick(view: View) {
        // Taps are ignored while the device manager is busy.
        if (RemoteDeviceManager.isBusy()) {
            return
        }
        // Only these four states open the dialog; any other state leaves the tap without effect.
        when (RemoteDeviceManager.session().state()) {
            RemoteState.DIS_CONNECT,
            RemoteState.NO_CAMERA_FOUND,
            RemoteState.CONNECT_USB_CONNECTION_ERROR,
            RemoteState.ERROR -> {
                // Looking the dialog up by tag keeps a second one from stacking; an existing
                // instance that is not added is shown again under the same tag.
                val fragment = parentFragmentManager.findFragmentByTag("connect_error_dialog")
                if (fragment == null) {
                    //显示连接失败弹窗
                    val dialog = CMConnectErrorDialog().setCallback(object : CMConnectErrorDialog.ConnectErrorCallback {
                        // Retry leads to the same support page as the faq entry.
                        override fun onRetry() {
                            val url = "https://support.qq.com/embed/phone/YOUR_PRODUCT_ID/faqs-category/YOUR_CATEGORY_ID"
                            CMRouter.openUrl(url)
                        }

                    })
                    dialog.show(parentFragmentManager, "connect_error_dialog")
                } else if (!fragment.isAdded) {
                    (fragment as CMConnectErrorDialog)?.show(parentFragmentManager, "connect_error_dialog")
                }
            }
            else -> {}
        }
    }
}
