/*
 * Pairs a count with nextStartId, both held as Long.
 */
package us.renbenix.pat360.obverio.lib.api.bean.upload.retoucher

data class Pagination(
        val count: Long,
        val nextStartId: Long
)
