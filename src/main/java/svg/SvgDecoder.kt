/*
 * Wraps the SVG built from the source in an SvgRenderer.
 */
package svg

import com.caverock.androidsvg.SVG

import okio.i_2

fun decode(source: i_2): RenderSource = SvgRenderer(SVG.l(source.u1()))
