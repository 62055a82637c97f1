/*
 * Stand-in for the host application: its sign-in page, reduced to picking a user of the data
 * file by login alone, with a current tenant or none.
 */
package stubs.host;

import es.aragon.auth.User;
import es.aragon.dgpc.opac.web.action.OPACAction;
import es.aragon.dgpc.opac.web.action.request.QueryDef;
import es.aragon.dgpc.opac.web.action.request.ResultsActionRequest;
import es.aragon.web.wicket.BaseSession;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.wicket.PageParameters;
import org.apache.wicket.authorization.strategies.role.Roles;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.WebPage;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.link.BookmarkablePageLink;
import org.apache.wicket.markup.html.list.ListItem;
import org.apache.wicket.markup.html.list.ListView;
import org.apache.wicket.markup.html.panel.FeedbackPanel;
import org.elbetor.admin.web.action.AdminAction;
import org.elbetor.commons.web.wicket.director.impl.Director;
import org.elbetor.commons.web.wicket.director.impl.EmptyActionRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import stubs.data.CatalogueData;
import stubs.data.Grant;
import stubs.data.Institution;
import stubs.data.UserRecord;

/**
 * Lists the users of the data file, each with a link to sign in without a tenant and one per
 * institution of the user's grants. Signing in ({@code ?login=..&tenant=..}) gives the session
 * the roles of all the user's grants and that current tenant. Once signed in, the page links to
 * the admin page and the results page.
 */
public class SignInPage extends WebPage {

    private static final Logger log = LoggerFactory.getLogger(SignInPage.class);

    /**
     * @param parameters {@code login} (a user of the data file) and {@code tenant} (optional
     *                   institution code) to sign in; none to just show the page
     */
    public SignInPage(PageParameters parameters) {
        super(parameters);
        add(new FeedbackPanel("feedback"));
        CatalogueData data = HostApplication.get().getContext().getBean(CatalogueData.class);
        String login = parameters.getString("login");
        if (login != null) {
            signIn(data, login, parameters.getString("tenant"));
        }

        BaseSession session = BaseSession.get();
        WebMarkupContainer signedIn = new WebMarkupContainer("signedIn");
        signedIn.setVisible(session.isSignedIn());
        signedIn.add(new Label("user", session.isSignedIn() ? session.getUser().getLogin() : ""));
        signedIn.add(new Label("tenant", session.getTenantId() == null ? "-" : session.getTenantId()));
        signedIn.add(new Label("roles", session.isSignedIn() ? String.valueOf(session.getRoles()) : ""));
        signedIn.add(Director.get().buildLink(AdminAction.SHOW_ADMIN, EmptyActionRequest.getInstance(), "adminLink"));
        signedIn.add(Director.get().buildLink(OPACAction.SHOW_RESULTS, new ResultsActionRequest(QueryDef.EMPTY),
                "resultsLink"));
        add(signedIn);

        List<UserRow> rows = new ArrayList<>();
        for (UserRecord user : data.getUsers()) {
            rows.add(new UserRow(user.getLogin(), tenantsOf(data, user)));
        }
        add(new ListView<UserRow>("users", rows) {
            @Override
            protected void populateItem(ListItem<UserRow> item) {
                UserRow row = item.getModelObject();
                item.add(new Label("login", row.login));
                item.add(signInLink("signIn", row.login, null));
                item.add(new ListView<String>("tenants", row.tenants) {
                    @Override
                    protected void populateItem(ListItem<String> tenantItem) {
                        BookmarkablePageLink<Void> link = signInLink("signInTenant", row.login, tenantItem.getModelObject());
                        link.add(new Label("code", tenantItem.getModelObject()));
                        tenantItem.add(link);
                    }
                });
            }
        });
    }

    private void signIn(CatalogueData data, String login, String tenant) {
        UserRecord user = data.getUser(login);
        if (user == null) {
            error("No existe el usuario " + login);
            return;
        }
        if (tenant != null && !tenantsOf(data, user).contains(tenant)) {
            error("El usuario " + login + " no tiene permisos en " + tenant);
            return;
        }
        Set<String> roleNames = new LinkedHashSet<>();
        for (Grant grant : user.getGrants()) {
            roleNames.add(grant.getRole());
        }
        BaseSession session = BaseSession.get();
        session.signIn(new User(login), new Roles(roleNames.toArray(new String[0])));
        session.setTenantId(tenant);
        session.bind();
        log.info("Signed in {} with roles {} and tenant {}", login, roleNames, tenant);
    }

    private static List<String> tenantsOf(CatalogueData data, UserRecord user) {
        Set<String> codes = new LinkedHashSet<>();
        for (Grant grant : user.getGrants()) {
            Institution institution = data.getInstitution(grant.getInstitutionId());
            if (institution != null) {
                codes.add(institution.getCode());
            }
        }
        return new ArrayList<>(codes);
    }

    private static BookmarkablePageLink<Void> signInLink(String id, String login, String tenant) {
        PageParameters parameters = new PageParameters();
        parameters.put("login", login);
        if (tenant != null) {
            parameters.put("tenant", tenant);
        }
        return new BookmarkablePageLink<Void>(id, SignInPage.class, parameters);
    }

    /** A user of the data file and the institution codes of its grants. */
    private static final class UserRow implements Serializable {
        private static final long serialVersionUID = 1L;
        private final String login;
        private final List<String> tenants;

        UserRow(String login, List<String> tenants) {
            this.login = login;
            this.tenants = tenants;
        }
    }
}
