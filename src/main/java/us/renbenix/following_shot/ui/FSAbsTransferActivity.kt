/*
 * Base activity that reacts to the camera's USB connection. onCreate registers a USB device
 * listener with FSPhotoSyncManager and registers the activity on the Otto bus; onDestroy removes
 * both. When a device connects, subclasses are told through onCameraConnect, and the connection
 * snackbars and connect fragment are dismissed. When a device is removed, the connect fragment is
 * shown, or deferred to onResume if the activity is paused. When a device opens, a toast is shown.
 * Subclasses opt into the last two by overriding needShowConnectFragment and
 * needShowDisconnectNotify, which return false here. A bus ERROR state shows a persistent error
 * snackbar.
 */
package us.renbenix.following_shot.ui

import android.os.Bundle
import com.nispok.snackbar.Snackbar
import com.squareup.otto.Subscribe
import us.renbenix.following_shot.LauncherHelper
import us.renbenix.following_shot.service.FSPhotoSyncManager
import us.renbenix.following_shot.ui.fragment.FSConnectFragment
import us.renbenix.pat360.basemodule.otto.BusAny
import us.renbenix.lib.ptp.api.RemoteState
import us.renbenix.sdk.syncdlsc.core.event.SyncEvent
import us.renbenix.sdk.syncdlsc.core.event.UsbDeviceListener

open class FSAbsTransferActivity: FSViewActivity() {

    var mConnectFragmentState = false
    private var mConnectFragment: FSConnectFragment? = null
    private var mConnectionSnackBar:Snackbar? = null
    private var mConnectionError:Snackbar? = null
    /**
     * Set when a device is removed while the activity is paused; onResume reads it and clears it.
     */
    private var mShowConnectionFragmentWhenResume = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FSPhotoSyncManager.instance.addListener(mUsbDeviceListener)
        BusAny.getInstance().register(this)
    }

    /**
     * Called when the camera connects
     * protected method for subClass override
     * @param showingConnectView If showing Connecting View
     */
    protected open fun onCameraConnect(showingConnectView: Boolean) {

    }

    /**
     * this method is for subClass override
     */
    protected open fun needShowDisconnectNotify(): Boolean {
        return false
    }

    /**
     * this method is for subClass override
     */
    protected open fun needShowConnectFragment(): Boolean {
        return false
    }

    /**
     * Each UI action is wrapped in runOnUiThread, so it runs on the main thread whichever thread
     * delivered the callback.
     */
    private val mUsbDeviceListener = object : UsbDeviceListener {

        override fun deviceConnected() {
            runOnUiThread {
                mConnectionSnackBar?.dismiss()
                mConnectionError?.dismiss()
                // Cleared so the next ERROR event builds a fresh snackbar.
                mConnectionError = null
                // Visibility is read before dismissConnectFragment runs, so the subclass learns
                // whether the connect view was on screen.
                onCameraConnect(mConnectFragment?.isVisible == true)
                dismissConnectFragment()
            }
        }

        override fun deviceRemoved() {
            // The subclass check runs on the callback's thread; only the fragment work is posted
            // to the UI thread.
            if (needShowConnectFragment()) {
                runOnUiThread {
                    if (isPaused()) {
                        mShowConnectionFragmentWhenResume = true
                    } else {
                        showConnectFragment()
                    }
                }
            }
        }

        override fun deviceOpened() {
            if (needShowDisconnectNotify()) {
                runOnUiThread {
                    showToast("相机连接成功，请拍摄")
                }
            }
        }
    }

    /**
     * Each call replaces the stored snackbar. Its indefinite duration keeps it up until the user
     * acts or deviceConnected dismisses it.
     */
    fun showConnectionSnackBar() {
        mConnectionSnackBar = createNotifyMsg().text("相机连接已断开，检查数据线连接").actionLabel("明白").duration(Snackbar.SnackbarDuration.LENGTH_INDEFINITE)
        mConnectionSnackBar?.show(this@FSAbsTransferActivity)
    }

    @Subscribe
    fun onEvent(event: SyncEvent.OnStateChanged) {
        var state = event.state

        // Only ERROR is handled; every other state is ignored.
        when(state) {
            RemoteState.ERROR -> {
                runOnUiThread {
                    // One snackbar is reused across repeated errors until deviceConnected clears
                    // the reference.
                    if (mConnectionError == null) {
                        mConnectionError = createNotifyMsg()
                                .text("相机USB错误，请重新连接USB")
                                .actionLabel("明白")
                                .duration(Snackbar.SnackbarDuration.LENGTH_INDEFINITE)
                    }

                    // Shows the snackbar only when it is not already showing, so repeated ERROR
                    // events do not stack it.
                    if (mConnectionError!!.isShown()!!) {

                    } else {
                        mConnectionError?.show(this@FSAbsTransferActivity)
                    }
                }
            }
            else -> {}
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mConnectFragmentState = false
        FSPhotoSyncManager.instance.removeListener(mUsbDeviceListener)
        BusAny.getInstance().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // needShowConnectFragment is checked again at resume time. If it is now false, the flag
        // stays set for a later resume.
        if (mShowConnectionFragmentWhenResume && needShowConnectFragment()) {
            showConnectFragment()
            mShowConnectionFragmentWhenResume = false
        }
    }

    fun showConnectFragment() {

        // The same fragment instance is reused on every call once it exists.
        if (mConnectFragment == null) {
            mConnectFragment = FSConnectFragment()
        }

        val fragmentManager = fragmentManager
        var transaction = fragmentManager.beginTransaction()
        transaction.add(mConnectFragment, "connectFragment")
        // commitAllowingStateLoss lets the transaction commit even after the activity's state has
        // been saved.
        transaction.commitAllowingStateLoss()

        // Attached after the commit and replaced on every call; both buttons dismiss the fragment,
        // and one of them opens the connection guide page first.
        mConnectFragment!!.setConnectFragmentListener(object : FSConnectFragment.ConnectClick {
            override fun connectH5() {
                LauncherHelper.toWebActivity(this@FSAbsTransferActivity, LauncherHelper.FSGuideUrl.HAO_TO_CONNECT.url)
                if (mConnectFragment != null) {
                    mConnectFragment!!.dismiss()
                }
            }

            override fun connectClose() {
                if (mConnectFragment != null) {
                    mConnectFragment!!.dismiss()
                }
            }

        })
    }

    /**
     * Safe to call when no fragment was ever created, since the null check skips the dismiss.
     */
    fun dismissConnectFragment() {
        mConnectFragmentState = false
        if (mConnectFragment != null) {
            mConnectFragment!!.dismiss()
        }
    }
}
