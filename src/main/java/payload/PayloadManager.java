/*
 * A process-wide set of registered AdType values; registering a type that is already present
 * leaves the set unchanged.
 */
package payload;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import app.data.AdType;

/**
 * The ad types whose payloads are handled.
 */
public class PayloadManager {
    private static final PayloadManager INSTANCE = new PayloadManager();
    /**
     * CopyOnWriteArraySet lets threads iterate while others register, with each add copying the
     * backing array.
     */
    public final Set<AdType> types = new CopyOnWriteArraySet<>();

    public static PayloadManager getInstance() {
        return INSTANCE;
    }

    public void register(AdType adType) {
        types.add(adType);
    }
}
