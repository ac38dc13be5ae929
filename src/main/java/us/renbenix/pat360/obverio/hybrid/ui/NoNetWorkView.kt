/*
 * Builds the no-network placeholder. Each of the three constructors inflates ViewNoNetworkBinding
 * into this layout, stacks the children vertically, centers them and sizes the view to fill its
 * parent.
 */
package us.renbenix.pat360.obverio.hybrid.ui

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import ui.binding4.ViewNoNetworkBinding

class NoNetWorkView : LinearLayout {

    /**
     * Public so that callers can reach the inflated child views directly.
     */
    val binding: ViewNoNetworkBinding

    /**
     * Refresh callback slot. It stays null until a caller assigns it.
     */
    var refreshClick: (() -> Unit)? = null

    constructor(context: Context) : super(context) {
        binding = ViewNoNetworkBinding.inflate(LayoutInflater.from(context), this)

        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        // These params fill the parent in both directions. A parent that adds the view with its
        // own params replaces them.
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        binding = ViewNoNetworkBinding.inflate(LayoutInflater.from(context), this)

        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ){
        binding = ViewNoNetworkBinding.inflate(LayoutInflater.from(context), this)
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }
}
