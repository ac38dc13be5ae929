package us.renbenix.pat360.obverio.widget

import androidx.fragment.app.FragmentFactory

/**
 * The fragment factory the app's activities install before their saved fragments are recreated.
 */
class CMFragmentFactory : FragmentFactory()
