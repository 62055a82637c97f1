// Stand-in: replaces the resource store settings of the host application's libraries.
package org.elbetor.core.runtime;

import org.elbetor.core.settings.NubaProperty;

/** Settings of the resource stores. */
public final class ResourceStoreProperty {

    /** Regular expression the listed identifiers must match; none lists all. */
    public static final NubaProperty<String> RESOURCE_STORE_REGEX_FILE_FILTER =
            new NubaProperty.Builder<String>("resource.store.regexFileFilter").build();
}
