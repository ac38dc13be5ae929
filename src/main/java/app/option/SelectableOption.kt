package app.option

/**
 * Pairs a value with the text shown for it.
 */
class SelectableOption<T>(val selectedValue: T, val displayedName: String)
