/*
 * Binds a switch-button layout inflated into a caller-supplied parent and exposes its slider image
 * and switcher LinearLayout. inflate requires a non-null parent, attaches the layout there and
 * binds against that parent, so getRoot returns the caller's own view group.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import us.renbenix.cm.wdiget.v7.R;

public final class SliderSwitchBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView slider;

    @NonNull
    public final LinearLayout switcher;

    private SliderSwitchBinding(@NonNull View rootView, @NonNull ImageView slider,
                                @NonNull LinearLayout switcher) {
        this.rootView = rootView;
        this.slider = slider;
        this.switcher = switcher;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static SliderSwitchBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Children go under parent, so the slider and switcher are looked up from parent in bind.
        inflater.inflate(R.layout.view_custom_switch_button, parent);
        return bind(parent);
    }

    @NonNull
    public static SliderSwitchBinding bind(@NonNull View rootView) {
        int id;
        // slider is checked before switcher; if both are absent, only the slider's resource name
        // is reported, because the block exits at the first miss and id still holds R.id.ivSlider.
        missingId:
        {
            id = R.id.ivSlider;
            ImageView slider = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (slider == null) {
                break missingId;
            }

            id = R.id.llSwitcher;
            LinearLayout switcher = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (switcher == null) {
                break missingId;
            }

            return new SliderSwitchBinding(rootView, slider, switcher);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
