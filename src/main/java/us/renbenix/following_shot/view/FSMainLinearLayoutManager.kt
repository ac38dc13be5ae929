package us.renbenix.following_shot.view

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * The layout manager of the order list.
 */
class FSMainLinearLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout)
