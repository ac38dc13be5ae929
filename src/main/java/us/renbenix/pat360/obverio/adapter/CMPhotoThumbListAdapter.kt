/*
 * Holds list-wide flags, alongside SelectableAdapter's selection state, that
 * CMPhotoThumbListBinder copies into every row it binds.
 */
package us.renbenix.pat360.obverio.adapter

import com.ahamed.multiviewadapter.SelectableAdapter

class CMPhotoThumbListAdapter() : SelectableAdapter() {
    var uploadMode: Boolean = false
    var fixModel: Int = -1
    var isUploaded: Boolean = false
    var isUploading: Boolean = false//上传中
}
