/*
 * Hands out a stable integer id for each name from one shared instance: the first request for a
 * name takes the next counter value, and later requests return it.
 */
package us.renbenix.lib.ptp.util;

import java.util.HashMap;
import java.util.Map;

public class NotificationIds {

    private static NotificationIds instance = new NotificationIds();

    public static NotificationIds getInstance() {
        return instance;
    }

    private final Map<String, Integer> map = new HashMap<String, Integer>();

    private int counter;

    public int getUniqueIdentifier(String name) {
        Integer i = map.get(name);
        // A name seen before, including null, which HashMap accepts as a key, gets back its stored
        // id.
        if (i != null) {
            return i;
        } else {
            // Pre-increment makes the first id handed out 1, then 2, and so on.
            i = ++counter;
            map.put(name, i);
            return counter;
        }
    }

}
