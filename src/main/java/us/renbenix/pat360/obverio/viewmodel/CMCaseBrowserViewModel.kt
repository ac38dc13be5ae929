/*
 * Case browser view model that adds nothing to CMBaseViewModel's shared state.
 */
package us.renbenix.pat360.obverio.viewmodel

import android.app.Application

class CMCaseBrowserViewModel(application: Application) : CMBaseViewModel(application)
