// Stand-in: replaces the work status library of the host application's libraries.
package org.elbetor.commons.workstatus.service.work;

/**
 * Marker of a kind of background work; implemented by enums, whose constant names identify the
 * kind in the work statuses.
 */
public interface WorkType {
}
