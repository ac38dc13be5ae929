package us.renbenix.pat360.widget

import us.renbenix.cm.wdiget.v7.view.widget.CMDialogFragment

/**
 * Base of the AI settings page's dialogs (the preset list, the title-and-body alert): the kit's
 * title-less dialog, centred, whose layout draws its own card.
 */
open class CMBaseAiSettingDialogFragment : CMDialogFragment()
