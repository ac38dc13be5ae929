/*
 * Creates view models by reflection. It first tries a constructor taking an
 * AbstractCMTagRepository and passes the stored repository. If that throws, it falls back to the
 * no-argument constructor, whose own failure propagates.
 */
package us.renbenix.pat360.obverio.thumbnailbase.tag

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class CMTagsViewModelFactory(
    private val rep: AbstractCMTagRepository
) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return try {
            val constructor = modelClass.getDeclaredConstructor(AbstractCMTagRepository::class.java)
            constructor.newInstance(rep)
        } catch (e: Exception) {
            modelClass.getDeclaredConstructor().newInstance()
        }
    }
}
