/*
 * Shows the empty-album tip as a vertical, centered LinearLayout that inflates its layout into
 * itself and exposes the import-photos button. All three constructors do the same setup: inflate,
 * set orientation and gravity, and attach onTipClick to the button. Callers replace that default
 * handler through setImportPhotosClickListener.
 */
package us.renbenix.cm.wdiget.v7.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import databinding.EmptyAlbumTipBinding

class EmptyAlbumTipView : LinearLayout {
    lateinit var binding: EmptyAlbumTipBinding

    constructor(context: Context) : super(context) {
        // Passing this as the parent attaches the inflated views directly to this layout, so no
        // separate addView call is needed.
        binding = EmptyAlbumTipBinding.inflate(LayoutInflater.from(context), this)
        orientation = VERTICAL
        gravity = Gravity.CENTER
        binding.importPhotos.setOnClickListener(this::onTipClick)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = EmptyAlbumTipBinding.inflate(LayoutInflater.from(context), this)
        orientation = VERTICAL
        gravity = Gravity.CENTER
        binding.importPhotos.setOnClickListener(this::onTipClick)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        binding = EmptyAlbumTipBinding.inflate(LayoutInflater.from(context), this)
        orientation = VERTICAL
        gravity = Gravity.CENTER
        binding.importPhotos.setOnClickListener(this::onTipClick)
    }

    /**
     * Default click handler installed on the import-photos button by every constructor.
     */
    fun onTipClick(view: View) {

    }

    /**
     * A view keeps one click listener, so this replaces the onTipClick handler set in the
     * constructors.
     */
    fun setImportPhotosClickListener(l: View.OnClickListener) {
        binding.importPhotos.setOnClickListener(l);
    }


}
