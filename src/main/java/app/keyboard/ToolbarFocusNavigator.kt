/*
 * Finds enabled EditTexts under a KeyboardToolbarGroupReactViewGroup and moves focus to the next
 * or previous one. The search starts at the focused view and scans its later (or earlier) siblings
 * depth-first. When nothing matches, it climbs to the parent and repeats, stopping at the first
 * toolbar group so focus stays inside it. Nested toolbar groups act as walls: neither the search
 * nor the collection descends into them.
 */
package app.keyboard

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import app.utils.KeyboardUtils
import com.facebook.react.bridge.UiThreadUtil
import com.reactnativekeyboardcontroller.views.KeyboardToolbarGroupReactViewGroup

public object ToolbarFocusNavigator {

    /**
     * Starts from the view's parent, so a toolbar passed in is not returned for itself. Returns
     * the nearest enclosing toolbar group, or null for a null view or when no ancestor is one.
     */
    public fun findToolbar(view: View?): KeyboardToolbarGroupReactViewGroup? {
        var parent = view?.parent
        while (parent != null) {
            if (parent is KeyboardToolbarGroupReactViewGroup) {
                return parent
            }
            parent = parent.parent
        }
        return null
    }

    /**
     * Collects enabled EditTexts in child order. A toolbar's children are walked here because
     * collectEditTexts refuses to enter any toolbar group, which would otherwise leave the result
     * empty.
     */
    public fun getEditTexts(view: View?): MutableList<EditText> {
        val result: MutableList<EditText> = mutableListOf()
        if (view is KeyboardToolbarGroupReactViewGroup) {
            val toolbar = view
            for (i in 0..<toolbar.childCount) {
                collectEditTexts(result, toolbar.getChildAt(i))
            }
        } else {
            collectEditTexts(result, view)
        }
        return result
    }

    /**
     * An enabled EditText is added without looking inside it. A disabled one is neither added nor
     * descended into, since EditText is not a ViewGroup.
     */
    private fun collectEditTexts(acc: MutableList<EditText>, view: View?) {
        if (isEditableInput(view)) {
            acc.add(view as EditText)
            return
        }
        if (view is ViewGroup && view !is KeyboardToolbarGroupReactViewGroup) {
            for (i in 0..<view.childCount) {
                collectEditTexts(acc, view.getChildAt(i))
            }
        }
    }

    private fun isEditableInput(view: View?): Boolean {
        return view is EditText && view.isEnabled
    }

    /**
     * Any direction other than the exact string "next" searches backwards. The search runs on the
     * calling thread, and only requestFocus goes through runOnUiThread; nothing happens when no
     * target is found.
     */
    public fun moveFocus(direction: String, view: View) {
        val nextEditText =
            if (direction == "next") findNextEditText(view) else findPreviousEditText(view)

        // Moves focus to the found input, if any, on the UI thread.
        UiThreadUtil.runOnUiThread(Runnable { nextEditText?.requestFocus() })
    }

    /**
     * Returns the view itself if it is an enabled EditText, otherwise the first match inside it in
     * the given direction, never entering a nested toolbar group.
     */
    private fun searchView(child: View, direction: Int): EditText? {
        if (isEditableInput(child)) {
            return child as EditText
        }
        if (child is ViewGroup && child !is KeyboardToolbarGroupReactViewGroup) {
            return searchGroup(child, direction)
        }
        return null
    }

    private fun searchGroup(viewGroup: ViewGroup, direction: Int): EditText? {
        val count = viewGroup.childCount
        // Direction 1 scans 0 up to count-1 and -1 scans count-1 down to 0, so a count of 3 gives
        // 0,1,2 or 2,1,0. An empty group yields no indices either way.
        val indices = if (direction > 0) (0..<count) else (count - 1 downTo 0)
        for (i in indices) {
            val result = searchView(viewGroup.getChildAt(i)!!, direction)
            if (result != null) return result
        }
        return null
    }

    /**
     * Checks the siblings after (direction 1) or before (direction -1) currentFocus, then recurses
     * with the parent as the new starting view, widening the search one level at a time.
     */
    private fun findSiblingEditText(currentFocus: View, direction: Int): EditText? {
        // A parent that is not a ViewGroup, such as the top of the hierarchy, ends the search with
        // null.
        val parent = currentFocus.parent as? ViewGroup ?: return null

        val index = parent.indexOfChild(currentFocus)
        // Example: for the child at index 2 of 5, direction 1 visits 3 and 4 and stops at end 5,
        // while -1 visits 1 and 0 and stops at -1.
        var i = if (direction > 0) index + 1 else index - 1
        val end = if (direction > 0) parent.childCount else -1

        while (i != end) {
            val result = searchView(parent.getChildAt(i)!!, direction)
            if (result != null) return result
            i += direction
        }

        // Stops at the toolbar boundary so focus never reaches inputs outside the group.
        if (parent is KeyboardToolbarGroupReactViewGroup) return null

        return findSiblingEditText(parent, direction)
    }

    private fun findNextEditText(currentFocus: View): EditText? {
        return findSiblingEditText(currentFocus, 1)
    }

    private fun findPreviousEditText(currentFocus: View): EditText? {
        return findSiblingEditText(currentFocus, -1)
    }

    private fun dismissKeyboard(input: EditText?) {
        KeyboardUtils.hideKeyboard(input)
    }
}
