/*
 * Maps keys to lists of weak references, so stored values do not stop garbage collection.
 * getValues locks on the map object, returns the live values for a key and prunes cleared
 * references as it goes. A key whose values were all collected is removed on that read.
 */
package app.image;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class WeakValueMultiMap<K, V> {
    public Map<K, List<WeakReference<V>>> valueRefs = new HashMap<>();

    public Collection<V> getValues(K k) {
        Collection<V> collection;
        synchronized (this) {
            if (valueRefs.get(k) == null || valueRefs.get(k).isEmpty()) {
                // The shared empty list cannot be changed, so callers must not add to the result.
                return Collections.emptyList();
            }
            ArrayList<V> arrayList = new ArrayList<>();
            Iterator<WeakReference<V>> it = valueRefs.get(k).iterator();
            while (it.hasNext()) {
                V v = it.next().get();
                if (v == null) {
                    // Drop references whose value was collected
                    it.remove();
                } else {
                    arrayList.add(v);
                }
            }
            if (arrayList.isEmpty()) {
                // Leaves no empty lists behind for fully collected keys.
                valueRefs.remove(k);
            }
            collection = arrayList;
        }
        // The result is a fresh copy that holds strong references, so its values stay alive while
        // the caller keeps it and later changes to the map do not affect it.
        return collection;
    }
}
