/*
 * Installs the effect database once and reports the outcome to the log, either from an intent
 * handled by this service or by calling installDBExclusively directly. A flag in private shared
 * preferences decides whether the install runs. When it does, EffectModel is destroyed first and
 * is only re-initialised if the install succeeds.
 */
package us.renbenix.old.mix.modules.install;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.renbenix.Camera360Lib.log.GLogger;

import us.renbenix.old.mix.effects.model.EffectModel;
import us.renbenix.mix.modules.BaseIntentService;

public class InstallDBService extends BaseIntentService {

	private static final String TAG = "InstallDBService";

	public InstallDBService() {
		super("InstallDBService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		GLogger.i(TAG, "InstallDBService start...");
		boolean success = installDBExclusively(getApplicationContext());
		if (success) {
			GLogger.i(TAG, "Install DB success...");
		} else {
			GLogger.e(TAG, "Install db failed...");
		}
	}

	/**
	 * Synchronized on the class, so concurrent callers in the process run this one at a time and a
	 * later caller can see the completed install and return early.
	 */
	public static synchronized boolean installDBExclusively(Context context) {
		if (hasInstalledDB(context)) {
			GLogger.i(TAG, "DB is already installed");
			return true;
		} else {
			// The model is torn down before the install; if the install returns false, forceInit
			// is skipped and the model stays destroyed.
			EffectModel.getInstance().destroy();
			boolean installDBIfNotInstalled = PGCompositeSDKApi.installDBIfNotInstalled(context);
			if (installDBIfNotInstalled) {
				EffectModel.getInstance().forceInit(context);
			}
			return installDBIfNotInstalled;
		}
	}

	public static boolean hasInstalledDB(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("PG_EDIT_SDK_DATA_INIT_BW", Context.MODE_PRIVATE);
		// The key is the preferences file name in lower case, and a missing key counts as not
		// installed.
		return preferences.getBoolean("PG_EDIT_SDK_DATA_INIT_BW".toLowerCase(), false);
	}
}
