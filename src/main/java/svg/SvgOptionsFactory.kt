/*
 * Supplies a new SvgImageDecoder.Factory through the single override of e_2.
 */
package svg

import coil3.util.e_2

import svgrender.SvgImageDecoder

internal class SvgOptionsFactory : e_2 {
    override fun a() = SvgImageDecoder.Factory()
}
