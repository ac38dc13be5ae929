/*
 * Lists the device's non-virtual, non-loopback interfaces that have an IPv4 address, each paired
 * with its lowercased name. getPreferredInterface runs that lookup on the background dispatcher
 * and picks one interface by a fixed name order.
 */
package app.net

import coroutine.CoroutineDispatchers
import kotlinx.coroutines.withContext
import netutil.isIpv4Address
import us.renbenix.net.LibNetworkInterface
import java.net.NetworkInterface
import java.util.Locale

object LocalNetworkInfo {

    fun listLocalInterfaces(): List<LibNetworkInterface> {
        // getNetworkInterfaces can return null, which yields an empty list.
        val list = NetworkInterface.getNetworkInterfaces() ?: return emptyList()

        return list.toList()
            .filter { !it.isVirtual && !it.isLoopback && it.inetAddresses.hasMoreElements() }
            .mapNotNull {
                // Only the first IPv4 address is kept; interfaces with only IPv6 addresses are
                // dropped by mapNotNull.
                it.inetAddresses.toList().find { address ->
                    address.hostAddress?.isIpv4Address() == true
                }?.hostAddress?.let { ipv4Address ->
                    LibNetworkInterface(it.name.lowercase(Locale.getDefault()), ipv4Address)
                }
            }
    }

    suspend fun getPreferredInterface(): LibNetworkInterface? {
        return withContext(CoroutineDispatchers.background()) {
            val interfaces = listLocalInterfaces()
            // Order is ap0, p2p0, wlan2, wlan1, wlan0, then the first listed; with wlan0 and p2p0
            // both present, p2p0 wins, and an empty list gives null.
            interfaces.firstOrNull { it.name.equals("ap0", ignoreCase = true) }
                ?: interfaces.firstOrNull { it.name.equals("p2p0", ignoreCase = true) }
                ?: interfaces.firstOrNull { it.name.equals("wlan2", ignoreCase = true) }
                ?: interfaces.firstOrNull { it.name.equals("wlan1", ignoreCase = true) }
                ?: interfaces.firstOrNull { it.name.equals("wlan0", ignoreCase = true) }
                ?: interfaces.firstOrNull()
        }
    }

}
