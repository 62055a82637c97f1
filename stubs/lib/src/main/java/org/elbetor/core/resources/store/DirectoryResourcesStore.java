/*
 * Stand-in: replaces the resources store library of the host application's libraries.
 */
package org.elbetor.core.resources.store;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A store kept in one directory: each resource is a regular file of that directory, and its
 * identifier (and name) is the file name. Identifiers can't leave the directory: those holding
 * {@code /}, {@code \} or {@code ..} are refused.
 */
public class DirectoryResourcesStore implements ResourcesStore, ResourcesStoreIterable, Serializable {

    private static final long serialVersionUID = 1L;

    private static final Logger log = LoggerFactory.getLogger(DirectoryResourcesStore.class);

    private final File directory;

    /**
     * @param directory the store's directory; created when missing
     * @throws UncheckedIOException when it can't be created
     */
    public DirectoryResourcesStore(File directory) {
        this.directory = Objects.requireNonNull(directory, "directory").getAbsoluteFile();
        try {
            Files.createDirectories(this.directory.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException("Can't create the store directory " + this.directory, e);
        }
        log.info("Resources store in {}", this.directory);
    }

    /**
     * @return the store's directory
     */
    public File getDirectory() {
        return directory;
    }

    @Override
    public OutputStream create(String identifier) throws IOException {
        Path path = pathOf(identifier);
        log.debug("Creating {}", path);
        return Files.newOutputStream(path);
    }

    @Override
    public InputStream open(String identifier) throws IOException {
        Path path = pathOf(identifier);
        if (!Files.isRegularFile(path)) {
            throw new FileNotFoundException("No resource '" + identifier + "' in " + directory);
        }
        return Files.newInputStream(path);
    }

    @Override
    public boolean delete(String identifier) throws IOException {
        Path path = pathOf(identifier);
        if (!Files.isRegularFile(path)) {
            return false;
        }
        boolean deleted = Files.deleteIfExists(path);
        log.info("Deleted {}: {}", path, deleted);
        return deleted;
    }

    @Override
    public ResourcesStoreNavigator navigator(Predicate<ResourceStoreItem> filter, Comparator<ResourceStoreItem> comparator) {
        return new DirectoryNavigator(filter, comparator == null ? DEFAULT_COMPARATOR : comparator);
    }

    /**
     * @param identifier a resource identifier
     * @return whether the store accepts it: not empty, no path separator, no {@code ..}
     */
    public static boolean isValidIdentifier(String identifier) {
        return identifier != null && !identifier.isEmpty() && identifier.indexOf('/') < 0
                && identifier.indexOf('\\') < 0 && !identifier.contains("..") && identifier.indexOf('\0') < 0;
    }

    private Path pathOf(String identifier) {
        if (!isValidIdentifier(identifier)) {
            throw new IllegalArgumentException("Invalid resource identifier: '" + identifier + "'");
        }
        return directory.toPath().resolve(identifier);
    }

    private List<ResourceStoreItem> listItems() throws IOException {
        List<ResourceStoreItem> items = new ArrayList<>();
        try (Stream<Path> files = Files.list(directory.toPath())) {
            Iterator<Path> iterator = files.iterator();
            while (iterator.hasNext()) {
                Path path = iterator.next();
                String identifier = path.getFileName().toString();
                if (!isValidIdentifier(identifier)) {
                    continue;
                }
                BasicFileAttributes attributes;
                try {
                    attributes = Files.readAttributes(path, BasicFileAttributes.class);
                } catch (IOException e) {
                    // Deleted while listing.
                    log.debug("Skipping {}: {}", path, e.toString());
                    continue;
                }
                if (!attributes.isRegularFile()) {
                    continue;
                }
                ZonedDateTime lastModified = ZonedDateTime.ofInstant(attributes.lastModifiedTime().toInstant(),
                        ZoneId.systemDefault());
                items.add(new ResourceStoreItem(identifier, identifier, attributes.size(), lastModified));
            }
        }
        return items;
    }

    @Override
    public String toString() {
        return "DirectoryResourcesStore{" + directory + "}";
    }

    /**
     * The listing of the directory, read once on first use.
     */
    private final class DirectoryNavigator implements ResourcesStoreNavigator {

        private final Predicate<ResourceStoreItem> filter;
        private final Comparator<ResourceStoreItem> comparator;
        private List<ResourceStoreItem> items;

        DirectoryNavigator(Predicate<ResourceStoreItem> filter, Comparator<ResourceStoreItem> comparator) {
            this.filter = filter;
            this.comparator = comparator;
        }

        private List<ResourceStoreItem> items() throws IOException {
            if (items == null) {
                List<ResourceStoreItem> listed = new ArrayList<>();
                for (ResourceStoreItem item : listItems()) {
                    if (filter == null || filter.test(item)) {
                        listed.add(item);
                    }
                }
                listed.sort(comparator);
                items = listed;
            }
            return items;
        }

        @Override
        public Iterator<ResourceStoreItem> iterator(int first, int count) throws IOException {
            if (first < 0 || count < 0) {
                throw new IllegalArgumentException("first and count must not be negative");
            }
            List<ResourceStoreItem> all = items();
            int from = Math.min(first, all.size());
            int to = (int) Math.min((long) from + count, all.size());
            return new ArrayList<>(all.subList(from, to)).iterator();
        }

        @Override
        public int count() throws IOException {
            return items().size();
        }
    }
}
