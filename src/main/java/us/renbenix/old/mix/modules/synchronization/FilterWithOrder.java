/*
 * One entry of the stored filter order list. Sorting uses only the order field, compared by
 * subtraction, and a null argument counts as equal.
 */
package us.renbenix.old.mix.modules.synchronization;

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
        if (o == null)
            return 0;

        return order - o.order;
    }
}
