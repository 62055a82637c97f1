// Stand-in: replaces the user preferences library of the host application's libraries.
package org.elbetor.commons.user.preferences.service;

import java.io.Serializable;

/** Keeps named values per user of the current session. */
public interface IUserPreferencesPersist {

    /** A copy of what the session's user saved under the name, else the default. */
    <T extends Serializable> T loadPref(String name, T defaultValue, Class<T> type);

    void savePref(String name, Serializable value);
}
