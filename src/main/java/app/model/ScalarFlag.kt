/*
 * Wraps one private boolean with no accessor or other behavior.
 */
package app.model

class ScalarFlag(private val scalar: Boolean)
