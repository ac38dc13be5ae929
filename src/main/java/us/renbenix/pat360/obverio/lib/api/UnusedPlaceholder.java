/*
 * Declares an empty final class that has no members or behavior.
 */
package us.renbenix.pat360.obverio.lib.api;

public final class UnusedPlaceholder {
}
