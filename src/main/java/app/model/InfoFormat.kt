/*
 * Wraps a list of strings, exposed read-only as infoFormat.
 */
package app.model

class InfoFormat(val infoFormat: List<String>)
