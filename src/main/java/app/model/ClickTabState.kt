/*
 * Wraps one boolean, readable only through the isClickTab property.
 */
package app.model

class ClickTabState(private var clickTab: Boolean) {

    val isClickTab: Boolean get() = clickTab
}
