// Stand-in: replaces the domain types of the host application's libraries.
package org.elbetor.commons.domain;

/** States of a catalogue item; DELETED items are only marked until purged. */
public enum ItemStateType {
    ACTIVE, DELETED;

    /** The key stored in the data and used by STATE search terms. */
    public String getKey() {
        return name();
    }
}
