package us.renbenix.pat360.obverio.photothumb.thumbphotoedit

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import us.renbenix.pat360.basemodule.bean.CMPhotoSource
import us.renbenix.pat360.obverio.lib.api.bean.photoedit.ThumbPhotoEditPermissionData
import us.renbenix.pat360.obverio.redux.bo.CMThumbPhotoEditMode
import us.renbenix.pat360.obverio.redux.bo.CMThumbPhotoEditMode.PhotographerMode
import us.renbenix.pat360.obverio.redux.bo.CMThumbPhotoEditMode.RetoucherMode.RetoucherBack
import us.renbenix.pat360.obverio.redux.bo.CMThumbPhotoEditMode.RetoucherMode.RetoucherGallery
import us.renbenix.pat360.obverio.redux.bo.collectLeafSubclasses
import us.renbenix.pat360.obverio.redux.bo.parseEditMode
import us.renbenix.pat360.obverio.redux.bo.toPhotoSource

/** Which photo-edit mode (photographer / retoucher back / retoucher gallery) an album uses. */
class ThumbPhotoEditModeRulesTest {
    private fun perm(photographer: Boolean?, retoucher: Boolean?) =
        ThumbPhotoEditPermissionData(photographer, retoucher)

    @Test
    fun resolverKeepsAllowedModeAndFallsBackToTheOtherRole() {
        val r = ThumbPhotoEditModeResolver
        assertEquals(PhotographerMode, r.resolveMode(PhotographerMode, perm(true, true)))
        assertEquals(RetoucherBack, r.resolveMode(PhotographerMode, perm(false, true)))
        assertEquals(RetoucherBack, r.resolveMode(RetoucherBack, perm(true, true)))
        assertEquals(PhotographerMode, r.resolveMode(RetoucherBack, perm(true, false)))
        // gallery stays gallery while any role remains
        assertEquals(RetoucherGallery, r.resolveMode(RetoucherGallery, perm(true, false)))
        // a missing flag in the response counts as no permission
        assertNull(r.resolveMode(PhotographerMode, perm(null, null)))
        assertNull(r.resolveMode(RetoucherBack, perm(false, null)))
        assertNull(r.resolveMode(RetoucherGallery, perm(null, false)))
    }

    @Test
    fun storedFormRoundTripsAndUnknownTextMeansPhotographer() {
        val leaves = mutableListOf<kotlin.reflect.KClass<out CMThumbPhotoEditMode>>()
        CMThumbPhotoEditMode::class.collectLeafSubclasses(leaves)
        assertEquals(3, leaves.size)
        for (mode in listOf(PhotographerMode, RetoucherBack, RetoucherGallery)) {
            assertEquals(mode, mode.data.parseEditMode())
        }
        assertEquals(PhotographerMode, "".parseEditMode())
        assertEquals(PhotographerMode, "retoucher_mode_back".parseEditMode())
        assertEquals(CMPhotoSource.REMOTE_RETOUCHER_GALLERY, RetoucherGallery.toPhotoSource())
        assertEquals(CMPhotoSource.LOCAL, PhotographerMode.toPhotoSource())
    }
}
