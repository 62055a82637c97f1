/*
 * Stand-in: replaces the page navigation (director) library of the host application's libraries.
 */
package org.elbetor.commons.web.wicket.director.impl;

import org.elbetor.commons.web.wicket.director.IActionRequest;

/**
 * Base of the requests that may carry where to go back to ({@link BackTo}). Subclasses are built
 * with a builder extending {@link AbstractBuilder}.
 */
public abstract class AbstractBackToActionRequest implements IActionRequest {

    private static final long serialVersionUID = 1L;

    private final BackTo back;

    /**
     * Copies the builder's values.
     *
     * @param builder the builder of the subclass
     */
    protected AbstractBackToActionRequest(AbstractBuilder<?, ?> builder) {
        this.back = builder.back;
    }

    /**
     * @return where to go back to, or null when the request carries none
     */
    public BackTo getBack() {
        return back;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{back=" + back + "}";
    }

    /**
     * Builder of a request.
     *
     * @param <T> the request type it builds
     * @param <B> the concrete builder type, returned by the chained methods
     */
    public abstract static class AbstractBuilder<T extends AbstractBackToActionRequest, B extends AbstractBuilder<T, B>> {

        private BackTo back;

        protected AbstractBuilder() {
        }

        /**
         * @param back where to go back to; may be null
         * @return this builder
         */
        public B back(BackTo back) {
            this.back = back;
            return self();
        }

        /**
         * @return this builder, as its concrete type
         */
        protected abstract B self();

        /**
         * @return a new request with the builder's values
         */
        public abstract T build();
    }
}
