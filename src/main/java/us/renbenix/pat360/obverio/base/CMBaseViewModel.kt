/*
 * Marked @Keep against code shrinking and adds nothing to the base view model it extends.
 */
package us.renbenix.pat360.obverio.base

import android.app.Application

import androidx.annotation.Keep

@Keep
open class CMBaseViewModel constructor(application: Application) : us.renbenix.pat360.obverio.viewmodel.CMBaseViewModel(application) {
}
