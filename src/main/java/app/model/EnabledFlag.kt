/*
 * Holds a single read-only boolean, exposed as scalar.
 */
package app.model

class EnabledFlag(val scalar:Boolean)
