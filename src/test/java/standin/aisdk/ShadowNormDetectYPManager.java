// Stand-in for the AI SDK's native photo check (the JNI side of the project's us.renbenix.aisdk.NormDetectYPManager,
// which the anomaly detection runs through app.face.FaceDetector). Like the toning engine (ShadowAutoAdjustManager),
// it is licensed by the key of the SDK's licence client, whose stand-in always refuses: configKey answers false and
// every check fails with an authority error (counted in refused). A Robolectric shadow (the class is instrumented by naming it in shadows).
package standin.aisdk;

import java.util.ArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import us.renbenix.aisdk.components.data.AIError;
import us.renbenix.aisdk.components.param.AICallBack;
import us.renbenix.aisdk.components.param.AIParam;

@Implements(className = "us.renbenix.aisdk.NormDetectYPManager", isInAndroidSdk = false)
public class ShadowNormDetectYPManager {
    /** The checks refused so far. */
    public static volatile int refused;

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
        refused++;
        aiCallBack.onFailed(new AIError(AIError.ErrorCode.AUTHORITY, "the AI SDK is not licensed"));
    }
}
