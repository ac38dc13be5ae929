package us.renbenix.pat360.obverio.base

import android.app.Application

import androidx.annotation.Keep
import androidx.lifecycle.AndroidViewModel

@Keep
open class CMBaseViewModel constructor(application: Application) : AndroidViewModel(application) {
}
