// Stand-in for the AI SDK's native toning engine (the JNI side of the project's us.renbenix.aisdk.AutoAdjustManager,
// which AI toning runs through). The engine is licensed by the key of the SDK's licence client, and that client's
// stand-in (standin.aiclient.ShadowAIClient) always refuses, so this engine is never licensed: configKey answers
// false and every effect fails with an authority error. A Robolectric shadow (the class is instrumented by naming
// it in shadows).
package standin.aisdk;

import java.util.ArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import us.renbenix.aisdk.components.data.AIError;
import us.renbenix.aisdk.components.param.AICallBack;
import us.renbenix.aisdk.components.param.AIParam;

@Implements(className = "us.renbenix.aisdk.AutoAdjustManager", isInAndroidSdk = false)
public class ShadowAutoAdjustManager {

    @Implementation
    protected static void nSetupDocumentPath(String path) {
    }

    @Implementation
    protected static void nInit() {
    }

    @Implementation
    protected static boolean nConfigKey(String publicKey, String envKey, String bundleID) {
        return false;
    }

    @Implementation
    protected static void nGetEffect(AIParam aiParams, ArrayList<String> modelPaths, boolean autoRelese, AICallBack aiCallBack) {
        aiCallBack.onFailed(new AIError(AIError.ErrorCode.AUTHORITY, "the AI SDK is not licensed"));
    }
}
