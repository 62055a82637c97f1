// Stand-in: replaces the resources store library of the host application's libraries.
package org.elbetor.core.resources.store;

import java.io.IOException;
import java.util.Iterator;

/** A filtered, sorted listing of a store, read page by page. */
public interface ResourcesStoreNavigator {

    Iterator<ResourceStoreItem> iterator(int first, int count) throws IOException;

    int count() throws IOException;
}
