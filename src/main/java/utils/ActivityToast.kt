package utils

import android.app.Activity
import app.keyboard2.ActivityUiHelper

/** Shows a short message over this activity. */
fun Activity.showToast(msg: String) = ActivityUiHelper.showToast(this, msg)
