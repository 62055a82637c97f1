// Stand-in: replaces the cache machinery of the host application's libraries.
package stubs.data;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Supplier;

/** Named caches, each a map filled on lookup; base of ServicesCache and RepositoriesCache. */
public class NamedCaches {

    private final Map<String, Map<Object, Object>> caches = new HashMap<>();

    /** The cached value of key in that cache, loaded (and kept unless null) on a miss. */
    @SuppressWarnings("unchecked")
    public synchronized <V> V get(String name, Object key, Supplier<V> loader) {
        return (V) caches.computeIfAbsent(name, n -> new HashMap<>()).computeIfAbsent(key, k -> loader.get());
    }

    public synchronized void evict(String name) {
        caches.remove(name);
    }

    public synchronized void evictAll() {
        caches.clear();
    }

    /** Entry count of each cache, by name. */
    public synchronized Map<String, Integer> entryCounts() {
        Map<String, Integer> counts = new TreeMap<>();
        caches.forEach((name, cache) -> counts.put(name, cache.size()));
        return counts;
    }
}
