package us.renbenix.pat360.obverio.widget

import androidx.fragment.app.FragmentFactory

/**
 * The fragment factory the base activities install before their fragments are restored: each
 * fragment is made through its no-argument constructor, as FragmentFactory does.
 */
class CMFragmentFactory : FragmentFactory()
