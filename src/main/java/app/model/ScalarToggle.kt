/*
 * Wraps one private boolean with no accessor or other behavior.
 */
package app.model

class ScalarToggle(private val scalar: Boolean)
