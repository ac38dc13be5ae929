/*
 * Mutable static state shared by callers: two flags and the key name for the filters order JSON.
 */
package app.bitmap;

public class FilterOrderConfig {
    public static boolean loaded = false;
    public static boolean dirty = false;
    public static String ORDER_JSON_KEY = "FiltersOrderJson";
}
