/*
 * Builds a guidance banner as a LinearLayout whose child views come from a generated binding. Each
 * of the three constructors repeats the same setup: inflate the layout into this view, apply the
 * rounded background drawable, and add vertical padding of 12 density-independent pixels. The only
 * behaviour exposed is the close listener on tvClose.
 */
package us.renbenix.cm.wdiget.v7.view

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.ui.binding.ViewBatchManagementGuidanceBinding
import us.renbenix.cm.wdiget.v7.R

class BatchManagementGuidanceView : LinearLayout {

    /**
     * Assigned in every constructor; the two-argument inflate attaches the layout's views directly
     * to this LinearLayout.
     */
    private val binding: ViewBatchManagementGuidanceBinding

    constructor(context: Context) : super(context) {
        binding = ViewBatchManagementGuidanceBinding.inflate(LayoutInflater.from(context), this)
        setBackgroundResource(R.drawable.shape_367df7_round4)
        // 12dp to pixels with rounding, using the system display density rather than the
        // context's. For example, density 2.75 gives 12 × 2.75 + 0.5 = 33.5, truncated to 33.
        val padding = (12 * Resources.getSystem().displayMetrics.density +0.5f).toInt()
        setPadding(0, padding, 0, padding)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = ViewBatchManagementGuidanceBinding.inflate(LayoutInflater.from(context), this)
        setBackgroundResource(R.drawable.shape_367df7_round4)
        val padding = (12 * Resources.getSystem().displayMetrics.density +0.5f).toInt()
        setPadding(0, padding, 0, padding)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        binding = ViewBatchManagementGuidanceBinding.inflate(LayoutInflater.from(context), this)
        setBackgroundResource(R.drawable.shape_367df7_round4)
        val padding = (12 * Resources.getSystem().displayMetrics.density +0.5f).toInt()
        setPadding(0, padding, 0, padding)
    }

    /**
     * Replaces any earlier listener on tvClose; the banner does not hide itself, so the listener
     * must do that if needed.
     */
    fun setCloseClickListener(listener: View.OnClickListener) {
        binding.tvClose.setOnClickListener(listener)
    }
}
