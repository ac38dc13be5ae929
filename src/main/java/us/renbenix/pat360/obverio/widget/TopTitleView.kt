/*
 * A status strip that shows network speed, battery, free disk, time, camera state, transfer mode
 * and upload type. After inflation it binds its text views, paints the current values held by the
 * status-bar data singleton, and collects the transfer-mode flow in the host activity's lifecycle
 * scope. While the view is attached to a window it is a registered listener, and most callbacks
 * post their update to the view's message queue. The upload-type callback instead reads store
 * state and sets its text directly. Healthy values are white in dark mode and black otherwise;
 * values past a threshold turn red.
 */
package us.renbenix.pat360.obverio.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.util.SizeFormatter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import us.renbenix.pat360.obverio.PreviewConfig
import us.renbenix.pat360.obverio.manager.CMStatusBarDataManger
import us.renbenix.pat360.obverio.redux.CMStore
import us.renbenix.pat360.obverio.redux.state.setting.CMUploadType
import us.renbenix.pat360.obverio.ui.CMTransferActivity
import us.renbenix.pat360.widget.R

@SuppressLint("SetTextI18n")
class TopTitleView : LinearLayout, CMStatusBarDataManger.StatusBarListener {

    private lateinit var mNetwork: TextView
    private lateinit var mBattery: TextView
    private lateinit var mMemory: TextView
    private lateinit var mTime: TextView
    private lateinit var mUsb: TextView
    private lateinit var mTransfer: TextView
    private lateinit var mUploadType: TextView

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Read at each update, so changing it recolours a field only when that field's next update
     * arrives.
     */
    var darkMode: Boolean = false

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Leaves every lateinit field unset in the layout editor, which is why the upload-type
        // callback checks edit mode as well.
        if (isInEditMode) {
            return
        }
        mNetwork = findViewById<View>(R.id.title_top_view_network_text) as TextView
        mBattery = findViewById<View>(R.id.title_top_view_battery_text) as TextView
        mMemory = findViewById<View>(R.id.title_top_view_memory_text) as TextView
        mTime = findViewById<View>(R.id.title_top_view_time_text) as TextView
        mUsb = findViewById<View>(R.id.title_top_view_usb_text) as TextView
        mTransfer = findViewById<View>(R.id.title_top_view_transfer_text) as TextView
        mUploadType = findViewById<View>(R.id.title_top_view_upload_type_text) as TextView

        // Paints the last known values right away, so the strip is not blank until the first
        // listener callback arrives.
        CMStatusBarDataManger.getInstance().let {
            onUsbStateChanged(it.mUsb)
            onBatterChanged(it.mBattery)
            onDiskChanged(it.mDiskSize)
            onNetSpeedChanged(it.mSpeed)
            onTimeChanged(it.mTime)
            onUploadTypeChanged()
        }
        if (context !is CMTransferActivity) {
            mUsb.visibility = View.INVISIBLE
        }
        // The cast requires the view's context to be an AppCompatActivity, or it throws
        // ClassCastException; the collection ends with that activity's lifecycle scope.
        CMStore.currentScope().persistence.transferModeState.mapBoOrDefault().map { it.text }.onEach {
            mTransfer.text = it
        }.launchIn((context as AppCompatActivity).lifecycleScope)
    }

    private fun updateBattery(batter: Int) {
        mBattery.text = "电量 " + Integer.toString(batter) + "%"
        // The threshold is strict: 21 shows in the normal colour, while 20 and below show red.
        if (batter > 20) {
            setStatusColor(true, mBattery)
        } else {
            setStatusColor(false, mBattery)
        }
    }

    private fun updateMemory(memory: Long) {
        mMemory.text = SizeFormatter.formatSize(memory)
        // Red when free space is at or below the configured low-disk byte count.
        if (memory > PreviewConfig.lowDiskBytes) {
            setStatusColor(true, mMemory)
        } else {
            setStatusColor(false, mMemory)
        }
    }

    private fun updateNetwork(network: String, streamSize: Long) {
        mNetwork.text = network
        // Negative sizes mean no network, as set by the speed callback below, so zero still counts
        // as healthy.
        if (streamSize >= 0) {
            setStatusColor(true, mNetwork)
        } else {
            setStatusColor(false, mNetwork)
        }
    }

    private fun updateTime(time: String) {
        // The time field follows dark mode only and never turns red.
        if (darkMode) {
            mTime.setTextColor(Color.WHITE)
        } else {
            mTime.setTextColor(Color.BLACK)
        }
        mTime.text = "时间 $time"
    }

    private fun updateUsb(active: Boolean) {
        if (active) {
            mUsb.text = "相机 正常"
        } else {
            mUsb.text = "相机 请重连"
        }
        setStatusColor(active, mUsb)
    }

    private fun setStatusColor(enable: Boolean, textView: TextView) {
        if (enable) {
            if (darkMode) {
                textView.setTextColor(Color.WHITE)
            } else {
                textView.setTextColor(Color.BLACK)
            }
        } else {
            textView.setTextColor(Color.RED)
        }
    }

    /**
     * Registration follows window attachment, which comes after inflation, so the initial paint in
     * onFinishInflate reads the manager's fields directly.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        CMStatusBarDataManger.getInstance().addListener(this)
    }

    override fun onBatterChanged(battery: Int) {
        post { updateBattery(battery) }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        CMStatusBarDataManger.getInstance().removeListener(this)
    }

    override fun onDiskChanged(diskSize: Long) {
        post { updateMemory(diskSize) }
    }

    override fun onNetSpeedChanged(speed: Long) {
        // A speed of -1 shows the no-network label and goes red; any speed of zero or more is
        // formatted and shown per second.
        val speedStr = if (speed < 0) "无网络" else "${SizeFormatter.formatSize(speed)}/s"
        post { updateNetwork(speedStr, speed) }
    }

    override fun onTimeChanged(time: String) {
        post { updateTime(time) }
    }

    override fun onUploadTypeChanged() {
        if (isInEditMode) {
            return
        }
        // Only AUTO shows the automatic label; every other upload type shows the tap-to-select
        // label.
        val uploadType = CMStore.currentScope().persistence.uploadTypeState.bo
        if (uploadType == CMUploadType.AUTO) {
            mUploadType.text = "自动"
        } else {
            mUploadType.text = "点选"
        }
    }

    override fun onUsbStateChanged(isActive: Boolean) {
        post { updateUsb(isActive) }
    }
}
