/*
 * Keeps one process-wide boolean in a singleton that getInstance creates on first use; the flag
 * stays false until setRateOrLockOn changes it.
 */
package us.renbenix.pat360.basemodule.config;

/**
 * 废弃
 */
@Deprecated
public class FSModeConfig {
    private static final String TAG = "FSModeConfig";

    private static FSModeConfig instance = null;

    private boolean isRateOrLockOn = false;

    private FSModeConfig() {
    }

    /**
     * Synchronized, so threads that race on the first call still create only one instance.
     */
    public synchronized static FSModeConfig getInstance() {
        if (instance == null) {
            instance = new FSModeConfig();
        }
        return instance;
    }

    public boolean getRateLockState() {
        return isRateOrLockOn;
    }
    public void setRateOrLockOn(boolean rateOrLockOn) {
        isRateOrLockOn = rateOrLockOn;
    }
}
