/*
 * A rounded input row with an optional start icon, an edit field and a clear button, set up from
 * XML attributes. The constructor reads startIcon, hint, maxLength and inputType. It then wires
 * the clear button to empty the field and adds a text watcher that shows the button only while
 * text is present. getText, setText and setActionDone act on the inner field.
 */
package us.renbenix.cm.wdiget.v7.view

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.view.isVisible
import app.ui.binding.InputTextBinding
import com.hjq.shape.layout.ShapeConstraintLayout
import androidx.core.content.res.ResourcesCompat
import us.renbenix.cm.wdiget.v7.R

class CMInputTextView: ShapeConstraintLayout {

    /**
     * Inflated after the super call but before the constructor body, so the attribute handling
     * below can already use the views.
     */
    val vb = InputTextBinding.inflate(LayoutInflater.from(context), this)

    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ){
        context.obtainStyledAttributes(attrs, R.styleable.CMInputTextView).apply {
            val startIconId = getResourceId(R.styleable.CMInputTextView_startIcon, 0)
            // Resource id 0 means the attribute is absent, and the icon is then removed from
            // layout with GONE.
            if (startIconId != 0) {
                vb.startIcon.setImageDrawable(ResourcesCompat.getDrawable(context.resources, startIconId, null))
            } else {
                vb.startIcon.visibility = View.GONE
            }
            val hintStr = getString(R.styleable.CMInputTextView_hint) ?: ""
            vb.input.hint = hintStr

            // 最大字符长度限制
            val maxLength = getInt(R.styleable.CMInputTextView_maxLength, -1)
            // -1 is the unset default; when a length is given, this array replaces any filters the
            // field already had.
            if (maxLength != -1) {
                val filterArray = arrayOf(InputFilter.LengthFilter(maxLength))
                vb.input.filters = filterArray
            }

            // 输入类型
            val inputType = getInt(R.styleable.CMInputTextView_inputType, -1)
            if (inputType != -1) {
                vb.input.inputType = inputType
            }
            // Recycled only after every attribute is read; no value may be read from the typed
            // array after this.
            recycle()
        }

        vb.clearButton.setOnClickListener {
            vb.input.setText("")
        }
        // Set once here because the watcher reacts only to later changes, not to the initial text.
        vb.clearButton.isVisible = vb.input.text.isNotEmpty()
        vb.input.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                vb.clearButton.isVisible = s?.isNotEmpty() == true
            }

        })
    }

    fun getText(): String = vb.input.text.toString()

    fun setActionDone(block: () -> Unit) {
        vb.input.imeOptions = EditorInfo.IME_ACTION_DONE
        // Making the field single-line lets the keyboard offer Done instead of a newline key; the
        // listener runs block and consumes only Done, returning false for other actions.
        vb.input.setSingleLine()
        vb.input.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                block()
                true
            } else { false }
        }
    }

    fun setText(value: String) {
        vb.input.setText(value)
    }
}
