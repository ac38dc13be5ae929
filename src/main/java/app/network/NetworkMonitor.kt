package app.network

import android.content.Context
import android.net.ConnectivityManager
import us.renbenix.pat360.basemodule.FwApp
import us.renbenix.pat360.obverio.utils.NetworkUtils

/**
 * The device's network state for background jobs, over the application's ConnectivityManager.
 */
object NetworkMonitor {

    fun isNetworkAvailable(): Boolean = NetworkUtils.isNetworkConnected()

    fun registerCallback(callback: ConnectivityManager.NetworkCallback) {
        val cm = FwApp.sApp.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        cm.registerDefaultNetworkCallback(callback)
    }
}
