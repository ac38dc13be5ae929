/*
 * Pairs a private integer id with a publicly readable name.
 */
package app.model

class NamedItem(private val id: Int, val name: String)
