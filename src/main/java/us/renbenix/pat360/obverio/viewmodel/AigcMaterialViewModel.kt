/*
 * Exposes the repository's material list and catalog as flows for the UI to collect, and lets the
 * UI trigger a reload. Each ViewModel instance builds its own repository.
 */
package us.renbenix.pat360.obverio.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

import kotlinx.coroutines.flow.Flow

import us.renbenix.pat360.obverio.aigc.AigcMaterialCatalog
import us.renbenix.pat360.obverio.aigc.AigcMaterialCatalogRepository
import us.renbenix.pat360.obverio.aigc.AigcMaterialItem

class AigcMaterialViewModel(application: Application) : AndroidViewModel(application) {

    private val catalogRepository = AigcMaterialCatalogRepository()

    val materials: Flow<List<AigcMaterialItem>> = catalogRepository.observeMaterials()
    val catalog: Flow<AigcMaterialCatalog> = catalogRepository.observeCatalog()

    /**
     * This runs in viewModelScope, so a reload still in progress is cancelled when the ViewModel
     * is cleared.
     */
    fun refresh() {
        viewModelScope.launch {
            catalogRepository.refreshCatalog()
        }
    }
}
