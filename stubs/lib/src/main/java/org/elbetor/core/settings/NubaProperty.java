// Stand-in: replaces the settings library of the host application's libraries.
package org.elbetor.core.settings;

import java.io.Serializable;

/** A named setting with its default value. */
public class NubaProperty<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String propertyName;
    private final T defaultValue;

    private NubaProperty(String propertyName, T defaultValue) {
        this.propertyName = propertyName;
        this.defaultValue = defaultValue;
    }

    public String getPropertyName() {
        return propertyName;
    }

    /** The value used while none is stored; may be null. */
    public T getDefaultValue() {
        return defaultValue;
    }

    /** Builds a property (the stand-in has one node, so the scope changes nothing). */
    public static class Builder<T> {

        private final String name;
        private T defaultValue;

        public Builder(String name) {
            this.name = name;
        }

        public Builder<T> scope(NubaPropertyScope scope) {
            return this;
        }

        public Builder<T> defaultValue(T defaultValue) {
            this.defaultValue = defaultValue;
            return this;
        }

        public NubaProperty<T> build() {
            return new NubaProperty<>(name, defaultValue);
        }
    }
}
