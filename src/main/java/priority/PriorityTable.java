/*
 * A process-wide, thread-safe map from key to integer priority, read through lookup.
 */
package priority;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Priorities by targeting key; an unknown key has priority 0.
 */
public class PriorityTable {
    public static final PriorityTable instance = new PriorityTable();
    public final ConcurrentHashMap<String, Integer> priorities = new ConcurrentHashMap<>();

    public static PriorityTable getInstance() {
        return instance;
    }

    /**
     * A null key throws here, since ConcurrentHashMap rejects null in get; a missing key falls
     * back through the null check.
     */
    public int lookup(String key) {
        Integer priority = priorities.get(key);
        return priority == null ? 0 : priority;
    }
}
