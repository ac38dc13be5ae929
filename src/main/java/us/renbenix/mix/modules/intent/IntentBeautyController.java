/*
 * Adapts the beauty editor for launches from an external intent: the constructor shows the save
 * button and hides the edit menu, and results from the intent request code end the session by
 * handing the edited image back. When the launching intent carries MediaStore.EXTRA_OUTPUT, the
 * saved file is copied into that URI and the URI is returned. Otherwise a file URI for the saved
 * path is returned. Both routes send a broadcast with action com.renbenix.edit.sdk.INTENT_FINISH
 * and a "URI" extra, then finish the activity.
 */
package us.renbenix.mix.modules.intent;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import app.file.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import us.renbenix.old.mix.modules.ActivityJumpController;
import us.renbenix.mix.modules.beauty.BeautyController;
import us.renbenix.mix.toolkit.utils.UiUtils;
import us.renbenix.mix.toolkit.utils.ConstantUtil;
import us.renbenix.pat360.obverio.mix.R;

public class IntentBeautyController extends BeautyController {
    public IntentBeautyController(Activity activity, Bundle argument, ActivityJumpController.ActivityFrom activityFrom) {
        super(activity, argument, activityFrom, 2);

        final View saveBtn = activity.findViewById(R.id.imgSavePhoto);
        saveBtn.setVisibility(View.VISIBLE);
        // Horizontal padding of 15dp on each side is converted to pixels; vertical padding is
        // cleared to 0.
        saveBtn.setPadding((int) UiUtils.dpToPixel(15), 0, (int) UiUtils.dpToPixel(15), 0);
        saveBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                launchSaveActivity(activity);
            }
        });
        View menu = activity.findViewById(R.id.edit_menu_view);
        menu.setVisibility(View.GONE);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Group results are forwarded to the base controller under a separate request code
        int superRequestCode = requestCode;
        // The extra defaults to 0 when absent, so only an explicit jump type redirects the request
        // code; every other result reaches the base controller unchanged.
        if (ConstantUtil.BEAUTY_ACTIVITY_REQUEST_CODE_INTENT == requestCode
                && null != data
                && ConstantUtil.GROUP_RESULT_TYPE_JUMP == data.getIntExtra("group_result_type", 0)) {
            superRequestCode = ConstantUtil.BEAUTY_ACTIVITY_REQUEST_CODE;
        }
        // The base controller always sees the result first, before this class may finish the
        // activity below.
        super.onActivityResult(superRequestCode, resultCode, data);

        // A cancelled result, missing data or a missing "path" extra leaves the activity open.
        if (ConstantUtil.BEAUTY_ACTIVITY_REQUEST_CODE_INTENT == requestCode && Activity.RESULT_OK == resultCode && null != data) {
            String path = data.getStringExtra("path");
            if (null != path) {
                finishWithFilterKey(activity, path);
            }
        }
    }

    @Override
    protected void finishWithFilterKey(Activity activity, String path) {
        // The caller's own launch extras decide the return route; without extras there is no
        // output URI to honour.
        Bundle extras = activity.getIntent().getExtras();
        if (extras != null) {
            Uri output = extras.getParcelable(MediaStore.EXTRA_OUTPUT);
            if (output != null) {
                returnDataByFile(activity, path, output);

            } else {
                returnDataByPath(activity, path);
            }
        } else {
            returnDataByPath(activity, path);
        }
    }

    private void returnDataByPath(final Activity activity, String path) {
        // The URI is built straight from the local path, so the receiver gets a file URI rather
        // than a content URI.
        Uri uri = Uri.fromFile(new File(path));
        Intent iBack = new Intent();
        iBack.putExtra("URI", uri);
        iBack.setAction("com.renbenix.edit.sdk.INTENT_FINISH");
        activity.sendBroadcast(iBack);
        // Finishing right after the broadcast ends the editor whether or not anything received it.
        activity.finish();
    }

    /**
     * A failed open or copy is logged and the saved file's URI is broadcast instead, so the caller
     * never gets the output URI when the copy did not complete.
     */
    private void returnDataByFile(final Activity activity, String path, Uri uri) {
        ContentResolver resolver = activity.getContentResolver();
        OutputStream outStream = null;
        InputStream inputStream = null;
        try {
            // The output stream is opened before the source file, so an unwritable target fails
            // before the saved file is read.
            outStream = resolver.openOutputStream(uri);
            inputStream = new FileInputStream(path);
            FileUtils.copyStream(inputStream, outStream);
        } catch (SecurityException | IOException e) {
            e.printStackTrace();
            // Returning here still runs the finally block, which closes whichever streams were
            // opened.
            returnDataByPath(activity, path);
            return;
        } finally {
            if (null != outStream) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Only reached after a successful copy, so the caller's own URI is broadcast only when it
        // holds the image.
        Intent iBack = new Intent();
        iBack.putExtra("URI", uri);
        iBack.setAction("com.renbenix.edit.sdk.INTENT_FINISH");
        activity.sendBroadcast(iBack);
        activity.finish();
    }
}
