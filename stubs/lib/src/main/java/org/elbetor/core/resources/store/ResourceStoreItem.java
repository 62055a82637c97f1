// Stand-in: replaces the resources store library of the host application's libraries.
package org.elbetor.core.resources.store;

import java.io.Serializable;
import java.time.ZonedDateTime;
import java.util.Optional;

/** One resource of a store: identifier (also its name), size and last modification. */
public class ResourceStoreItem implements Serializable {

    private final String identifier;
    private final Long size;
    private final ZonedDateTime lastModified;

    public ResourceStoreItem(String identifier, Long size, ZonedDateTime lastModified) {
        this.identifier = identifier;
        this.size = size;
        this.lastModified = lastModified;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getName() {
        return identifier;
    }

    public Optional<Long> getSize() {
        return Optional.ofNullable(size);
    }

    public Optional<ZonedDateTime> getLastModified() {
        return Optional.ofNullable(lastModified);
    }
}
