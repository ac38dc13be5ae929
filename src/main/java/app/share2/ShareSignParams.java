/*
 * Immutable values for signing a share request. putParams derives a token as the MD5 of package
 * name, secret and timestamp, and writes it into the caller's map with the package, timestamp and
 * both versions.
 */
package app.share2;

import com.xingin.xhssharesdk.XhsShareSdkTools;

import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

public final class ShareSignParams {
    public final String secret;
    public final String packageName;
    public final String appVersion;
    public final String sdkVersion;
    public final String timestamp;

    public ShareSignParams(String secret, String packageName, String appVersion, String sdkVersion, String timestamp) {
        this.secret = secret;
        this.packageName = packageName;
        this.appVersion = appVersion;
        this.sdkVersion = sdkVersion;
        this.timestamp = timestamp;
    }

    public final void putParams(HashMap<String, String> params) throws NoSuchAlgorithmException {
        // The concatenation order is package, secret, then timestamp. Changing any of these
        // strings changes the token. The secret itself is never put into the map.
        String token = XhsShareSdkTools.md5(this.packageName + this.secret + this.timestamp);
        // HashMap.put overwrites any existing value under these keys.
        params.put("app_package", this.packageName);
        params.put("timestamp", this.timestamp);
        params.put("token", token);
        params.put("sdk_version", this.sdkVersion);
        params.put("app_version", this.appVersion);
    }
}
