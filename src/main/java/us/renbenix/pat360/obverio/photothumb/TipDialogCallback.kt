/*
 * Declares a CMControlDialog.ControlListener implementation with no members of its own.
 */
package us.renbenix.pat360.obverio.photothumb

import us.renbenix.pat360.obverio.dialog.CMControlDialog

class TipDialogCallback : CMControlDialog.ControlListener
