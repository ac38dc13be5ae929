/*
 * Declares a plain exception type with no message or cause.
 */
package us.renbenix.pat360.monitor

class FWUserReportException : Exception()
