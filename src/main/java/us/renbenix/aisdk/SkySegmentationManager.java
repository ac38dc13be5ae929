/*
 * Wraps a native sky-segmentation library behind static calls on a single lazily created instance.
 * init must come first: it builds the instance, which runs native setup, stores the context, and
 * registers the key and user code read from AIClient. Until then, and after release, the other
 * calls return early, return false, or report an OTHER error to the callback. getEffect copies any
 * model files into storage before handing their paths, the parameters and the callback to native
 * code, and the latest callback is also kept on the instance.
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

class SkySegmentationManager {

    /**
     * Single shared instance; null means not initialised, which is what checkManager tests.
     */
    private static SkySegmentationManager manager;
    /**
     * Last callback passed to cancel or getEffect.
     */
    private AICallBack cback;
    private Context sdkContext;
    private Boolean enablePerformace = Boolean.FALSE;

    static {
        // Loaded once when the class initialises, before any native method can be called.
        System.loadLibrary("AISkySegmentation");
    }

    private SkySegmentationManager() {
        nInit();
    }

    public static void cancel(AISDKDefine.AILibType libType, AICallBack callBack) {
        if (checkManager() == false) {
            callBack.onFailed(new AIError(AIError.ErrorCode.OTHER, "SkySegmentationManager not init"));
            return;
        }
        manager.cback = callBack;
        nCancel(libType, callBack);
    }

    private static boolean checkManager() {
        return manager != null;
    }

    public static void clear(AISDKDefine.AILibType libType) {
        if (checkManager() == false) {
            return;
        }
        nClear(libType);
    }

    private static boolean configKey(String apiKey, String apiSecret) {
        if (!checkManager()) return false;
        // strip the build-variant suffix so the key is checked against the base package name
        String pkg = manager.sdkContext.getApplicationContext().getPackageName();
        // For example, com.example.app.debug becomes com.example.app. The contains test looks for
        // the bare word, but only the dotted suffix is removed.
        if (pkg.contains("debug")) {
            pkg = pkg.replace(".debug", "");
        } else if (pkg.contains("release")) {
            pkg = pkg.replace(".release", "");
        }
        return nConfigKey(apiKey, apiSecret, pkg);
    }

    public static void enableDebugInfo(boolean show) {
        enableDebugInfo(show, false);
    }

    public static void enableDebugInfo(boolean show, boolean saveFile) {
        if (checkManager() == false) {
            return;
        }
        nEnableDebugInfo(show, saveFile);
    }

    public static void getEffect(AIParam param, AICallBack callBack) {
        getEffect(param, true, callBack);
    }

    /**
     * Models are copied one by one, and the first path that copyModelTo cannot resolve ends the
     * call with a MODEL error before the native call is made. With an empty model list, the native
     * side gets an empty path list.
     */
    public static void getEffect(AIParam srcImage, boolean upload, AICallBack callBack) {
        if (checkManager() == false) {
            callBack.onFailed(new AIError(AIError.ErrorCode.OTHER, "SkySegmentationManager not init"));
            return;
        }

        ArrayList<String> modelPaths = new ArrayList<>();
        if (!srcImage.models.isEmpty()) {
            AIToolDemo aiToolDemo = new AIToolDemo();
            for (int i = 0, len = srcImage.models.size(); i < len; i++) {
                String modelPath = srcImage.models.get(i);
                String storagePath = aiToolDemo.copyModelTo(manager.sdkContext, modelPath);
                if (storagePath == null) {
                    callBack.onFailed(new AIError(AIError.ErrorCode.MODEL, "model file not found:" + modelPath));
                    return;
                }
                modelPaths.add(storagePath);
            }
        }

        manager.cback = callBack;
        nGetEffect(srcImage, modelPaths, upload, callBack);
    }

    public static AIEffectResult getEffect(AIParam srcImage) {
        return getEffect(srcImage, true);
    }

    /**
     * Returns the holder right after getEffect returns. Its result or error is set only if the
     * callback ran by then, and progress and cancel events are ignored.
     */
    public static AIEffectResult getEffect(AIParam srcImage, boolean upload) {
        final AIEffectResult resultE = new AIEffectResult();
        getEffect(srcImage, upload, new AICallBack<AIResult>() {
            @Override
            public void onCanceled(boolean isAborted) {

            }

            @Override
            public void onFailed(AIError e) {
                resultE.error = e;
            }

            @Override
            public void onProgressChanged(float v) {

            }

            @Override
            public void onSucceed(AIResult result) {
                resultE.result = result;
            }
        });

        return resultE;
    }

    /**
     * Repeated calls reuse the instance, so native setup and the document path run only the first
     * time, while the context and key are refreshed on every call.
     */
    public static void init(Context context) {
        if (manager == null) {
            manager = new SkySegmentationManager();
            nSetupDocumentPath("sdcard/test/AISDK/CoreAI");
        }
        manager.sdkContext = context;
        AIClient client = new AIClient();
        configKey(client.readKey(), client.readUserCode());
    }

    public static boolean isAvailable(AISDKDefine.AILibType libType) {
        if (checkManager() == false) {
            return false;
        }
        return nIsAvailable(libType);
    }

    public static void openPerformaceDetection(Boolean enableD) {
        if (checkManager() == false) {
            return;
        }
        manager.enablePerformace = enableD;
    }

    /**
     * Clears the instance before native release, so later calls fail the not-initialised check
     * until init creates a new instance and runs native setup again.
     */
    public static void release() {
        if (checkManager() == false) {
            return;
        }
        manager = null;
        nRelease();
    }

    private static native void nCancel(AISDKDefine.AILibType libType, AICallBack callBack);

    private static native void nClear(AISDKDefine.AILibType libType);

    private static native boolean nConfigKey(String apiKey, String apiSecret, String pkg);

    private static native void nEnableDebugInfo(boolean show, boolean saveFile);

    private static native void nGetEffect(AIParam srcImage, ArrayList<String> modelPaths, boolean upload, AICallBack callBack);

    private static native void nInit();

    private static native boolean nIsAvailable(AISDKDefine.AILibType libType);

    private static native void nRelease();

    private static native void nSetupDocumentPath(String docPath);
}
