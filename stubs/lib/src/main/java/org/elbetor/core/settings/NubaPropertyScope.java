// Stand-in: replaces the settings library of the host application's libraries.
package org.elbetor.core.settings;

/** Where a setting's value applies. */
public enum NubaPropertyScope {
    GLOBAL, CLUSTER_NODE
}
