package us.renbenix.following_shot.view.abslistview

import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/**
 * The views of one EasyLVAdapter row, found once by id and kept with the row's view (as its tag).
 */
class EasyLVHolder private constructor(val convertView: View) {
    private val views = SparseArray<View>()

    @Suppress("UNCHECKED_CAST")
    fun <V : View> getView(viewId: Int): V {
        var view = views.get(viewId)
        if (view == null) {
            view = convertView.findViewById(viewId)
            views.put(viewId, view)
        }
        return view as V
    }

    fun setText(viewId: Int, text: CharSequence?): EasyLVHolder {
        getView<TextView>(viewId).text = text
        return this
    }

    companion object {
        /** Reuses convertView's holder when it was made from the same layout, else inflates the layout anew. */
        fun get(context: Context, convertView: View?, parent: ViewGroup, layoutId: Int): EasyLVHolder {
            val old = convertView?.tag as? EasyLVHolder
            if (old != null && convertView.getTag(layoutId) == layoutId) {
                return old
            }
            val view = LayoutInflater.from(context).inflate(layoutId, parent, false)
            return EasyLVHolder(view).also {
                view.tag = it
                view.setTag(layoutId, layoutId)
            }
        }
    }
}
