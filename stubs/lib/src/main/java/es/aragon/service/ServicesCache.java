// Stand-in: replaces the service layer cache of the host application's libraries.
package es.aragon.service;

import stubs.data.NamedCaches;

/** The caches of service results (search counts). */
public class ServicesCache extends NamedCaches {
}
