/*
 * Holds the int identifier of the clipboard provider paths XML resource.
 */
package expo.modules.clipboard;

public final class R$xml {
    private R$xml() {
    }

    public static final int clipboard_provider_paths = 2132082688;
}
