/*
 * Holds the title, subtitle, optional event details, audit link and staff lists shown for an
 * album.
 */
package us.renbenix.pat360.obverio.redux.vo

import photocount.PhotoStaff

/**
 * 专辑详情展示视图
 */
data class CMAlbumDetailVO(
    val title: String,
    val subtitle: String,
    val eventTime: String? = null,
    val eventAddress: String? = null,
    val auditUrl: String? = null,
    val photographers: List<PhotoStaff>? = null,
    val retouchers: List<PhotoStaff>? = null
){
    companion object {
        /**
         * Placeholder with both required strings empty and every optional field left null.
         */
        fun empty() = CMAlbumDetailVO("", "")
    }
}
