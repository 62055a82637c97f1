/*
 * Stand-in: replaces the resources store library of the host application's libraries.
 */
package org.elbetor.core.resources.store;

import java.io.Serializable;
import java.time.ZonedDateTime;
import java.util.Objects;
import java.util.Optional;

/**
 * One resource of a store: its identifier (what the store's methods take), a display name, and
 * its size and last modification when the store knows them.
 */
public class ResourceStoreItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String identifier;
    private final String name;
    private final Long size;
    private final ZonedDateTime lastModified;

    public ResourceStoreItem(String identifier, String name, Long size, ZonedDateTime lastModified) {
        this.identifier = Objects.requireNonNull(identifier, "identifier");
        this.name = name == null ? identifier : name;
        this.size = size;
        this.lastModified = lastModified;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getName() {
        return name;
    }

    /**
     * @return the size in bytes, if known
     */
    public Optional<Long> getSize() {
        return Optional.ofNullable(size);
    }

    /**
     * @return the last modification, if known
     */
    public Optional<ZonedDateTime> getLastModified() {
        return Optional.ofNullable(lastModified);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ResourceStoreItem)) {
            return false;
        }
        ResourceStoreItem item = (ResourceStoreItem) other;
        return identifier.equals(item.identifier) && name.equals(item.name) && Objects.equals(size, item.size)
                && Objects.equals(lastModified, item.lastModified);
    }

    @Override
    public int hashCode() {
        return identifier.hashCode();
    }

    @Override
    public String toString() {
        return "ResourceStoreItem{" + identifier + ", size=" + size + ", lastModified=" + lastModified + "}";
    }
}
