/*
 * Keeps one process-wide FileUriResolver in a mutable static field, null until assigned.
 */
package fileprovider;

public final class FileUriResolverHolder {

    public static FileUriResolver fileUriResolver;

}
