/*
 * Selectable adapter that also carries three mutable mode properties with defaults.
 */
package us.renbenix.pat360.obverio.adapter

import com.ahamed.multiviewadapter.SelectableAdapter

class CMPhotoThumbAdapter : SelectableAdapter() {
    var isUploaded = false

    var uploadMode = false

    var fixModel = -1
}
