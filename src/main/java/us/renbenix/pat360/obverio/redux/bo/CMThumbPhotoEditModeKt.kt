/*
 * Converts edit modes to and from their enum names and maps them to photo sources. For the three
 * known names, parseEditMode and toSerializedStr undo each other, and any other string falls back
 * to the photographer mode.
 */
package us.renbenix.pat360.obverio.redux.bo

import us.renbenix.pat360.basemodule.bean.CMPhotoSource
import kotlin.reflect.KClass

/**
 * valueOf throws for an unknown or mistyped name, so a bad stored value yields PhotographerMode
 * instead of an exception.
 */
fun String.parseEditMode() : CMThumbPhotoEditMode {
    return try {
        when(CMThumbPhotoEditModeSerializedStr.valueOf(this)) {
            CMThumbPhotoEditModeSerializedStr.PHOTOGRAPHER_MODE -> CMThumbPhotoEditMode.PhotographerMode
            CMThumbPhotoEditModeSerializedStr.RETOUCHER_MODE_BACK -> CMThumbPhotoEditMode.RetoucherMode.RetoucherBack
            CMThumbPhotoEditModeSerializedStr.RETOUCHER_MODE_GALLERY -> CMThumbPhotoEditMode.RetoucherMode.RetoucherGallery
        }
    } catch (e : Exception) {
        CMThumbPhotoEditMode.PhotographerMode
    }
}

fun CMThumbPhotoEditMode.toSerializedStr() : CMThumbPhotoEditModeSerializedStr {
    return when(this) {
        CMThumbPhotoEditMode.PhotographerMode -> CMThumbPhotoEditModeSerializedStr.PHOTOGRAPHER_MODE
        CMThumbPhotoEditMode.RetoucherMode.RetoucherBack -> CMThumbPhotoEditModeSerializedStr.RETOUCHER_MODE_BACK
        CMThumbPhotoEditMode.RetoucherMode.RetoucherGallery -> CMThumbPhotoEditModeSerializedStr.RETOUCHER_MODE_GALLERY
    }
}

fun CMThumbPhotoEditMode.toPhotoSource() : CMPhotoSource {
    return when(this) {
        CMThumbPhotoEditMode.PhotographerMode -> CMPhotoSource.LOCAL
        CMThumbPhotoEditMode.RetoucherMode.RetoucherBack -> CMPhotoSource.REMOTE_RETOUCHER_BACK
        CMThumbPhotoEditMode.RetoucherMode.RetoucherGallery -> CMPhotoSource.REMOTE_RETOUCHER_GALLERY
    }
}

/**
 * Depth-first walk that appends only classes without sealed subclasses and never clears the list.
 * Called on CMThumbPhotoEditMode, it adds PhotographerMode, RetoucherBack and RetoucherGallery,
 * but not RetoucherMode.
 */
fun <T : Any> KClass<out T>.collectLeafSubclasses(resultList : MutableList<KClass<out T>>) {
    if(sealedSubclasses.isEmpty()) {
        resultList.add(this)
        return
    }

    sealedSubclasses.forEach { sub ->
        sub.collectLeafSubclasses(resultList)
    }
}
