// Stand-in: replaces the page navigation (director) library of the host application's libraries.
package org.elbetor.commons.web.wicket.director.impl;

import org.elbetor.commons.web.wicket.director.IActionRequest;

/** The request of an action that needs no arguments; a single instance. */
public final class EmptyActionRequest implements IActionRequest {

    private static final EmptyActionRequest INSTANCE = new EmptyActionRequest();

    public static EmptyActionRequest getInstance() {
        return INSTANCE;
    }

    private Object readResolve() {
        return INSTANCE;
    }
}
