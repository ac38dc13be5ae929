/*
 * A single choice among three options: a click on an option stores its number, 1 to 3, in demand
 * and redraws the selection so only that option is selected.
 */
package us.renbenix.pat360.obverio.usercenter.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import databinding.ViewSignInInfoBinding

class CMSignInInfoLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
  LinearLayout(context, attrs) {

  private val binding by lazy {
    ViewSignInInfoBinding.inflate(
      LayoutInflater.from(context), this, true
    )
  }
  /**
   * 0 means nothing is chosen yet, and only the option clicks can change it because the setter is
   * private.
   */
  var demand = 0
    private set

  override fun onFinishInflate() {
    super.onFinishInflate()
    binding.firstOption.setOnClickListener {
      demand = 1
      updateSelection()
    }
    binding.secondOption.setOnClickListener {
      demand = 2
      updateSelection()
    }
    binding.thirdOption.setOnClickListener {
      demand = 3
      updateSelection()
    }
  }

  fun updateSelection() {
    binding.firstOption.isSelected = false
    binding.secondOption.isSelected = false
    binding.thirdOption.isSelected = false
    // Any value outside 1 to 3, such as the initial 0, leaves all three options unselected.
    when (demand) {
      1 -> binding.firstOption.isSelected = true
      2 -> binding.secondOption.isSelected = true
      3 -> binding.thirdOption.isSelected = true
      else -> {
      }
    }
  }
}
