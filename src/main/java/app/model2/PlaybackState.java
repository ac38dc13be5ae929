/*
 * Holds a mutable label, an index that starts at -1 and an enabled flag that starts false.
 */
package app.model2;

public final class PlaybackState {
    public String label;
    public int index = -1;
    public boolean enabled = false;
}
