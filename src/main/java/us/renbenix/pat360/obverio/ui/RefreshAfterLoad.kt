/*
 * Binds the content views, then the content observers, then the control binder, in that order.
 */
package us.renbenix.pat360.obverio.ui

class RefreshAfterLoad(private val activity: CMPhotoActivity) {

    operator fun invoke() {
        activity.bindersOf().contentBinder().bindViews(activity)
        activity.bindersOf().contentBinder().bindObservers(activity)
        activity.bindersOf().controlBinder().bind(activity)
    }
}
