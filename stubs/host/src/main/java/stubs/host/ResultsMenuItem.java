// Stand-in for the host application: a pluggable admin menu item, as a plug-in would publish one.
package stubs.host;

import es.aragon.auth.Role;
import es.aragon.dgpc.opac.web.action.OPACAction;
import es.aragon.dgpc.opac.web.action.request.QueryDef;
import es.aragon.dgpc.opac.web.action.request.ResultsActionRequest;

import org.elbetor.admin.web.AdminMenuItem;
import org.elbetor.commons.web.wicket.director.IAction;
import org.elbetor.commons.web.wicket.director.IActionRequest;

/** A GENERAL menu item opening the catalogue's results page, for the roles set in its bean. */
public class ResultsMenuItem implements AdminMenuItem {

    private Role[] authorizedRoles;

    public MenuGroup getGroup() {
        return MenuGroup.GENERAL;
    }

    public String getLinkText() {
        return "Buscar en el cat\u00e1logo";
    }

    public IAction getAction() {
        return OPACAction.SHOW_RESULTS;
    }

    public IActionRequest getActionRequest() {
        return new ResultsActionRequest(QueryDef.EMPTY);
    }

    public Role[] getAuthorizedRoles() {
        return authorizedRoles;
    }

    public void setAuthorizedRoles(Role[] authorizedRoles) {
        this.authorizedRoles = authorizedRoles;
    }
}
