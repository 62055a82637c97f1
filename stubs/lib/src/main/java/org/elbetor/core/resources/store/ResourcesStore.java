/*
 * Stand-in: replaces the resources store library of the host application's libraries.
 */
package org.elbetor.core.resources.store;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A place where resources (files) are written, read and deleted by identifier.
 */
public interface ResourcesStore {

    /**
     * Creates the resource, or replaces it when it exists.
     *
     * @param identifier the resource's identifier
     * @return a stream to write its content to; the caller closes it
     * @throws IOException when it can't be created
     */
    OutputStream create(String identifier) throws IOException;

    /**
     * @param identifier the resource's identifier
     * @return a stream with its content; the caller closes it
     * @throws IOException when it doesn't exist or can't be read
     */
    InputStream open(String identifier) throws IOException;

    /**
     * @param identifier the resource's identifier
     * @return true when it existed and was deleted
     * @throws IOException when it can't be deleted
     */
    boolean delete(String identifier) throws IOException;
}
