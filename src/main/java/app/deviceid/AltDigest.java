/*
 * Exposes TextDigest.digestAlt as an instance method and returns its result unchanged.
 */
package app.deviceid;

import util.TextDigest;

public class AltDigest {

    public String digest(String input) {
        return TextDigest.digestAlt(input);
    }
}
