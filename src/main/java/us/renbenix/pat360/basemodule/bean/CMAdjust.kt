/*
 * Keeps one photo's edit settings in the Room table "adjustParam", one row per photoId: face and
 * skin values, scale, size and taken time, a crop rectangle with rotation, long edge, aspect ratio
 * and mirroring, save and source paths, and three distortion values. Beyond toString the class
 * adds no logic, and lastUpdateMills comes from CMBaseBean.
 */
package us.renbenix.pat360.basemodule.bean

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity(tableName = "adjustParam")
open class CMAdjust : CMBaseBean() {
    @PrimaryKey
    var photoId: Long = 0L
    var enhanceFace: Float = 0F
    var enhanceSkin: Float = 0F
    /**
     * The only field that starts at 1 rather than 0, a scale that leaves the picture unchanged.
     */
    var picScale: Float = 1F
    var width: Int = 0
    var height: Int = 0
    var takenTime: Long = 0
    var cropLeft: Float = 0F
    var cropTop: Float = 0F
    var cropRight: Float = 0F
    var cropBottom: Float = 0F
    var cutRotation: Float = 0F
    var cutLongEdge: Int = 0
    var whAspectRatio: Float = 0F
    var mirrorH: Boolean = false
    var cropSize: Int = 0
    /**
     * Both paths are nullable and stay null until set.
     */
    var fileSavePath: String? = null
    var rotateOrientation: Int = 0
    var orgFilePath: String? = null
    var isFront: Boolean = false
    /**
     * The Room default of 0 for the three distortion columns matches their Kotlin defaults.
     */
    @ColumnInfo(defaultValue = "0")
    var distortionLeft: Float = 0F
    @ColumnInfo(defaultValue = "0")
    var distortionUp: Float = 0F
    @ColumnInfo(defaultValue = "0")
    var distortionTraction: Float = 0F


    override fun toString(): String {
        return "CMAdjust(photoId=$photoId, enhanceFace=$enhanceFace, enhanceSkin=$enhanceSkin " +
                "picScale=$picScale, width=$width, height=$height, takenTime=${takenTime}, " +
                "cropLeft=$cropLeft, cropTop=$cropTop, cropRight=$cropRight, " +
                "cropBottom=$cropBottom" +
                ", cutRotation=$cutRotation, cutLongEdge=$cutLongEdge, " +
                "whAspectRatio=$whAspectRatio, mirrorH=$mirrorH, cropSize=$cropSize, " +
                "fileSavePath=$fileSavePath, rotateOrientation=$rotateOrientation, " +
                "orgFilePath=$orgFilePath, isFront=$isFront, distortionLeft=$distortionLeft, " +
                "distortionUp=$distortionUp, distortionTraction=$distortionTraction)"
    }
}
