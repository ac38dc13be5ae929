package us.renbenix.following_shot.view

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/**
 * The grid layout manager of an order's photo thumbnails.
 */
class FSOrderGridLayoutManager(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount)
