/*
 * Stand-in: replaces the page navigation (director) library of the host application's libraries.
 */
package org.elbetor.commons.web.wicket.director;

import java.io.Serializable;
import java.util.Objects;

import org.apache.wicket.Page;
import org.apache.wicket.PageParameters;

/**
 * Where to go: a page class and the parameters to open it with, as given to
 * {@code setResponsePage(Class, PageParameters)}.
 */
public class ResponsePageRef implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Class<? extends Page> responsePageClass;
    private PageParameters responseParameters;

    public ResponsePageRef(Class<? extends Page> responsePageClass, PageParameters responseParameters) {
        this.responsePageClass = Objects.requireNonNull(responsePageClass, "responsePageClass");
        this.responseParameters = responseParameters;
    }

    public Class<? extends Page> getResponsePageClass() {
        return responsePageClass;
    }

    public PageParameters getResponseParameters() {
        return responseParameters;
    }

    public void setResponseParameters(PageParameters responseParameters) {
        this.responseParameters = responseParameters;
    }

    @Override
    public String toString() {
        return "ResponsePageRef{" + responsePageClass.getName() + ", " + responseParameters + "}";
    }
}
