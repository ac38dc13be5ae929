/*
 * One entry of the stored filter order list, as read from and written to the order JSON file.
 */
package us.renbenix.mix.modules.synchronization;

public class FilterWithOrder implements Comparable<FilterWithOrder> {
    public String userId;
    public String filterKey;
    public boolean visible;
    public int order;
    public boolean system;
    public int acVersion;
    public int filterVersion;

    @Override
    public int compareTo(FilterWithOrder o) {
        // Sorts ascending by order; a null argument compares as equal.
        return o != null ? order - o.order : 0;
    }

}
