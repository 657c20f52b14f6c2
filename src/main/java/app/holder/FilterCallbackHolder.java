/*
 * Item subclass wrapping a MapFilter, a one-method predicate that tests a HashMap.
 */
package app.holder;

import java.util.HashMap;

public class FilterCallbackHolder extends Item{
    public interface MapFilter {
        boolean test(HashMap map);
    }
    public MapFilter filter;

    public FilterCallbackHolder(MapFilter filter) {
        this.filter = filter;
    }
}
