/*
 * Combines an original and a processed bitmap into one image, either side by side or stacked, with
 * optional label bitmaps near their bottom edges; small helpers also rotate a bitmap and describe
 * its size. hasThreeColorFrame runs containsColorBand once per reference color. containsColorBand
 * samples the bottom area of the image, and the two run-measuring helpers count how far a stretch
 * of pixels that differ from the reference color extends. Every color check is exact, and no state
 * is kept apart from the two color constants.
 */
package image.effect

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint

/**
 * Opaque black and gray, parsed once; the checks below compare pixels against them with no
 * tolerance.
 */
private val BLACK_ARGB = Color.parseColor("#ff000000")
private val GRAY_ARGB = Color.parseColor("#ff808080")

/**
 * Returns a new bitmap for orientation 0 (raw left, effect right) or 1 (raw top, effect bottom);
 * any other orientation, or any exception such as a null rawBitmap.config, yields rawBitmap
 * itself. The output takes its height (0) or width (1) from rawBitmap alone, so an effect bitmap
 * larger along that side is cut off. Example for 0: raw and effect both 400x300 give 800x300, with
 * the effect drawn from x = 400.
 */
fun combineBitmaps(
    rawBitmap: Bitmap,
    effectBitmap: Bitmap,
    orientation: Int,
    rawTxtBitmap: Bitmap?,
    effectTxtBitmap: Bitmap?
): Bitmap {
    try {
        val mPaint = Paint()
        mPaint.color = Color.WHITE
        // Converts dp to pixels with rounding; 0 dp gives lineSpace 0, so the images touch and the
        // white divider rectangle has zero thickness. With density 2.0, bottomMargin is 20 px.
        val lineSpace = (0 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
        val bottomMargin = (10 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
        if (orientation == 0) { //左右拼接
            val newBitmap = Bitmap.createBitmap(
                rawBitmap.width + effectBitmap.width + lineSpace,
                rawBitmap.height,
                rawBitmap.config!!
            )
            val newBitmapCanvas =
                Canvas(newBitmap)
            newBitmapCanvas.drawBitmap(rawBitmap, 0f, 0f, null)
            if (rawTxtBitmap != null) {
                // Centers the raw label horizontally over the raw image and lifts its bottom edge
                // bottomMargin pixels above the bottom.
                newBitmapCanvas.drawBitmap(rawTxtBitmap, (rawBitmap.width - rawTxtBitmap.width) / 2.0f, (rawBitmap.height - rawTxtBitmap.height - bottomMargin).toFloat(), null)
            }
            newBitmapCanvas.drawRect(newBitmap.width / 2.0f - lineSpace / 2.0f, 0f, newBitmap.width / 2.0f + lineSpace / 2.0f, newBitmap.height.toFloat(), mPaint)
            newBitmapCanvas.drawBitmap(effectBitmap, (rawBitmap.width + lineSpace).toFloat(), 0f, null)
            if (effectTxtBitmap != null) {
                newBitmapCanvas.drawBitmap(effectTxtBitmap, (rawBitmap.width + lineSpace + ((rawBitmap.width - effectTxtBitmap.width) / 2f)), (rawBitmap.height - effectTxtBitmap.height - bottomMargin).toFloat(), null)
            }
            return newBitmap
        } else if (orientation == 1) {
            // Both margins are 10 dp; the stacked layout anchors each label to a bottom-right
            // corner instead of centering it.
            val margin = (10 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
            val margin2 = (10 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
            val newBitmap = Bitmap.createBitmap(
                rawBitmap.width,
                rawBitmap.height + effectBitmap.height + lineSpace,
                rawBitmap.config!!
            )
            val newBitmapCanvas =
                Canvas(newBitmap)
            newBitmapCanvas.drawBitmap(rawBitmap, 0f, 0f, null)
            if (rawTxtBitmap != null) {
                newBitmapCanvas.drawBitmap(rawTxtBitmap, (rawBitmap.width - rawTxtBitmap.width - margin2).toFloat(), (rawBitmap.height - rawTxtBitmap.height - margin).toFloat(), null)
            }
            newBitmapCanvas.drawRect(0f, newBitmap.height / 2.0f - lineSpace / 2.0f, newBitmap.width.toFloat(), newBitmap.height / 2.0f + lineSpace / 2.0f, mPaint)
            newBitmapCanvas.drawBitmap(effectBitmap, 0f, (rawBitmap.height + lineSpace).toFloat(), null)
            if (effectTxtBitmap != null) {
                // The effect label is placed from the full canvas height, so it sits at the
                // bottom-right of the lower, effect image.
                newBitmapCanvas.drawBitmap(effectTxtBitmap,(rawBitmap.width - effectTxtBitmap.width - margin2).toFloat(),(newBitmapCanvas.height - effectTxtBitmap.height - margin).toFloat(),null)
            }
            return newBitmap
        }
    } catch (ignore: Exception) {
    }
    return rawBitmap
}

/**
 * True when any of the four ARGB channels differs at all; with zero tolerance this is the same as
 * comparing the two ints for inequality.
 */
private fun isColorDifferent(firstColor: Int, secondColor: Int): Boolean {
    val a0 = firstColor shr 24 and 0xff
    val r0 = firstColor shr 16 and 0xff
    val g0 = firstColor shr 8 and 0xff
    val b0 = firstColor and 0xff
    val a1 = secondColor shr 24 and 0xff
    val r1 = secondColor shr 16 and 0xff
    val g1 = secondColor shr 8 and 0xff
    val b1 = secondColor and 0xff
    return Math.abs(a0 - a1) > 0 || Math.abs(r0 - r1) > 0 || Math.abs(g0 - g1) > 0 || Math.abs(b0 - b1) > 0
}

/**
 * The exact opposite of isColorDifferent: true only when all four channels are equal.
 */
private fun isColorMatch(sourceColor: Int, baseColor: Int): Boolean {
    val a0 = sourceColor shr 24 and 0xff
    val r0 = sourceColor shr 16 and 0xff
    val g0 = sourceColor shr 8 and 0xff
    val b0 = sourceColor and 0xff
    val a1 = baseColor shr 24 and 0xff
    val r1 = baseColor shr 16 and 0xff
    val g1 = baseColor shr 8 and 0xff
    val b1 = baseColor and 0xff
    return Math.abs(a0 - a1) <= 0 && Math.abs(r0 - r1) <= 0 && Math.abs(g0 - g1) <= 0 && Math.abs(b0 - b1) <= 0
}

/**
 * Counts steps rightward from x, at most 10, stopping at the first pixel that matches color or at
 * the right edge. The stopping step is counted too, so a match at x + 2 returns 3 and ten
 * non-matching pixels return 10. A start outside the bitmap returns 1, which still moves the
 * caller's x forward.
 */
private fun measureRunRight(bm: Bitmap, x: Int, y: Int, color: Int): Int {
    if (x < bm.width && y < bm.height) {
        var mx = x
        var count = 0
        val len = 10
        while (mx < x + len) {
            count++
            if (mx >= bm.width) {
                break
            }
            val mPixel = bm.getPixel(mx, y)
            if (isColorMatch(mPixel, color)) {
                break
            }
            mx++
        }
        return count
    }
    return 1
}

/**
 * Same counting as measureRunRight, but downward in column x and bounded by the bitmap height.
 */
private fun measureRunDown(bm: Bitmap, x: Int, y: Int, color: Int): Int {
    if (x < bm.width && y < bm.height) {
        var my = y
        var count = 0
        val len = 10
        while (my < y + len) {
            count++
            if (my >= bm.height) {
                break
            }
            val mPixel = bm.getPixel(x, my)
            if (isColorMatch(mPixel, color)) {
                break
            }
            my++
        }
        return count
    }
    return 1
}

/**
 * True only when containsColorBand succeeds for each of opaque black, 0 (fully transparent black)
 * and gray; the loop stops at the first color that fails.
 */
fun hasThreeColorFrame(bm: Bitmap): Boolean {
    val threeColors = intArrayOf(
        BLACK_ARGB,
        0,
        GRAY_ARGB
    )
    for (index in 0..2) {
        if (!containsColorBand(bm, threeColors[index])) {
            return false
        }
    }
    return true
}

/**
 * Scans the bottom area of [bm] below the last row whose left pixel differs from [color]:
 * first rows from the bottom upwards, then columns downwards, looking for a run of
 * about 10 pixels that differ from [color].
 */
private fun containsColorBand(
    bm: Bitmap,
    color: Int
): Boolean {
    val HEIGHT_AREA = 20
    var bottomY2 = bm.height - 1
    for (y in bottomY2 downTo 0) {
        val pixel = bm.getPixel(0, y)
        //from the bottom to the top and get the first point which has different area
        if (isColorDifferent(pixel, color)) {
            bottomY2 = y + 1
            break
        } else if (y == 0) {
            // If every pixel in column 0 matches, the run spans the whole height.
            bottomY2 = 0
            break
        }
    }
    // Row step for the scan below: one twentieth of the height of the bottom run found in column
    // 0, at least 1. Example: height 1000 and bottomY2 900 give offset 5.
    var offset = (bm.height - bottomY2) / HEIGHT_AREA
    if (offset == 0) {
        offset = 1
    }
    var y1 = bm.height - 1
    // A run shorter than 5 rows counts as found without scanning, including no run at all when the
    // bottom-left pixel already differs (bottomY2 equals the height).
    if (Math.abs(bottomY2 - y1) < 5) {
        return true
    }
    // Only the lower half of that run is scanned; with bottomY2 900 and y1 999, mid is 949, and
    // rows 999, 994, ..., 954 are checked.
    val mid = (bottomY2 + y1) / 2
    while (y1 > mid) {
        var x = 0
        while (x < bm.width) {
            val pixel = bm.getPixel(x, y1)
            if (isColorDifferent(pixel, color)) {
                // Measures from the pixel after the differing one; a full result of 10 ends the
                // search, otherwise x jumps past the measured stretch.
                val xRun = measureRunRight(bm,x + 1,y1, color)
                if (xRun == 10) {
                    return true
                }
                x += xRun
                continue
            }
            x++
        }
        y1 -= offset
        // After the last row, columns are sampled every tenth of the width (every column if the
        // width is under 10) from the last scanned row down to the bottom; in the example that
        // starts at row 954.
        if (y1 <= mid) {
            val themeAreaWidth = bm.width / 10f
            val itemStep = if (themeAreaWidth < 1f) 1 else themeAreaWidth.toInt()
            val startY = y1 + offset
            x = 0
            while (x < bm.width) {
                var y = startY
                while (y < bm.height) {
                    val pixel = bm.getPixel(x, y)
                    if (isColorDifferent(pixel, color)) {
                        val yRun = measureRunDown(
                            bm,
                            x,
                            y + 1, color
                        )
                        // HEIGHT_AREA / 2 is 10, the largest value measureRunDown returns.
                        if (yRun == HEIGHT_AREA / 2) {
                            return true
                        }
                        y += yRun
                        continue
                    }
                    y++
                }
                x += itemStep
            }
        }
    }
    // Reached when neither the row pass nor the column pass found a full run of 10.
    return false
}

fun rotateBitmap(
    bitmap: Bitmap,
    degree: Float
): Bitmap? {
    // Any multiple of 360, including 0 and negative ones such as -720, yields null rather than a
    // copy, so the caller has to fall back to the original bitmap.
    if (degree%360==0F) {
        return null
    }
    val matrix = Matrix()
    matrix.setRotate(degree)
    // With filtering on, the result is sized to the rotated bounds; for example, 90 degrees turns
    // 400x300 into 300x400.
    return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
}

fun bitmapSizeText(bm: Bitmap?): String {
    // A null bitmap yields "bmSize = null x null", because both safe calls put null into the
    // template.
    return "bmSize = ${bm?.width} x ${bm?.height}"
}
