package common;

/**
 * Debug log of the SDK's classes, tagged with the logging class's simple name.
 */
public final class Logger {
    private Logger() {
    }

    public static void log(Class<?> tag, String message) {
        logging.Logger2.debug(tag.getSimpleName(), message);
    }
}
