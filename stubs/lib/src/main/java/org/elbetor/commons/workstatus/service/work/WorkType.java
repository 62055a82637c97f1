// Stand-in: replaces the work status library of the host application's libraries.
package org.elbetor.commons.workstatus.service.work;

/** Marker of a kind of background work; implemented by enums. */
public interface WorkType {
}
