/*
 * Shows the FTP connection details (IP, user name, port, password) when the current remote device
 * is in FTP transfer mode, and hides itself in every other mode. While attached to a window, it
 * refreshes on connectivity broadcasts and on device state changes. Registration happens in
 * onAttachedToWindow and removal in onDetachedFromWindow, so the receiver and listener are added
 * and removed as a pair.
 */
package us.renbenix.pat360.obverio.widget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.text.Html
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import us.renbenix.lib.ptp.api.RemoteDeviceListener
import us.renbenix.lib.ptp.api.RemoteDeviceManager
import us.renbenix.lib.ptp.api.RemoteState
import us.renbenix.lib.ptp.api.TransferMode
import us.renbenix.lib.ptp.api.imp.FtpManager
import us.renbenix.pat360.obverio.R
import us.renbenix.pat360.obverio.utils.NetworkUtils

private const val TAG = "CMFtpInfoView"

class CMFtpInfoView : ConstraintLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Inflates the layout first, because updateAllInfo looks up its child TextViews. The GONE set
     * here is then replaced by whatever updateAllInfo decides.
     */
    override fun onFinishInflate() {
        LayoutInflater.from(context).inflate(R.layout.widget_ftp_info_view, this, true)
        visibility = View.GONE
        updateAllInfo()
        super.onFinishInflate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val networkStateChanged = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        context.registerReceiver(networkStateReceiver, networkStateChanged)
        RemoteDeviceManager.addDeviceListener(cameraListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        RemoteDeviceManager.removeDeviceListener(cameraListener)
        context.unregisterReceiver(networkStateReceiver)
    }

    /**
     * Any connectivity change can change the local IP, so every field is read again.
     */
    private val networkStateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            updateAllInfo()
        }
    }

    /**
     * The callback can arrive off the main thread, so view changes are posted to the UI thread. In
     * any mode other than FTP the view hides. In FTP mode, CONNECT_WORKING refreshes and shows it,
     * CLOSED hides it, and any other state leaves the visibility as it is.
     */
    private val cameraListener = object : RemoteDeviceListener {
        override fun onStateChanged(state: RemoteState, mode: TransferMode) {
            Log.d(TAG, "onStateChanged() called with: state = $state, TransferMode = $mode")
            post {
                if (mode != TransferMode.FTP) {
                    visibility = View.GONE
                    return@post
                }
                when (state) {
                    RemoteState.CONNECT_WORKING -> {
                        updateAllInfo()
                        visibility = View.VISIBLE
                    }
                    RemoteState.CLOSED -> visibility = View.GONE
                    else -> {
                    }
                }
            }
        }

        override fun deviceOpened() {
        }

        override fun deviceConnected() {
        }

        override fun deviceRemoved() {

        }

    }

    /**
     * Reads the current device each time it runs. In FTP mode it casts the device to FtpManager,
     * so an FTP-mode device of any other type throws. With no local IP, a red prompt asks the user
     * to turn on the hotspot or connect to Wi-Fi.
     */
    private fun updateAllInfo() {
        val camera = RemoteDeviceManager.currentDevice()
        if (camera.transferMode == TransferMode.FTP) {
            val ip = NetworkUtils.getLocalIPAddress()
            if (ip == null) {
                setFtpUserIp("请打开手机热点或连接WIFI", true)
            } else {
                setFtpUserIp(ip)
            }
            val ptpIpDeviceManager = (camera as FtpManager)
            //服务用户名
            setFtpUserName(ptpIpDeviceManager.userName)
            //服务端口
            setFtpUserPort(ptpIpDeviceManager.serverPort.toString())
            //服务密码
            setFtpUserPwd(ptpIpDeviceManager.password)
            visibility = View.VISIBLE
        } else {
            visibility = View.GONE
        }
    }

    /**
     * Each setter prefixes its value with a Chinese label. A null value is shown as the text
     * "null". Each returns this so calls can be chained.
     */
    private fun setFtpUserName(userName: String?): CMFtpInfoView {
        findViewById<TextView>(R.id.wgt_ftp_user_name).setText("用户名：$userName")
        return this
    }

    private fun setFtpUserPwd(pwd: String?): CMFtpInfoView {
        findViewById<TextView>(R.id.wgt_ftp_user_pwd).setText("密码：$pwd")
        return this
    }

    /**
     * When isRedTip is true, the label is bold dark grey and the value is bold red, through
     * Html.fromHtml. Otherwise the text is plain.
     */
    private fun setFtpUserIp(ip: String, isRedTip: Boolean = false): CMFtpInfoView {
        if (isRedTip)
            findViewById<TextView>(R.id.wgt_ftp_ip).setText(
                Html.fromHtml(
                    "<b><font color='#333333'>IP：</font></b>" +
                            "<b><font color='#EE6464'>$ip</font></b>"
                )
            )
        else
            findViewById<TextView>(R.id.wgt_ftp_ip).setText("IP：$ip")
        return this
    }

    private fun setFtpUserPort(port: String?): CMFtpInfoView {
        findViewById<TextView>(R.id.wgt_ftp_port).setText("端口：$port")
        return this
    }

}
