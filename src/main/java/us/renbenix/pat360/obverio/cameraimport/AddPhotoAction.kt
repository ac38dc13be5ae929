/*
 * Appends one import source to the wrapper's filtered photos by assigning a new list that contains
 * it.
 */
package us.renbenix.pat360.obverio.cameraimport

import importer.ImportSourceProvider

fun CMCameraRepWrapper<*>.addPhotoAction(item: ImportSourceProvider) {
    val originalValue = filteredPhotos.value.toMutableList()
    originalValue.add(item)
    filteredPhotos.value = originalValue.toList()
}
