package viewmodel

import androidx.lifecycle.ViewModel

/**
 * The demo order page's model: the page only hosts the case page, so it keeps no state of its own.
 */
class DemoViewModel : ViewModel()
