/*
 * Background service that installs the effect database once, off the main thread, and logs whether
 * it worked. installDBExclusively checks a stored flag first and does nothing if the database is
 * already installed. Otherwise it destroys the EffectModel singleton, runs the SDK install and
 * re-initialises the model only on success.
 */
package us.renbenix.mix.modules.install;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.renbenix.Camera360Lib.log.GLogger;

import us.renbenix.mix.effects.model.EffectModel;
import us.renbenix.mix.modules.BaseIntentService;

/**
 * Installs the effect DB exclusively.
 */
public class InstallDBService extends BaseIntentService {
    private static final String TAG = "InstallDBService";

    public InstallDBService() {
        super("InstallDBService");
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        GLogger.i(TAG, "InstallDBService start...");
        boolean dbInstalled = installDBExclusively(getApplicationContext());
        if (dbInstalled) {
            GLogger.i(TAG, "Install DB success...");
        } else {
            GLogger.e(TAG, "Install db failed...");
        }

    }

    /**
     * use this method to install db exclusively
     *
     * @param applicationContext application context
     */
    public synchronized static boolean installDBExclusively(Context applicationContext) {
        // Because the method is static synchronized, concurrent callers run one at a time under
        // the class lock, so a later caller repeats this check after an earlier install finishes.
        if (hasInstalledDB(applicationContext)) {
            GLogger.i(TAG, "DB is already installed");
            return true;
        }

        EffectModel.getInstance().destroy();
        boolean install = PGCompositeSDKApi.installDBIfNotInstalled(applicationContext);
        if (install) {
            // Runs only when the install returns true, so a failed install skips re-initialising
            // the model.
            EffectModel.getInstance().forceInit(applicationContext);
        }

        return install;
    }

    public static boolean hasInstalledDB(Context applicationContext) {
        SharedPreferences preferences = applicationContext.getSharedPreferences("PG_EDIT_SDK_DATA_INIT", Context.MODE_PRIVATE);
        // Reads the flag from the preferences file "PG_EDIT_SDK_DATA_INIT" under the lowercase
        // form of that name as the key. If the key is absent it falls back to false, so the first
        // run goes on to install.
        return preferences.getBoolean("PG_EDIT_SDK_DATA_INIT".toLowerCase(), false);
    }

}
