/*
 * Returns the fragment it was constructed with on every call.
 */
package us.renbenix.pat360.obverio.photoselector

import androidx.fragment.app.Fragment

internal class FragmentSupplierB(private val thisViewModels: Fragment) :
    () -> Fragment {
    override fun invoke(): Fragment {
        return thisViewModels
    }
}
