/*
 * Pairs each of the three CMPhoto enums with a method from String and one to String, using
 * constant names. valueOf throws IllegalArgumentException on a name with no matching constant.
 */
package us.renbenix.pat360.basemodule.bean

import androidx.annotation.Keep

@Keep
class CMConverter {
    fun toState(string: String): CMPhoto.State {
        return CMPhoto.State.valueOf(string)
    }

    fun toString(enum: CMPhoto.State): String {
        return enum.toString()
    }

    /**
     * A numeric string is treated as an ordinal, so "0" gives the first constant; a number outside
     * the range throws an index exception.
     */
    fun toUploadState(string: String): CMPhoto.UploadState {
        // Some given statements write the state as its number (0, NOPE) instead of its name.
        return string.toIntOrNull()?.let { CMPhoto.UploadState.values()[it] } ?: CMPhoto.UploadState.valueOf(string)
    }

    fun toString(enum: CMPhoto.UploadState): String {
        return enum.toString()
    }

    fun toFilterState(string: String): CMPhoto.FilterState {
        return CMPhoto.FilterState.valueOf(string)
    }

    fun toString(enum: CMPhoto.FilterState): String {
        return enum.toString()
    }
}
