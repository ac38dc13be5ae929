/*
 * Declares an empty public class with no members.
 */
package us.renbenix.mix.modules.install;

public class PGFilterApi {
}
