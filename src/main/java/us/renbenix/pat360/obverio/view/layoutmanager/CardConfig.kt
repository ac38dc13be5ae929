package us.renbenix.pat360.obverio.view.layoutmanager

import us.renbenix.pat360.obverio.CMAppConfig

/**
 * swipe card config
 */
internal object CardConfig {

    /**
     * swiped
     */
    const val SWIPED_LEFT = 1
    /**
     * SWIPED_RIGHT is 4. onSwiped passes SWIPED_* values and onSwiping passes SWIPING_* values, so
     * compare each only within its own set.
     */
    const val SWIPED_RIGHT = 1 shl 2

    /**
     * no swipe
     */
    const val SWIPING_NONE = 1

    /**
     * swiping
     */
    const val SWIPING_LEFT = 1 shl 2
    const val SWIPING_RIGHT = 1 shl 3
    /**
     * max show items
     */
    const val DEFAULT_SHOW_ITEM = 3
    /**
     * item scale
     */
    const val DEFAULT_SCALE = 0.1f
    /**
     * top item translate
     */
    val DEFAULT_TRANSLATE_Y = -6.5f * CMAppConfig.PER_DP
    /**
     * top item rotate degree
     */
    val DEFAULT_ROTATE_DEGREE = 7f

    const val DEFAULT_ALPHA = 0.1f

}
