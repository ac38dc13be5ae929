package com.valravia.uiwidget.dialog

import androidx.fragment.app.DialogFragment

/**
 * Base of the dialogs that draw their content in their own view (a ComposeView); they use only the
 * DialogFragment members (onCreateView, dismiss).
 */
open class BaseDialogFragment : DialogFragment()
