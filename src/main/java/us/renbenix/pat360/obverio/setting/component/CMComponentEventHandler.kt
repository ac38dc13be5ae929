package us.renbenix.pat360.obverio.setting.component

/**
 * Marks the setting page's components (album detail, beautification, post-processing source,
 * retoucher auto-fix); it declares no members of its own.
 */
interface CMComponentEventHandler
