package netutil

/**
 * True for a dotted IPv4 address such as 192.168.1.2: four parts, each a number from 0 to 255.
 */
fun String.isIpv4Address(): Boolean =
    split('.').let { parts -> parts.size == 4 && parts.all { it.isNotEmpty() && (it.toIntOrNull() ?: -1) in 0..255 } }
