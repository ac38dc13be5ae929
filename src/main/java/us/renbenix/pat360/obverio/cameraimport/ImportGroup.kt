/*
 * Base state for import groups: a group id that defaults to -1, and a selection flag.
 */
package us.renbenix.pat360.obverio.cameraimport

abstract class ImportGroup(
    var groupId: Long = -1,
    private var isSelected: Boolean = false
)
