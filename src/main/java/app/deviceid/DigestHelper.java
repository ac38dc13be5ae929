/*
 * Wraps TextDigest in instance methods. digestBytes first turns the bytes into Base64 text with
 * flag 2, then digests that text.
 */
package app.deviceid;

import util.Base64Codec;
import util.TextDigest;

public class DigestHelper {

    public String digestText(String plaintext) {
        return TextDigest.digest(plaintext);
    }

    public String digestBytes(byte[] bytes) {
        String base64 = Base64Codec.encodeToString(bytes, 2);
        return TextDigest.digest(base64);
    }

    public String digestTextAlt(String plaintext) {
        return TextDigest.digestAlt(plaintext);
    }
}
