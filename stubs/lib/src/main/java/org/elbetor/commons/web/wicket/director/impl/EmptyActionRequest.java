/*
 * Stand-in: replaces the page navigation (director) library of the host application's libraries.
 */
package org.elbetor.commons.web.wicket.director.impl;

import org.elbetor.commons.web.wicket.director.IActionRequest;

/**
 * The request of an action that needs no arguments. A single instance.
 */
public final class EmptyActionRequest implements IActionRequest {

    private static final long serialVersionUID = 1L;

    private static final EmptyActionRequest INSTANCE = new EmptyActionRequest();

    private EmptyActionRequest() {
    }

    public static EmptyActionRequest getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps the single instance across serialization.
     */
    private Object readResolve() {
        return INSTANCE;
    }

    @Override
    public String toString() {
        return "EmptyActionRequest";
    }
}
