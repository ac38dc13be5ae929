/*
 * Holds a view model and its activity and offers lifecycle callbacks as empty open methods that
 * subclasses override as needed.
 */
package us.renbenix.pat360.obverio.base

import android.app.Activity
import android.os.Bundle

open class CMBaseController<VM : CMBaseViewModel, A : Activity>(
    val viewModel: VM,
    val activity: A
) {

    open fun onStart() {

    }

    open fun onCreate2(savedInstanceState: Bundle?) {

    }

    open fun onSaveInstanceState2(outState: Bundle) {

    }

    open fun onResume() {

    }

    open fun onStop() {

    }

    open fun onDestroy() {

    }

}
