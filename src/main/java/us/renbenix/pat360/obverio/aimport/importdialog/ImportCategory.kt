package us.renbenix.pat360.obverio.aimport.importdialog

/**
 * A tag (category) of the current order that imported photos can be filed under; id "-1" stands
 * for "all" and "0" for "uncategorised".
 */
data class ImportCategory(val id: String, val name: String)
