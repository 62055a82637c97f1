// Stand-in: replaces the resources store library of the host application's libraries.
package org.elbetor.core.resources.store;

import java.util.Comparator;
import java.util.function.Predicate;

/** A store whose resources can be listed, filtered and sorted. */
public interface ResourcesStoreIterable {

    Comparator<ResourceStoreItem> SORT_BY_NAME =
            Comparator.comparing(ResourceStoreItem::getName, String.CASE_INSENSITIVE_ORDER);
    Comparator<ResourceStoreItem> SORT_BY_SIZE = Comparator.comparing((ResourceStoreItem i) -> i.getSize().orElse(0L))
            .thenComparing(SORT_BY_NAME);
    Comparator<ResourceStoreItem> SORT_BY_LAST_MODIFIED =
            Comparator.comparing((ResourceStoreItem i) -> i.getLastModified().get().toInstant())
            .thenComparing(SORT_BY_NAME);
    Comparator<ResourceStoreItem> DEFAULT_COMPARATOR = SORT_BY_NAME;

    ResourcesStoreNavigator navigator(Predicate<ResourceStoreItem> filter, Comparator<ResourceStoreItem> comparator);
}
