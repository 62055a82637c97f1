/*
 * Stand-in: replaces the resources store library of the host application's libraries.
 */
package org.elbetor.core.resources.store;

import java.io.Serializable;
import java.time.ZonedDateTime;
import java.util.Comparator;
import java.util.function.Predicate;

/**
 * A store whose resources can be listed.
 */
public interface ResourcesStoreIterable {

    /** By name, ignoring case first. */
    Comparator<ResourceStoreItem> SORT_BY_NAME = (Comparator<ResourceStoreItem> & Serializable) (a, b) -> {
        int byName = String.CASE_INSENSITIVE_ORDER.compare(a.getName(), b.getName());
        return byName != 0 ? byName : a.getName().compareTo(b.getName());
    };

    /** By size, unknown sizes first; then by name. */
    Comparator<ResourceStoreItem> SORT_BY_SIZE = (Comparator<ResourceStoreItem> & Serializable) (a, b) -> {
        int bySize = Long.compare(a.getSize().orElse(-1L), b.getSize().orElse(-1L));
        return bySize != 0 ? bySize : SORT_BY_NAME.compare(a, b);
    };

    /** By last modification, unknown ones first; then by name. */
    Comparator<ResourceStoreItem> SORT_BY_LAST_MODIFIED = (Comparator<ResourceStoreItem> & Serializable) (a, b) -> {
        ZonedDateTime first = a.getLastModified().orElse(null);
        ZonedDateTime second = b.getLastModified().orElse(null);
        int byDate;
        if (first == null || second == null) {
            byDate = first == second ? 0 : (first == null ? -1 : 1);
        } else {
            byDate = first.toInstant().compareTo(second.toInstant());
        }
        return byDate != 0 ? byDate : SORT_BY_NAME.compare(a, b);
    };

    /** The order of a listing asked for without one: by name. */
    Comparator<ResourceStoreItem> DEFAULT_COMPARATOR = SORT_BY_NAME;

    /**
     * @param filter     which items to list; null lists every item
     * @param comparator their order; null is {@link #DEFAULT_COMPARATOR}
     * @return the listing
     */
    ResourcesStoreNavigator navigator(Predicate<ResourceStoreItem> filter, Comparator<ResourceStoreItem> comparator);
}
