package us.renbenix.following_shot.view.abslistview

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

/**
 * A ListView adapter over a list of items: each row is inflated once from the layout chosen by getLayoutIndex
 * (an index into layoutIds), kept in an EasyLVHolder and filled by convert.
 */
abstract class EasyLVAdapter<T>(protected val mContext: Context, list: MutableList<T>?, vararg layoutIds: Int) : BaseAdapter() {
    protected var mList: MutableList<T> = list ?: ArrayList()
    private val mLayoutIds = layoutIds

    abstract fun convert(holder: EasyLVHolder, position: Int, item: T)

    open fun getLayoutIndex(position: Int, item: T): Int = 0

    open fun getData(index: Int): T = mList[index]

    override fun getCount(): Int = mList.size

    override fun getItem(position: Int): T = getData(position)

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getViewTypeCount(): Int = maxOf(1, mLayoutIds.size)

    override fun getItemViewType(position: Int): Int = getLayoutIndex(position, getData(position))

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = getData(position)
        val layoutId = mLayoutIds[getLayoutIndex(position, item)]
        val holder = EasyLVHolder.get(mContext, convertView, parent, layoutId)
        convert(holder, position, item)
        return holder.convertView
    }
}
