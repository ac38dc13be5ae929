/*
 * Builds a file entry from six text fields, in this order: directory, file name, size, attribute,
 * packed date and packed time. The constructor throws if fewer fields arrive, or if size, date or
 * time are not numeric.
 */
package us.renbenix.lib.ptp.commands.flashAir

import java.util.Calendar
import java.util.Objects

class FlashAirObject(textArray: MutableList<String>) {
    var directory: String = ""
    var fileName: String = ""
    var size: Int = -1
    var attribute: String = ""
    private var date: Long = -1
    private var time: Long = -1

    var timeInMillis: Long

    init {
        directory= textArray[0]
        fileName= textArray[1]
        size=textArray[2].toInt()
        attribute=textArray[3]
        date=textArray[4].toLong()
        time=textArray[5].toLong()

        // date and time are packed FAT-style bit fields
        val calendar: Calendar = Calendar.getInstance()
        val dateInt=date.toInt()
        val timeInt=time.toInt()
        // This uses the FAT-style layout. For example, time 21447 gives hour 21447 shr 11 = 10,
        // minute bits 30, and a seconds field of 7 doubled to 14. The month is lowered by one
        // because Calendar months are zero-based.
        calendar.set( (dateInt shr 9 and 0x7f) + 1980,   (dateInt shr 5 and 0x0f) - 1, dateInt and  0x1f,
            timeInt shr 11 and 0x1f, timeInt shr 5 and 0x3f,(timeInt and  0x1f) * 2 )

        this.timeInMillis =calendar.timeInMillis

    }

    /**
     * This is declared after init, so directory and fileName are already set when it runs; an
     * empty directory yields "/" followed by the name.
     */
    val path: String = if (directory.isEmpty()) "/"+fileName else "$directory/$fileName"

    val isDir: Boolean = attribute == "16" || attribute == "48"

    val isFile: Boolean = attribute == "32"

    /**
     * The hash leaves out directory, so same-named entries in different folders with equal size
     * and timestamps hash alike.
     */
    val handler: Int
       get() = Objects.hash(fileName, size, date, time)

    val isJpg: Boolean
        get() = (fileName.endsWith("jpg", true)) || (fileName.endsWith("jpeg", true))

    val isRaw: Boolean
        get() = TODO()

    override fun toString(): String {
        return "FlashAirObject(timeInMillis=$timeInMillis, directory='$directory', fileName='$fileName', size=$size, attribute='$attribute', path='$path', isDir=$isDir, isFile=$isFile)"
    }


}
