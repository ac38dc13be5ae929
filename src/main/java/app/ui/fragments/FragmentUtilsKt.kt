package app.ui.fragments

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * The tag and the back-stack name are the class name, so each class is tracked once. A null
 * activity makes this a no-op.
 */
fun Fragment.showFragment(activity: FragmentActivity?) {
    if (activity == null) {
        return
    }
    val name = this::class.java.name
    if (activity.supportFragmentManager.findFragmentByTag(name) != null) {
        activity.supportFragmentManager.a1()
    }
    activity.supportFragmentManager.beginTransaction()
        .c(android.R.id.content, this, name)
        .addToBackStack(name)
        .i()
}

/**
 * All popups share the tag "pop". If the popup already shown has the same class, this returns
 * after a1() without adding a new one.
 */
fun Fragment.showPopFragment(containId: Int, fragment: Fragment) {
    // Does nothing while this fragment has no activity.
    this.activity ?: return
    val name = "pop"
    val findFragmentByTag = parentFragmentManager.findFragmentByTag(name)
    if (findFragmentByTag != null) {
        if (findFragmentByTag::class.java != fragment::class.java) {
            val fragmentName = findFragmentByTag.toString()
            parentFragmentManager.a1()
        } else {
            //打开相同的界面
            parentFragmentManager.a1()
            return
        }
    }
    parentFragmentManager.beginTransaction()
        .c(containId, fragment, name)
        .addToBackStack(name)
        .i()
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
            transaction.q(this)
            transaction.k()

        }
        activity.supportFragmentManager.beginTransaction()
            .c(containId, this, name)
            .addToBackStack(name)
            .i()

    } else {
        // Hiding acts only when the tagged fragment is of this fragment's class.
        if (findFragmentByTag != null && findFragmentByTag::class.java == this::class.java) {
            activity.supportFragmentManager.a1()
        }
    }
}
