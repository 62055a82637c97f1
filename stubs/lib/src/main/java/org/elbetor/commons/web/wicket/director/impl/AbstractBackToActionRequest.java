// Stand-in: replaces the page navigation (director) library of the host application's libraries.
package org.elbetor.commons.web.wicket.director.impl;

import org.elbetor.commons.web.wicket.director.IActionRequest;

/** Base of the requests that may carry where to go back to, built with an AbstractBuilder. */
public abstract class AbstractBackToActionRequest implements IActionRequest {

    private final BackTo back;

    protected AbstractBackToActionRequest(AbstractBuilder<?, ?> builder) {
        this.back = builder.back;
    }

    /** Where to go back to, or null. */
    public BackTo getBack() {
        return back;
    }

    /** Builder of a request; B is the concrete builder. */
    public abstract static class AbstractBuilder<T extends AbstractBackToActionRequest, B extends AbstractBuilder<T, B>> {

        private BackTo back;

        public B back(BackTo back) {
            this.back = back;
            return self();
        }

        protected abstract B self();

        public abstract T build();
    }
}
