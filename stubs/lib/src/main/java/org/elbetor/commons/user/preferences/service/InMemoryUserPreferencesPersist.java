/*
 * Stand-in: replaces the user preferences library of the host application's libraries.
 */
package org.elbetor.commons.user.preferences.service;

import es.aragon.auth.User;
import es.aragon.web.wicket.BaseSession;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.wicket.RequestCycle;
import org.apache.wicket.Session;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps the preferences in memory (lost on restart), per login of the Wicket session's user.
 * Values are kept serialized, so what is saved and what is loaded are copies.
 * Without a signed-in user nothing is saved and the defaults are returned.
 */
public class InMemoryUserPreferencesPersist implements IUserPreferencesPersist {

    private static final Logger log = LoggerFactory.getLogger(InMemoryUserPreferencesPersist.class);

    private final Map<String, Map<String, byte[]>> preferencesByLogin = new ConcurrentHashMap<>();

    @Override
    public <T extends Serializable> T loadPref(String name, T defaultValue, Class<T> type) {
        String login = currentLogin();
        if (login == null || name == null) {
            return defaultValue;
        }
        byte[] saved = preferencesByLogin.getOrDefault(login, Map.of()).get(name);
        if (saved == null) {
            return defaultValue;
        }
        Object value = deserialize(saved);
        if (!type.isInstance(value)) {
            log.warn("Preference '{}' of '{}' is a {}, not a {}: using the default", name, login,
                    value == null ? null : value.getClass().getName(), type.getName());
            return defaultValue;
        }
        return type.cast(value);
    }

    @Override
    public void savePref(String name, Serializable value) {
        String login = currentLogin();
        if (login == null) {
            log.warn("No signed-in user: preference '{}' not saved", name);
            return;
        }
        if (name == null) {
            throw new IllegalArgumentException("A preference needs a name");
        }
        Map<String, byte[]> preferences = preferencesByLogin.computeIfAbsent(login, key -> new ConcurrentHashMap<>());
        if (value == null) {
            preferences.remove(name);
        } else {
            preferences.put(name, serialize(value));
        }
        log.debug("Preference '{}' of '{}' saved", name, login);
    }

    private static String currentLogin() {
        if (!Session.exists() && RequestCycle.get() == null) {
            // Not in a Wicket request: no session user.
            return null;
        }
        User user = BaseSession.get().getUser();
        return user == null ? null : user.getLogin();
    }

    private static byte[] serialize(Serializable value) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        } catch (IOException e) {
            throw new IllegalArgumentException("Preference value can't be serialized: " + value, e);
        }
        return bytes.toByteArray();
    }

    private static Object deserialize(byte[] bytes) {
        try (ObjectInputStream in = new ContextObjectInputStream(new ByteArrayInputStream(bytes))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("Saved preference can't be read", e);
        }
    }

    /**
     * Resolves classes with the thread's context class loader (the web application's).
     */
    private static final class ContextObjectInputStream extends ObjectInputStream {

        ContextObjectInputStream(InputStream in) throws IOException {
            super(in);
        }

        @Override
        protected Class<?> resolveClass(ObjectStreamClass description) throws IOException, ClassNotFoundException {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            if (loader != null) {
                try {
                    return Class.forName(description.getName(), false, loader);
                } catch (ClassNotFoundException e) {
                    // fall back to the default resolution
                }
            }
            return super.resolveClass(description);
        }
    }
}
