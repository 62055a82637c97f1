// Stand-in for the host application: its sign-in page (a user of the data file by login alone, with a current tenant or none).
package stubs.host;

import es.aragon.auth.User;
import es.aragon.dgpc.opac.web.action.OPACAction;
import es.aragon.dgpc.opac.web.action.request.QueryDef;
import es.aragon.dgpc.opac.web.action.request.ResultsActionRequest;
import es.aragon.web.wicket.BaseSession;

import java.util.ArrayList;
import java.util.List;

import org.apache.wicket.PageParameters;
import org.apache.wicket.authorization.strategies.role.Roles;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.WebPage;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.link.BookmarkablePageLink;
import org.apache.wicket.markup.html.list.ListItem;
import org.apache.wicket.markup.html.list.ListView;
import org.elbetor.admin.web.action.AdminAction;
import org.elbetor.commons.web.wicket.director.impl.Director;
import org.elbetor.commons.web.wicket.director.impl.EmptyActionRequest;

import stubs.data.CatalogueData;
import stubs.data.Grant;
import stubs.data.UserRecord;

/** Signs in a user of the data file with ?login=..&tenant=..; its roles are the user's grants. */
public class SignInPage extends WebPage {

    public SignInPage(PageParameters parameters) {
        super(parameters);
        CatalogueData data = HostApplication.get().getContext().getBean(CatalogueData.class);
        BaseSession session = BaseSession.get();
        String login = parameters.getString("login");
        UserRecord user = login == null ? null : data.getUser(login);
        if (user != null) {
            session.signIn(new User(login), new Roles(user.getGrants().stream().map(Grant::getRole).distinct().toArray(String[]::new)));
            session.setTenantId(parameters.getString("tenant"));
            session.bind();
        }
        WebMarkupContainer signedIn = new WebMarkupContainer("signedIn");
        add(signedIn.setVisible(session.isSignedIn()));
        signedIn.add(new Label("user", session.isSignedIn()
                ? session.getUser().getLogin() + ", entidad: " + session.getTenantId() + ", roles: " + session.getRoles() : ""));
        signedIn.add(Director.get().buildLink(AdminAction.SHOW_ADMIN, EmptyActionRequest.getInstance(), "adminLink"));
        signedIn.add(Director.get().buildLink(OPACAction.SHOW_RESULTS, new ResultsActionRequest(QueryDef.EMPTY), "resultsLink"));

        List<String> choices = new ArrayList<>(); // "login" or "login tenant"
        for (UserRecord record : data.getUsers()) {
            choices.add(record.getLogin());
            record.getGrants().stream().map(g -> data.getInstitution(g.getInstitutionId()).getCode()).distinct()
                    .forEach(code -> choices.add(record.getLogin() + " " + code));
        }
        add(new ListView<String>("users", choices) {
            @Override
            protected void populateItem(ListItem<String> item) {
                String[] choice = item.getModelObject().split(" ");
                PageParameters signIn = new PageParameters("login=" + choice[0] + (choice.length > 1 ? ",tenant=" + choice[1] : ""));
                item.add(new BookmarkablePageLink<Void>("signIn", SignInPage.class, signIn).add(new Label("text", item.getModelObject())));
            }
        });
    }
}
