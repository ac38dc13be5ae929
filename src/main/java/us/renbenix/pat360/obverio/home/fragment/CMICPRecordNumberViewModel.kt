package us.renbenix.pat360.obverio.home.fragment

import androidx.lifecycle.ViewModel

/** The record-number page holds no state of its own; FWFragment needs a view model type. */
class CMICPRecordNumberViewModel : ViewModel()
