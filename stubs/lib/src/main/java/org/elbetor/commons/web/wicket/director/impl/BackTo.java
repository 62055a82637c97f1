// Stand-in: replaces the page navigation (director) library of the host application's libraries.
package org.elbetor.commons.web.wicket.director.impl;

import java.io.Serializable;

import org.elbetor.commons.web.wicket.director.IAction;
import org.elbetor.commons.web.wicket.director.IActionRequest;

/** Where a page sends the user back to: an action and its request. */
public final class BackTo implements Serializable {

    private final IAction action;
    private final IActionRequest request;

    private BackTo(IAction action, IActionRequest request) {
        this.action = action;
        this.request = request;
    }

    public static BackTo to(IAction action, IActionRequest request) {
        return new BackTo(action, request);
    }

    public IAction getAction() {
        return action;
    }

    public IActionRequest getRequest() {
        return request;
    }
}
