package us.renbenix.mix.modules;

import android.app.IntentService;

/**
 * Base of the editor's background services: an IntentService that handles one intent at a time on its worker
 * thread, named after the service.
 */
public abstract class BaseIntentService extends IntentService {

    public BaseIntentService(String name) {
        super(name);
    }
}
