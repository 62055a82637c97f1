// Stand-in: replaces the page navigation (director) library of the host application's libraries.
package org.elbetor.commons.web.wicket.director;

import java.io.Serializable;

import org.apache.wicket.Page;
import org.apache.wicket.PageParameters;

/** A page class and the parameters to open it with. */
public class ResponsePageRef implements Serializable {

    private final Class<? extends Page> responsePageClass;
    private PageParameters responseParameters;

    public ResponsePageRef(Class<? extends Page> responsePageClass, PageParameters responseParameters) {
        this.responsePageClass = responsePageClass;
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
}
