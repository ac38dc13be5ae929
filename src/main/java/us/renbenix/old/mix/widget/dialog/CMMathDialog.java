/*
 * Base DialogFragment that sizes its window to the display width and full height over a
 * transparent background, and keeps show() from crashing by falling back to an add that tolerates
 * state loss.
 */
package us.renbenix.old.mix.widget.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.tencent.bugly.crashreport.CrashReport;

public class CMMathDialog extends DialogFragment {

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        this.getDialog().getWindow().setLayout(dm.widthPixels, ViewGroup.LayoutParams.MATCH_PARENT);
        // A transparent window background means only the inflated layout's own views are drawn.
        this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
            VdsAgent.showDialogFragment(this, manager, tag);
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
            FragmentTransaction ft = manager.beginTransaction();
            VdsAgent.onFragmentTransactionAdd(ft,this, tag, ft.add(this, tag));
            ft.commitAllowingStateLoss();
        }
    }
}
