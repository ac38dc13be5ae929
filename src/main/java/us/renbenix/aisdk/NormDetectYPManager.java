/*
 * Java wrapper for the native AINormDetectYP library, loaded when the class initializes. A single
 * static instance from init must exist before the other entry points do anything: until then
 * isAvailable is false, debug and clear calls are skipped, and cancel and getEffect answer through
 * their callback with an OTHER error. Model names given to getEffect are copied to files whose
 * paths, with the callback, go to nGetEffect; a further overload gathers the callback results into
 * an AIEffectResult. After release the instance is gone and init has to be called again.
 */
package us.renbenix.aisdk;

import android.content.Context;

import java.util.ArrayList;

import us.renbenix.aiclient.AIClient;
import us.renbenix.aisdk.components.data.AIEffectResult;
import us.renbenix.aisdk.components.data.AIError;
import us.renbenix.aisdk.components.data.AIResult;
import us.renbenix.aisdk.components.param.AICallBack;
import us.renbenix.aisdk.components.param.AIParam;
import us.renbenix.aisdk.tools.AIToolDemo;

class NormDetectYPManager {

    /**
     * Present only between init and release; checkManager looks at nothing else.
     */
    private static NormDetectYPManager manager = null;
    private Boolean enablePerformace = false;
    private AICallBack cback = null;
    private Context sdkContext = null;

    private static boolean checkManager() {
        return manager != null;
    }

    private NormDetectYPManager() {
        nInit();
    }

    /**
     * A new instance, with nInit and the one-time document path setup, is made only when none
     * exists; each call still stores the given context and configures the key again.
     */
    public static void init(Context context) {
        if (manager == null) {
            manager = new NormDetectYPManager();
            manager.nSetupDocumentPath(new AIToolDemo().checkDir(context, "AISDK/CoreAI"));
        }

        manager.sdkContext = context;

        AIClient c = new AIClient();
        // The boolean from configKey is ignored, so init cannot signal a key failure.
        configKey(c.readKey(), c.readUserCode());
    }

    public static boolean isAvailable(AISDKDefine.AILibType libType) {
        if (checkManager() == false) {
            return false;
        }
        return nIsAvailable(libType);
    }

    public static void cancel(AISDKDefine.AILibType libType, AICallBack cB) {
        if (checkManager() == false) {
            // The callback is dereferenced here even before init, so it must not be null.
            cB.onFailed(new AIError(AIError.ErrorCode.OTHER, "NormDetectYPManager not init"));
            return;
        }

        // Holds the most recent callback until another call overwrites it or release drops the
        // instance.
        manager.cback = cB;
        nCancel(libType, cB);
    }

    public static void release() {
        if (checkManager() == true) {
            // Nulling first makes a second release a no-op and lets a later init rebuild and rerun
            // nInit.
            manager = null;
            nRelease();
        }
    }

    public static void openPerformaceDetection(Boolean isOpen) {
        if (checkManager() == false) {
            return;
        }
        // Lives on the instance, so release followed by init resets it to false.
        manager.enablePerformace = isOpen;
    }

    public static void enableDebugInfo(boolean enable) {
        enableDebugInfo(enable, false);
    }

    public static void enableDebugInfo(boolean enable, boolean showTime) {
        if (checkManager() == false) {
            return;
        }
        nEnableDebugInfo(enable, showTime);
    }

    private static boolean configKey(String key, String userCode) {
        if (checkManager() == false) {
            return false;
        }
        // Uses the application context of the context passed to the last init.
        Context context = manager.sdkContext.getApplicationContext();
        String bundlePath = context.getPackageName();
        // At most one suffix is stripped: com.example.yp.debug gives com.example.yp, and
        // com.example.yp.release gives com.example.yp; the debug test wins when both words appear.
        if (bundlePath.contains("debug")) {
            bundlePath = bundlePath.replace(".debug", "");
        } else if (bundlePath.contains("release")) {
            bundlePath = bundlePath.replace(".release", "");
        }
        return nConfigKey(key, userCode, bundlePath);
    }

    public static void clear(AISDKDefine.AILibType libType) {
        if (checkManager() == true) {
            nClear(libType);
        }
    }

    public static void getEffect(AIParam param, AICallBack cb) {
        getEffect(param, true, cb);
    }

    public static void getEffect(AIParam param, boolean autoRelese, AICallBack cb) {
        if (checkManager() == false) {
            cb.onFailed(new AIError(AIError.ErrorCode.OTHER, "NormDetectYPManager not init"));
            return;
        }

        ArrayList<String> as = new ArrayList<>();
        // When no models are requested, native code receives an empty path list.
        if (param.models.isEmpty() == false) {
            AIToolDemo aiToolDemo = new AIToolDemo();
            for (int i = 0; i < param.models.size(); i++) {
                String filename = param.models.get(i);
                // Models are copied one by one in list order, collecting each returned path. A
                // null path ends the request with a MODEL error naming that model, with no
                // callback stored and no native call; models earlier in the list stay copied.
                String filepa = aiToolDemo.copyModelTo(manager.sdkContext, filename);
                if (filepa == null) {
                    cb.onFailed(new AIError(AIError.ErrorCode.MODEL, "model file not found:" + filename));
                    return;
                }
                as.add(filepa);
            }
        }

        manager.cback = cb;
        nGetEffect(param, as, autoRelese, cb);
    }

    public static AIEffectResult getEffect(AIParam param) {
        return getEffect(param, true);
    }

    public static AIEffectResult getEffect(AIParam param, boolean autoRelese) {
        // The returned object reflects only callbacks made before nGetEffect returns; cancel and
        // progress notifications are discarded, and before init the error field holds the not-init
        // error.
        final AIEffectResult resultE = new AIEffectResult();
        getEffect(param, autoRelese, new AICallBack<AIResult>() {
            @Override
            public void onSucceed(AIResult result) {
                resultE.result = result;
            }

            @Override
            public void onFailed(AIError error) {
                resultE.error = error;
            }

            @Override
            public void onCanceled(boolean isImport) {

            }

            @Override
            public void onProgressChanged(float progress) {

            }
        });
        return resultE;
    }

    // 底层接口
    private static native void nSetupDocumentPath(String path);

    private static native void nInit();

    private static native boolean nIsAvailable(AISDKDefine.AILibType libType);

    private static native void nEnableDebugInfo(boolean enable, boolean showTime);

    private static native boolean nConfigKey(String publicKey, String envKey, String bundleID);

    private static native void nGetEffect(AIParam aiParams, ArrayList<String> modelPaths, boolean autoRelese, AICallBack aiCallBack);

    private static native void nCancel(AISDKDefine.AILibType libType, AICallBack aiCallBack);

    private static native void nClear(AISDKDefine.AILibType libType);

    private static native void nRelease();

    static {
        // Loaded on class initialization; a missing library makes the first use of the class throw
        // an error.
        System.loadLibrary("AINormDetectYP");
    }
}
