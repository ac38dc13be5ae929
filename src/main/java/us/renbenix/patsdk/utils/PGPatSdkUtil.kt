/*
 * Picks one face from a detector result, scales its D array into a new float array, and records
 * that face's box area. The area lives in singleton state that getBiggestFaceArea reads, so
 * transformPoints must run first for it to reflect the current faces.
 */
package us.renbenix.patsdk.utils

import us.renbenix.facedetector.b

object PGPatSdkUtil {
    private var biggestFaceArea = 0f


    fun transformPoints(faces: Array<b>?, scale: Float): FloatArray? {
        var newPoints: FloatArray? = null
        var faceAttributes: FloatArray?
        if (faces != null && faces.size != 0) {
            faceAttributes = FloatArray(faces[0].D.size)
            var index = -1
            var biggest = -1.0
            // Faces are ranked by squared |a - c|. The strict > keeps the first of equal faces,
            // and the first face always beats the initial -1. Example: 3 then 5 give 9 then 25, so
            // index 1 wins.
            for (i in faces.indices) {
                var width = Math.abs(faces[i].a - faces[i].c).toDouble()
                var height = Math.abs(faces[i].b - faces[i].d).toDouble()
                width = Math.pow(width, 2.0)
                height = Math.pow(height, 2.0)
                if (width > biggest) {
                    setFaceArea(faces[i], scale)
                    biggest = width
                    index = i
                }
            }
            for (i in faceAttributes.indices) {
                faceAttributes[i] = faces[index].D[i] * faces[index].F * scale
            }
        } else {
            faceAttributes = newPoints
        }
        return faceAttributes
    }

    private fun setFaceArea(face: b, scale: Float) {
        // Example: F 1, scale 2, a 10, c 30, b 5 and d 15 give width 40, height 20 and area 800.
        val left = face.F * face.a * scale
        val right = face.F * face.c * scale
        val bottom = face.F * face.d * scale
        val top = face.F * face.b * scale
        val width = Math.abs(left - right)
        val height = Math.abs(top - bottom)
        biggestFaceArea = width * height
    }

    fun getBiggestFaceArea(): Float {
        return biggestFaceArea
    }


}
