// Stand-in: replaces the cache machinery of the host application's libraries.
package stubs.data;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

/**
 * A set of named caches, each a map filled on lookup. Base of ServicesCache and RepositoriesCache.
 */
public class NamedCaches {

    private final Map<String, Map<Object, Object>> caches = new LinkedHashMap<>();

    /** The cached value of {@code key} in cache {@code name}, loaded (and kept, unless null) on a miss. */
    @SuppressWarnings("unchecked")
    public synchronized <V> V get(String name, Object key, Supplier<V> loader) {
        Map<Object, Object> cache = caches.computeIfAbsent(name, n -> new LinkedHashMap<>());
        if (cache.containsKey(key)) {
            return (V) cache.get(key);
        }
        V value = loader.get();
        if (value != null) {
            cache.put(key, value);
        }
        return value;
    }

    /** Empties one cache. */
    public synchronized void evict(String name) {
        caches.remove(name);
    }

    /** Empties every cache. */
    public synchronized void evictAll() {
        caches.clear();
    }

    /** Entry count of each cache, by name. */
    public synchronized Map<String, Integer> entryCounts() {
        Map<String, Integer> counts = new LinkedHashMap<>();
        caches.forEach((name, cache) -> counts.put(name, cache.size()));
        return counts;
    }
}
