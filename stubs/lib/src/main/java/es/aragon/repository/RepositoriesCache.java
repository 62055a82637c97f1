// Stand-in: replaces the repository layer cache of the host application's libraries.
package es.aragon.repository;

import stubs.data.NamedCaches;

/** The caches of entities the repositories loaded (items by id). */
public class RepositoriesCache extends NamedCaches {
}
