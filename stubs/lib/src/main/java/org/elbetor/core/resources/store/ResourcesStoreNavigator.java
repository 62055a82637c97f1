/*
 * Stand-in: replaces the resources store library of the host application's libraries.
 */
package org.elbetor.core.resources.store;

import java.io.IOException;
import java.util.Iterator;

/**
 * A filtered, sorted listing of a store, read page by page.
 */
public interface ResourcesStoreNavigator {

    /**
     * @param first index of the first item, from 0
     * @param count how many items at most
     * @return the items of that page
     * @throws IOException when the store can't be listed
     */
    Iterator<ResourceStoreItem> iterator(int first, int count) throws IOException;

    /**
     * @return how many items the listing has
     * @throws IOException when the store can't be listed
     */
    int count() throws IOException;
}
