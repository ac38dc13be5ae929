/*
 * Builds view models by reflection. It first tries a constructor that takes
 * ICMPhotoThumbnailRepository and passes rep. If that lookup or call throws, it uses the
 * no-argument constructor.
 */
package us.renbenix.pat360.obverio.thumbnailbase.grid

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class CMPhotoThumbnailViewModelFactory(
    private val rep:  ICMPhotoThumbnailRepository<*, *>
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return try {
            // The parameter type must be exactly the interface; a constructor that takes a
            // concrete repository class is not found.
            modelClass.getDeclaredConstructor(ICMPhotoThumbnailRepository::class.java)
                .newInstance(rep)
        } catch (e: Exception) {
            modelClass.getDeclaredConstructor().newInstance()
        }
    }
}
