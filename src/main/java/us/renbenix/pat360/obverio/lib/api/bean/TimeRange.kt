/*
 * Pairs a start and end time, either of which may be null.
 */
package us.renbenix.pat360.obverio.lib.api.bean

data class TimeRange(val startTime: Long?, val endTime: Long?)
