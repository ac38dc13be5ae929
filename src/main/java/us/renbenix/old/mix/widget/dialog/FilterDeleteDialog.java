/*
 * A confirmation DialogFragment with a title, a message and two buttons whose four strings travel
 * in the arguments Bundle and are copied into the saved state, so they survive recreation. The
 * left button only dismisses; the right button dismisses and then calls the callback given to
 * newInstance. That callback lives only in a field, so a copy recreated by the system has none and
 * its right button just dismisses.
 */
package us.renbenix.old.mix.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.growingio.android.sdk.autoburry.VdsAgent;

import us.renbenix.pat360.obverio.mix.R;

public class FilterDeleteDialog extends CMMathDialog {
    
    private static final String DELETE_LEFT_TEXT = "delete_left_text";
    
    private static final String DELETE_RIGHT_TEXT = "delete_right_text";

    private static final String DELETE_TITLE_TEXT = "delete_title_text";
    
    private static final String DELETE_TEXT = "delete_text";
    
    private String mLeftButtonText;
    
    private String mRightButtonText;
    
    private String mTitleText;
    
    private String mTextText;

    private CMDialogClickListener mDialogClickListener;

    public interface CMDialogClickListener {
        public void clickCMDialogPost();
    }

    /**
     * onCreate reads these arguments when there is no saved state, so every instance must come
     * from this factory or carry equal arguments.
     */
    public static FilterDeleteDialog newInstance(String title, String text, String right, String left, CMDialogClickListener callback) {
        FilterDeleteDialog dialog = new FilterDeleteDialog();
        dialog.mDialogClickListener = callback;
        Bundle bundle = new Bundle();
        bundle.putString(DELETE_LEFT_TEXT, left);
        bundle.putString(DELETE_RIGHT_TEXT, right);
        bundle.putString(DELETE_TITLE_TEXT, title);
        bundle.putString(DELETE_TEXT, text);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // super.show is CMMathDialog.show, which already catches its own failures; this catch only
        // runs when an exception escapes that method, and repeats the same state-loss-tolerant
        // add.
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            FragmentTransaction ft = manager.beginTransaction();
            VdsAgent.onFragmentTransactionAdd(ft,this, tag, ft.add(this, tag));
            ft.commitAllowingStateLoss();
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state is preferred over arguments so values written in onSaveInstanceState are
        // used after recreation; both hold the same strings here since nothing else changes the
        // fields.
        if(savedInstanceState != null) {
            mLeftButtonText = savedInstanceState.getString(DELETE_LEFT_TEXT);
            mRightButtonText = savedInstanceState.getString(DELETE_RIGHT_TEXT);
            mTitleText = savedInstanceState.getString(DELETE_TITLE_TEXT);
            mTextText = savedInstanceState.getString(DELETE_TEXT);
        } else {
            mLeftButtonText = getArguments().getString(DELETE_LEFT_TEXT);
            mRightButtonText = getArguments().getString(DELETE_RIGHT_TEXT);
            mTitleText = getArguments().getString(DELETE_TITLE_TEXT);
            mTextText = getArguments().getString(DELETE_TEXT);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_delete_filter, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view with id filter_delete_title_text gets the text argument and the view with id
        // filter_delete_text gets the title argument.
        TextView text = (TextView) view.findViewById(R.id.filter_delete_title_text);
        text.setText(mTextText);
        text = (TextView) view.findViewById(R.id.filter_delete_text);
        text.setText(mTitleText);

        Button button = (Button)view.findViewById(R.id.filter_delete_dialog_left);
        button.setText(mLeftButtonText);
        Button rightButton = (Button)view.findViewById(R.id.filter_delete_dialog_right);
        rightButton.setText(mRightButtonText);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // dismissAllowingStateLoss avoids the exception a normal dismiss throws once the
                // host state is saved.
                dismissAllowingStateLoss();
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The dialog is dismissed before the callback runs, and the callback is skipped
                // when it was never set or was cleared in onDestroy.
                dismissAllowingStateLoss();
                if (mDialogClickListener != null) {
                    mDialogClickListener.clickCMDialogPost();
                }
            }
        });

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the same keys that onCreate reads back from savedInstanceState.
        super.onSaveInstanceState(outState);
        outState.putString(DELETE_LEFT_TEXT, mLeftButtonText);
        outState.putString(DELETE_RIGHT_TEXT, mRightButtonText);
        outState.putString(DELETE_TITLE_TEXT, mTitleText);
        outState.putString(DELETE_TEXT, mTextText);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();


        // Drops the callback so the destroyed fragment no longer holds a reference to its caller.
        mDialogClickListener = null;
    }
}
