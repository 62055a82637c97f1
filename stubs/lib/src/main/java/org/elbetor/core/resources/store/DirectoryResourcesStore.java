// Stand-in: replaces the resources store library of the host application's libraries.
package org.elbetor.core.resources.store;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/** A store whose resources are the regular files of one directory, identified by file name. */
public class DirectoryResourcesStore implements ResourcesStore, ResourcesStoreIterable, Serializable {

    private final File directory;

    public DirectoryResourcesStore(File directory) {
        this.directory = directory;
        directory.mkdirs();
    }

    @Override
    public OutputStream create(String identifier) throws IOException {
        return Files.newOutputStream(path(identifier));
    }

    @Override
    public InputStream open(String identifier) throws IOException {
        return Files.newInputStream(path(identifier));
    }

    @Override
    public boolean delete(String identifier) throws IOException {
        return Files.deleteIfExists(path(identifier));
    }

    @Override
    public ResourcesStoreNavigator navigator(Predicate<ResourceStoreItem> filter,
            Comparator<ResourceStoreItem> comparator) {
        return new ResourcesStoreNavigator() {
            @Override
            public Iterator<ResourceStoreItem> iterator(int first, int count) throws IOException {
                return list().stream().skip(first).limit(count).iterator();
            }

            @Override
            public int count() throws IOException {
                return list().size();
            }

            private List<ResourceStoreItem> list() throws IOException {
                try (Stream<Path> files = Files.list(directory.toPath())) {
                    return files.filter(Files::isRegularFile).map(DirectoryResourcesStore::item)
                            .filter(filter).sorted(comparator).collect(Collectors.toList());
                }
            }
        };
    }

    private Path path(String identifier) {
        return directory.toPath().resolve(identifier);
    }

    private static ResourceStoreItem item(Path path) {
        File file = path.toFile();
        return new ResourceStoreItem(file.getName(), file.length(),
                ZonedDateTime.ofInstant(Instant.ofEpochMilli(file.lastModified()), ZoneId.systemDefault()));
    }
}
