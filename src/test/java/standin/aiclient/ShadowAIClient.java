// Stand-in for the AI SDK's native licence client ("PGAIClient", loaded by us.renbenix.aiclient.AIClient): a
// licence server that can't be had here, so it ALWAYS REFUSES: configKey answers false and nothing is licensed
// (no expiry date, key, product or user code). A Robolectric shadow that skips the library load; use with
// instrumentedPackages "us.renbenix.aiclient".
package standin.aiclient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import us.renbenix.aiclient.AIClient;

@Implements(value = AIClient.class, isInAndroidSdk = false)
public class ShadowAIClient {

    @Implementation
    protected static void __staticInitializer__() {
        // no native library on the JVM
    }

    @Implementation
    protected boolean configKey(String key, String uCode, String pCode) {
        return false;
    }

    @Implementation
    protected String getExpireOn() {
        return "";
    }

    @Implementation
    protected String getKey() {
        return "";
    }

    @Implementation
    protected String getProdCode() {
        return "";
    }

    @Implementation
    protected String getUserCode() {
        return "";
    }
}
