/*
 * Wraps one private boolean with no accessor or other behavior.
 */
package app.model

class ScalarSwitch(private val scalar: Boolean)
