/*
 * Maps a numeric vendor id to a fixed list of integer codes, returning null for unlisted vendors.
 */
package device

object VendorCodeTable {
    fun codesFor(vendorId: Int, productId: Int): List<Int>? {
        return when (vendorId) {
            1193 -> listOf(-0x4ef8, -0x4efd, 0xb101)
            1200 -> listOf(0x3000)
            1227 -> listOf(0xb103)
            1242 -> listOf(0x3800)
            1356 -> listOf(-0x4eff)
            else -> {
                null
            }
        }
    }
}
