/*
 * Small extensions that label the active connection's transport as a string and strip the leading
 * slash from a URL's encoded path.
 */
package app.network2

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import okhttp3.HttpUrl

fun Context.getNetworkType(): String {
    val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val net = cm.activeNetwork ?: return "UNKNOWN"
    val caps = cm.getNetworkCapabilities(net) ?: return "UNKNOWN"
    // Wi-Fi is checked first, so a network reporting both transports yields WIFI.
    return when {
        caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WIFI"
        caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "CELLULAR"
        else -> "UNKNOWN"
    }
}

fun HttpUrl.getTrimmedPath(): String {
    return encodedPath.replaceFirst("/", "")
}
