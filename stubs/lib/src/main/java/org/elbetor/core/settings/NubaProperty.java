// Stand-in: replaces the settings library of the host application's libraries.
package org.elbetor.core.settings;

import java.io.Serializable;

/**
 * A named setting with its scope and default value.
 *
 * @param <T> type of the value
 */
public class NubaProperty<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String propertyName;
    private final NubaPropertyScope scope;
    private final T defaultValue;

    private NubaProperty(Builder<T> builder) {
        this.propertyName = builder.name;
        this.scope = builder.scope;
        this.defaultValue = builder.defaultValue;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public NubaPropertyScope getScope() {
        return scope;
    }

    /** The value used while none is stored; may be null. */
    public T getDefaultValue() {
        return defaultValue;
    }

    @Override
    public String toString() {
        return propertyName;
    }

    /**
     * Builds a property; the scope defaults to GLOBAL and the default value to null.
     *
     * @param <T> type of the value
     */
    public static class Builder<T> {

        private final String name;
        private NubaPropertyScope scope = NubaPropertyScope.GLOBAL;
        private T defaultValue;

        public Builder(String name) {
            this.name = name;
        }

        public Builder<T> scope(NubaPropertyScope scope) {
            this.scope = scope;
            return this;
        }

        public Builder<T> defaultValue(T defaultValue) {
            this.defaultValue = defaultValue;
            return this;
        }

        public NubaProperty<T> build() {
            return new NubaProperty<>(this);
        }
    }
}
