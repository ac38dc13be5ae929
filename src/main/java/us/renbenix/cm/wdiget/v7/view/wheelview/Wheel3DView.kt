package us.renbenix.cm.wdiget.v7.view.wheelview

import android.content.Context
import android.util.AttributeSet

/**
 * The wheel the calendar selector lays out (view_calendar_selector_wheel); drawn as the plain
 * WheelView.
 */
open class Wheel3DView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WheelView(context, attrs)
