/*
 * Android activity routed at "/v7/mix" that hosts the beauty editor and hands lifecycle events,
 * the back key and activity results to a BeautyController. It resets the batch photo-edit
 * preferences on create and on restore. It reads "from_where" to tell the controller where it was
 * opened from, defaulting to Home, and increments a beauty menu counter unless the model-change
 * preference is set. Subclasses can replace the layout through getLayoutId and the controller
 * through createController.
 */
package us.renbenix.mix.modules.beauty;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.didi.drouter.annotation.Router;

import app.bitmap.MixPrefs;

import us.renbenix.old.mix.modules.ActivityJumpController;
import us.renbenix.mix.modules.theme.AppCompatThemeActivity;
import us.renbenix.pat360.obverio.MainApplication;
import us.renbenix.pat360.obverio.mix.R;

@Router(path = "/v7/mix")
public class BeautyActivity extends AppCompatThemeActivity {

    /**
     * Set in onCreate and cleared in onDestroy. onActivityResult, onPause, onStart, onStop and
     * onKeyDown use it without a null check, so they rely on onCreate having run and onDestroy not
     * yet having run.
     */
    private BeautyController controller;

    /**
     * Resets four batch photo-edit preferences through the application context. It runs both in
     * onCreate and after state restore, so a recreated activity starts with the same reset values.
     */
    static void initSettings() {
        MixPrefs.setBatchPhotoEditSaveCompositeKey(MainApplication.Companion.getAppContext(), "");
        MixPrefs.setBatchPhotoEditSaveComposite(MainApplication.Companion.getAppContext(), "");
        MixPrefs.setBatchPhotoEditSaveCrop(MainApplication.Companion.getAppContext(), "");
        MixPrefs.setBatchPhotoEditInto(MainApplication.Companion.getAppContext(), false);
    }

    private void onResumeExtra() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        controller.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initSettings();
        /**********************************创建Controller*************************************************/
        ActivityJumpController.ActivityFrom activityFrom = ActivityJumpController.ActivityFrom.Home;
        // The extra is read twice, and its value is assumed to be an ActivityFrom; the cast fails
        // on any other type.
        if (getIntent().getSerializableExtra("from_where") != null) {
            activityFrom = (ActivityJumpController.ActivityFrom) getIntent().getSerializableExtra("from_where");
        }
        // The controller must exist before onCreateSession is called on it.
        controller = createController(savedInstanceState, activityFrom);
        /**********************************创建Controller结束*************************************************/
        controller.onCreateSession(savedInstanceState);
        overridePendingTransition(-1, -1);
        if (!MixPrefs.isBeautyMenuModelChange(getApplicationContext())) {
            MixPrefs.incrementBeautyMenuCount(getApplicationContext());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (controller != null) {
            controller.onDestroyCleanup();
            controller = null;
        }
    }

    /**
     * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes to the controller and is consumed only while the fragment back stack
        // is empty. Otherwise default handling runs, letting stacked fragments be popped first.
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            if (getFragmentManager().getBackStackEntryCount() == 0) {
                controller.onBackPressed();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        controller.onPauseCleanup();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // This runs after onCreate, so the controller already exists when it is given the saved
        // state.
        super.onRestoreInstanceState(savedInstanceState);
        if (controller != null) {
            controller.restoreState(savedInstanceState);
        }
        initSettings();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (controller != null) {
            controller.onResumeCheck();
        }
        onResumeExtra();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (controller != null) {
            controller.onSaveState(outState);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including returning from another activity: the controller's onStart
        // first, then the saved template settings are restored.
        controller.onStart();
        controller.restoreTemplateSettings();
    }


    @Override
    protected void onStop() {
        super.onStop();
        controller.onStopCleanup();
    }

    protected int getLayoutId() {
        return R.layout.composite_sdk_effect_beauty_main;
    }

    /**
     * Create controller.
     *
     * @param savedInstanceState the saved instance state
     * @param mActivityFrom      where the activity was opened from
     * @return the beauty controller
     */
    public BeautyController createController(Bundle savedInstanceState, ActivityJumpController.ActivityFrom mActivityFrom) {
        // A subclass overriding this method decides which controller every lifecycle callback
        // talks to.
        return new BeautyController(this, savedInstanceState, mActivityFrom, 1);
    }


}
