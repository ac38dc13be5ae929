/*
 * Runs the beauty editor for a photo that an external app handed in, and returns the saved result
 * to that app. The constructor shows the save button, hides the edit menu and wires the button to
 * done(mActivity, false). When a save completes, saveFinish picks the delivery route. If the
 * launching intent carries a MediaStore.EXTRA_OUTPUT Uri, the saved file is copied into it and
 * that Uri is broadcast. Otherwise the saved file's own Uri is broadcast. Both routes send the
 * com.renbenix.edit.sdk.INTENT_FINISH action under the extra "URI" and then finish the activity.
 */
package us.renbenix.old.mix.modules.intent;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.growingio.android.sdk.autoburry.VdsAgent;
import app.file.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import us.renbenix.old.mix.modules.ActivityJumpController;
import us.renbenix.old.mix.modules.beauty.BeautyController;
import us.renbenix.old.mix.toolkit.utils.UiUtils;
import us.renbenix.pat360.obverio.mix.R;

public class IntentBeautyController extends BeautyController {

    public IntentBeautyController(FragmentActivity activity, Bundle savedInstanceState, ActivityJumpController.ActivityFrom from) {
        super(activity, savedInstanceState, from, 2);
        View v = activity.findViewById(R.id.imgSavePhoto);
        v.setVisibility(View.VISIBLE);
        // Each visibility change is also reported to VdsAgent right after it is applied to the
        // view.
        VdsAgent.onSetViewVisibility(v,View.VISIBLE);
        // Horizontal padding of 15dp is converted to pixels and truncated to int.
        v.setPadding((int) UiUtils.dpToPixel(15), 0, (int) UiUtils.dpToPixel(15), 0);
        v.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                done(mActivity, false);
            }
        });
        View menuView = activity.findViewById(R.id.edit_menu_view);
        menuView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(menuView,View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When request 1000001 returns with group_result_type equal to 1, the superclass is handed
        // 123456 instead. The original requestCode is still what the check below tests.
        int requestCodeOrigin = requestCode == 1000001 &&
                data != null && data.getIntExtra("group_result_type", 0) == 1
                ? 123456
                : requestCode;
        super.onActivityResult(requestCodeOrigin, resultCode, data);
        // This runs after the superclass has handled the result. A path is delivered only on
        // RESULT_OK with non-null data and a non-null "path" extra.
        if (1000001 == requestCode) {
            if (Activity.RESULT_OK == resultCode && data != null) {
                String path = data.getStringExtra("path");
                if (path != null) {
                    saveFinish(mActivity, path);
                }
            }
        }
    }

    @Override
    protected void saveFinish(Activity activity, String path) {
        Intent intent = activity.getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // A present but null EXTRA_OUTPUT Uri falls back to the path route, the same as a
            // missing bundle.
            Uri uri = bundle.getParcelable(MediaStore.EXTRA_OUTPUT);
            if (null != uri) {
                returnDataByFile(activity, path, uri);
            } else {
                returnDataByPath(activity, path);
            }
        } else {
            returnDataByPath(activity, path);
        }
    }

    private void returnDataByPath(Activity activity, String path) {
        // The broadcast Uri is a file: Uri built from the saved path, not a content Uri.
        Uri uri = Uri.fromFile(new File(path));
        Intent data = new Intent();
        data.putExtra("URI", uri);
        data.setAction("com.renbenix.edit.sdk.INTENT_FINISH");
        activity.sendBroadcast(data);
        activity.finish();
    }

    /**
     * A failed open or copy is logged and the saved file's Uri is broadcast instead; close errors
     * are only logged.
     */
    private void returnDataByFile(Activity activity, String path, Uri uri) {
        // The resolver comes from the controller's mActivity field, not from the activity
        // argument.
        ContentResolver cr = mActivity.getContentResolver();
        OutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            outputStream = cr.openOutputStream(uri);
            inputStream = new FileInputStream(path);
            FileUtils.copyStream(inputStream, outputStream);
        } catch (SecurityException | IOException e) {
            e.printStackTrace();
            returnDataByPath(activity, path);
            return;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        Intent data = new Intent();
        // On success the broadcast carries the caller's own output Uri rather than the local
        // file's Uri.
        data.putExtra("URI", uri);
        data.setAction("com.renbenix.edit.sdk.INTENT_FINISH");
        activity.sendBroadcast(data);
        activity.finish();
    }

}
