/*
 * Returns true as soon as a character lies outside the listed code ranges, and false otherwise,
 * including for an empty string.
 */
package app.util2

fun String.containsPrintable(): Boolean {
    for (char in this) {

        // Char codes stop at 0xFFFF, so surrogate halves (0xD800–0xDFFF) fall outside and return
        // true.
        if (char.code == 0x0000  //NUL
            || char.code == 0x0009  //horizontal tab
            || char.code == 0x000A  //line feed
            || char.code == 0x000D  //carriage return
            || 0x0020 <= char.code && char.code <= 0xD7FF
            || 0xE000 <= char.code && char.code <= 0xFFFD
            || 0x10000 <= char.code && char.code <= 0x10FFFF
        ) {
            continue
        }

        return true
    }
    return false
}
