// Stand-in: replaces the page navigation (director) library of the host application's libraries.
package org.elbetor.commons.web.wicket.director.impl;

/** A request with no arguments other than where to go back to. */
public class EmptyBackToActionRequest extends AbstractBackToActionRequest {

    private EmptyBackToActionRequest(Builder builder) {
        super(builder);
    }

    public static Builder newInstance() {
        return new Builder();
    }

    /** Builder of EmptyBackToActionRequest. */
    public static final class Builder extends AbstractBuilder<EmptyBackToActionRequest, Builder> {

        @Override
        protected Builder self() {
            return this;
        }

        @Override
        public EmptyBackToActionRequest build() {
            return new EmptyBackToActionRequest(this);
        }
    }
}
