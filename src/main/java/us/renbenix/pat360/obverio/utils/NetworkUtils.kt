/*
 * Checks connectivity, reports bytes transmitted between calls, and finds IPv4 addresses on wlan
 * interfaces. The address lookup walks every network interface and keeps (address, display name)
 * pairs, and the public method then picks one address or joins them all.
 */
package us.renbenix.pat360.obverio.utils

import android.app.Service
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.TrafficStats
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketException
import java.util.Enumeration
import us.renbenix.pat360.basemodule.FwApp

object NetworkUtils {
    fun isNetworkConnected(): Boolean {
        val connectivityManager = (FwApp.sApp.getSystemService(Service.CONNECTIVITY_SERVICE)) as ConnectivityManager
        val networkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
        return if (networkInfo == null) false else networkInfo.isAvailable
    }

    /**
     * The baseline is read once when the object is first initialized, and each getNetSpeed call
     * then moves it forward.
     */
    private var totalData = TrafficStats.getTotalTxBytes()

    /**
     * 获取网速
     */
    fun getNetSpeed(): Long {
        // The result is a byte count since the previous call, so it acts as a per-second figure
        // only if the method is called once per second.
        val total : Long = TrafficStats.getTotalTxBytes()
        val data = total -  totalData
        totalData = total
        return data
    }

    fun getLocalIPAddress(): String? {
        val ipList = getLocalIPAddress(verbose = true,isLeftToRight = true)
        if (ipList.isEmpty()) return null
        // With several candidates, the address on an interface whose name contains "wlan1" is
        // preferred; otherwise all addresses are joined with ", ".
        if (ipList.size > 1) {
            var ipPair =  ipList.find { it.second.contains("wlan1") }
            return ipPair?.first ?:  ipList.joinToString(", ") { it.first }
        } else {
            return ipList[0].first
        }
    }

    private fun getLocalIPAddress(verbose: Boolean = true, isLeftToRight: Boolean = true): List<Pair<String, String>> {
        val ipList = mutableListOf<Pair<String, String>>()
        try {
            val intrfaces: Enumeration<NetworkInterface> = NetworkInterface.getNetworkInterfaces()
            while (intrfaces.hasMoreElements()) {
                val nif: NetworkInterface = intrfaces.nextElement()
                val displayName = nif.displayName
                nif.name
                val inetAddressEnum: Enumeration<InetAddress> = nif.getInetAddresses()
                while (inetAddressEnum.hasMoreElements()) {
                    val inetAddress: InetAddress = inetAddressEnum.nextElement()
                    val host = inetAddress.hostAddress
                    // Only non-loopback, non-wildcard addresses are kept; a colon excludes IPv6,
                    // and only interfaces whose display name starts with "wlan" are searched.
                    if (!inetAddress.isLoopbackAddress && !inetAddress.isAnyLocalAddress &&
                            !host.contains(":") && displayName.startsWith("wlan")
                    ) {
                        if (verbose && !isLeftToRight) {
                            host.toString()
                        }
                        ipList += Pair(host, displayName)
                    }
                }
            }
        } catch (e: SocketException) {
            // On a SocketException, the addresses collected before the failure are returned.
            return ipList
        }
        return ipList
    }
}
