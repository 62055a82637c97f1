/*
 * Stand-in: replaces the plug-in contract of the host application's libraries.
 */
package org.elbetor.commons.plugin;

/**
 * Marker of a functionality that a plug-in hands to the application as a Spring bean.
 */
public interface Functionality {
}
