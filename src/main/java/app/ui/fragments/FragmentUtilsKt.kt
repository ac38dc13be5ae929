/*
 * Adds fragments over an activity's content or a parent container, using tags to avoid duplicates
 * and recording a back-stack entry for each. Full-screen fragments are tagged by their class name
 * and all popups share one tag. Toggling removes and then re-adds a fragment by class name, or
 * pops it on hide.
 */
package app.ui.fragments

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

fun Fragment.showFragment(activity: FragmentActivity?) {
    if (activity == null) {
        return
    }
    val name = this::class.java.name
    // popBackStack only queues the pop, so it runs before the add committed below, and it pops
    // whatever entry is on top of the stack.
    if (activity.supportFragmentManager.findFragmentByTag(name) != null) {
        activity.supportFragmentManager.popBackStack()
    }
    activity.supportFragmentManager.beginTransaction()
        .add(android.R.id.content, this, name)
        .addToBackStack(name)
        .commit()
}

/**
 * The same as [fragment].showFragment([activity]), in the form most callers use.
 */
@JvmName("showFragmentIn")
fun showFragment(fragment: Fragment, activity: FragmentActivity?) = fragment.showFragment(activity)

/**
 * All popups share the tag "pop". If the popup already shown has the same class, this returns
 * after popBackStack() without adding a new one.
 */
fun Fragment.showPopFragment(containId: Int, fragment: Fragment) {
    // Does nothing while this fragment is not attached to an activity.
    this.activity ?: return
    val name = "pop"
    val findFragmentByTag = parentFragmentManager.findFragmentByTag(name)
    if (findFragmentByTag != null) {
        // A popup of a different class is popped first and then replaced by the new one.
        if (findFragmentByTag::class.java != fragment::class.java) {
            val fragmentName = findFragmentByTag.toString()
            parentFragmentManager.popBackStack()
        } else {
            //打开相同的界面
            parentFragmentManager.popBackStack()
            return
        }
    }
    parentFragmentManager.beginTransaction()
        .add(containId, fragment, name)
        .addToBackStack(name)
        .commit()
}

fun Fragment.toggleFragment(containId: Int, activity: FragmentActivity?, isShow: Boolean) {
    if (activity == null) {
        return
    }
    val name = this::class.java.name
    val findFragmentByTag = activity.supportFragmentManager.findFragmentByTag(name)
    if (isShow) {
        if (findFragmentByTag != null) {
            val transaction = activity.supportFragmentManager.beginTransaction()
            transaction.remove(findFragmentByTag)
            // commitNow removes the old instance at once, so it is gone before the add below is
            // queued.
            transaction.commitNow()

        }
        activity.supportFragmentManager.beginTransaction()
            .add(containId, this, name)
            .addToBackStack(name)
            .commit()

    } else {
        // Hiding pops the back stack only when a fragment of this exact class holds the tag.
        if (findFragmentByTag != null && findFragmentByTag::class.java == this::class.java) {
            activity.supportFragmentManager.popBackStack()
        }
    }
}
