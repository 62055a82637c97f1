/*
 * Stand-in for the host application: a pluggable admin menu item, as a plug-in of the host
 * would publish one in the application context.
 */
package stubs.host;

import es.aragon.auth.Role;
import es.aragon.dgpc.opac.web.action.OPACAction;
import es.aragon.dgpc.opac.web.action.request.QueryDef;
import es.aragon.dgpc.opac.web.action.request.ResultsActionRequest;

import org.elbetor.admin.web.AdminMenuItem;
import org.elbetor.commons.web.wicket.director.IAction;
import org.elbetor.commons.web.wicket.director.IActionRequest;

/**
 * A GENERAL menu item opening the catalogue's results page (from where a search's results can be
 * exported), for the roles given in the bean definition.
 */
public class ResultsMenuItem implements AdminMenuItem {

    private String linkText;

    private Role[] authorizedRoles;

    @Override
    public MenuGroup getGroup() {
        return MenuGroup.GENERAL;
    }

    @Override
    public String getLinkText() {
        return linkText;
    }

    /**
     * @param linkText the text of the menu link
     */
    public void setLinkText(String linkText) {
        this.linkText = linkText;
    }

    @Override
    public IAction getAction() {
        return OPACAction.SHOW_RESULTS;
    }

    @Override
    public IActionRequest getActionRequest() {
        return new ResultsActionRequest(QueryDef.EMPTY);
    }

    @Override
    public Role[] getAuthorizedRoles() {
        return authorizedRoles;
    }

    /**
     * @param authorizedRoles the roles that see the link
     */
    public void setAuthorizedRoles(Role[] authorizedRoles) {
        this.authorizedRoles = authorizedRoles;
    }
}
