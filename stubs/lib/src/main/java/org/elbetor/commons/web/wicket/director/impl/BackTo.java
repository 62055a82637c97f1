/*
 * Stand-in: replaces the page navigation (director) library of the host application's libraries.
 */
package org.elbetor.commons.web.wicket.director.impl;

import java.io.Serializable;
import java.util.Objects;

import org.elbetor.commons.web.wicket.director.IAction;
import org.elbetor.commons.web.wicket.director.IActionRequest;

/**
 * Where a page should send the user back to: an action and its request.
 */
public final class BackTo implements Serializable {

    private static final long serialVersionUID = 1L;

    private final IAction action;
    private final IActionRequest request;

    private BackTo(IAction action, IActionRequest request) {
        this.action = Objects.requireNonNull(action, "action");
        this.request = request;
    }

    /**
     * @param action  the action to go back to; not null
     * @param request its request
     * @return the back reference
     */
    public static BackTo to(IAction action, IActionRequest request) {
        return new BackTo(action, request);
    }

    public IAction getAction() {
        return action;
    }

    public IActionRequest getRequest() {
        return request;
    }

    @Override
    public String toString() {
        return "BackTo{" + action + ", " + request + "}";
    }
}
