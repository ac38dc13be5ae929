/*
 * Orders CMPhotoUserInfoWrapperData ascending by photo.remotePhotoId via compareValues. The
 * gallery query uses it to sort each page.
 */
package us.renbenix.pat360.obverio.photothumb.thumbphotoedit.datafetch

import java.util.Comparator
import us.renbenix.pat360.obverio.lib.api.bean.photoedit.CMPhotoUserInfoWrapperData

class PhotoRemoteIdComparator: Comparator<CMPhotoUserInfoWrapperData> {
    override fun compare(o: CMPhotoUserInfoWrapperData, o2: CMPhotoUserInfoWrapperData) =
        compareValues(o.photo.remotePhotoId,  o2.photo.remotePhotoId)
}
