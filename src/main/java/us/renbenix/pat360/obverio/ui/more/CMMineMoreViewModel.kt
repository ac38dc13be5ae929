/*
 * Empty view model with no state, obtained by CMMineMoreFragment.
 */
package us.renbenix.pat360.obverio.ui.more

import androidx.lifecycle.ViewModel

class CMMineMoreViewModel: ViewModel()
