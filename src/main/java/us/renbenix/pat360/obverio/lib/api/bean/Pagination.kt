/*
 * Paging metadata from a response. Every field is nullable, so absent keys may stay null.
 */
package us.renbenix.pat360.obverio.lib.api.bean

data class Pagination(val page: Int?, val pageSize: Int?, val count: Int?, val totalPage: Int?)
