package us.renbenix.pat360.obverio.widget

import androidx.fragment.app.FragmentFactory

/**
 * The screens' fragment factory: the fragment manager recreates saved fragments through it, by class
 * name and no-argument constructor.
 */
class CMFragmentFactory : FragmentFactory()
