// Stand-in for the host application: its Wicket application.
package stubs.host;

import es.aragon.auth.Role;
import es.aragon.dgpc.opac.web.action.OPACAction;
import es.aragon.web.wicket.BaseSession;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.apache.wicket.Application;
import org.apache.wicket.Request;
import org.apache.wicket.Response;
import org.apache.wicket.RestartResponseAtInterceptPageException;
import org.apache.wicket.Session;
import org.apache.wicket.authorization.strategies.role.metadata.MetaDataRoleAuthorizationStrategy;
import org.apache.wicket.protocol.http.WebApplication;
import org.apache.wicket.request.target.coding.QueryStringUrlCodingStrategy;
import org.apache.wicket.spring.injection.annot.SpringComponentInjector;
import org.elbetor.admin.web.AdminAuthorizations;
import org.elbetor.admin.web.AdminPage;
import org.elbetor.admin.web.action.AdminAction;
import org.elbetor.commons.web.wicket.director.impl.Director;
import org.springframework.context.ApplicationContext;

/** Spring injection, BaseSession, each admin action's page authorized for its roles in AdminAuthorizations, Director registrations. */
public class HostApplication extends WebApplication {

    private final ApplicationContext context;

    public HostApplication(ApplicationContext context) {
        this.context = context;
    }

    public static HostApplication get() {
        return (HostApplication) Application.get();
    }

    public ApplicationContext getContext() {
        return context;
    }

    @Override
    public Class<SignInPage> getHomePage() {
        return SignInPage.class;
    }

    @Override
    public Session newSession(Request request, Response response) {
        return new BaseSession(request);
    }

    @Override
    protected void init() {
        super.init();
        addComponentInstantiationListener(new SpringComponentInjector(this, context, true));
        getMarkupSettings().setDefaultMarkupEncoding("UTF-8");
        getSecuritySettings().setAuthorizationStrategy(
                new MetaDataRoleAuthorizationStrategy(roles -> BaseSession.get().getRoles().hasAnyRole(roles)));
        getSecuritySettings().setUnauthorizedComponentInstantiationListener(component -> {
            throw new RestartResponseAtInterceptPageException(SignInPage.class);
        });
        AdminAuthorizations authorizations = context.getBean(AdminAuthorizations.class);
        for (AdminAction action : AdminAction.values()) {
            Class<? extends AdminPage> page = AdminPage.getPageClass(action);
            MetaDataRoleAuthorizationStrategy.authorize(page, Arrays.stream(AdminPage.getAllowedRoles(action, authorizations))
                    .map(Role::getName).collect(Collectors.joining(",")));
            Director.get().register(action, page);
            if (page != AdminPage.class) {
                mount(new QueryStringUrlCodingStrategy(action.name().toLowerCase(), page));
            }
        }
        Director.get().register(OPACAction.SHOW_RESULTS, ResultsPage.class);
        mount(new QueryStringUrlCodingStrategy("admin", AdminPage.class));
        mount(new QueryStringUrlCodingStrategy("results", ResultsPage.class));
    }
}
