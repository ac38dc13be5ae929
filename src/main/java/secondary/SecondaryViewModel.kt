package secondary

import androidx.lifecycle.ViewModel

/** The view model of the AI settings page's second panel (layout secondary_panel); the page reads none of it. */
class SecondaryViewModel : ViewModel()
