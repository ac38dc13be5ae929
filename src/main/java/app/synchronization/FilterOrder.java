/*
 * Holds one filter's ordering entry, and compares entries by their sort value so that a list of
 * them sorts in ascending order.
 */
package app.synchronization;

public class FilterOrder implements Comparable<FilterOrder> {
    public String userId;

    public String filterKey;

    public boolean visible;

    public int sort;

    public boolean system;

    public int acVersion;

    @Override
    public int compareTo(FilterOrder another) {
        if (another != null) {
            return this.sort - another.sort;
        }
        return 0;
    }
}
