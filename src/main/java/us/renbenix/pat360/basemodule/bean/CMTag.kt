/*
 * Holds sentinel tag ids, as strings, for the all-tags choice and the no-tag choice.
 */
package us.renbenix.pat360.basemodule.bean

import androidx.annotation.Keep

@Keep
class CMTag {
    companion object {
        const val TAG_ALL = "-1"
        const val TAG_NO_TAG = "0"
    }
}
