/*
 * A ConstraintLayout subclass that adds no behaviour of its own; each constructor passes its
 * arguments unchanged to the matching ConstraintLayout constructor.
 */
package us.renbenix.pat360.obverio.purchase.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

public class CMComponentPurchase extends ConstraintLayout {

    public CMComponentPurchase(Context context) {
        super(context);
    }

    /**
     * Android's layout inflater calls this form when the view is declared in XML, passing the
     * tag's attributes.
     */
    public CMComponentPurchase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * defStyleAttr names a theme attribute whose style supplies default attribute values.
     */
    public CMComponentPurchase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
