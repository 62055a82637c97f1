/*
 * Stand-in: replaces the user preferences library of the host application's libraries.
 */
package org.elbetor.commons.user.preferences.service;

import java.io.Serializable;

/**
 * Keeps values ("preferences") per user of the current session, by name.
 */
public interface IUserPreferencesPersist {

    /**
     * @param name         the preference's name
     * @param defaultValue what to return when the user saved nothing under that name
     * @param type         the preference's type
     * @param <T>          the preference's type
     * @return a copy of what the session's user saved under that name, else the default
     */
    <T extends Serializable> T loadPref(String name, T defaultValue, Class<T> type);

    /**
     * Saves a copy of the value for the session's user; later changes to the value don't change
     * what was saved.
     *
     * @param name  the preference's name
     * @param value the value; null removes the preference
     */
    void savePref(String name, Serializable value);
}
