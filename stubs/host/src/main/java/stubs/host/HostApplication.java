/*
 * Stand-in for the host application: its Wicket application, holding only what the host does
 * for the admin module (Spring injection, session, role authorization, Director registrations).
 */
package stubs.host;

import es.aragon.auth.Role;
import es.aragon.dgpc.opac.web.action.OPACAction;
import es.aragon.web.wicket.BaseSession;

import java.util.StringJoiner;

import org.apache.wicket.Application;
import org.apache.wicket.Page;
import org.apache.wicket.Request;
import org.apache.wicket.Response;
import org.apache.wicket.RestartResponseAtInterceptPageException;
import org.apache.wicket.Session;
import org.apache.wicket.authorization.strategies.role.Roles;
import org.apache.wicket.authorization.strategies.role.metadata.MetaDataRoleAuthorizationStrategy;
import org.apache.wicket.protocol.http.WebApplication;
import org.apache.wicket.request.target.coding.QueryStringUrlCodingStrategy;
import org.apache.wicket.spring.injection.annot.SpringComponentInjector;
import org.elbetor.admin.web.AdminAuthorizations;
import org.elbetor.admin.web.AdminPage;
import org.elbetor.admin.web.action.AdminAction;
import org.elbetor.commons.web.wicket.director.impl.Director;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContext;

/**
 * The host's Wicket application: injects Spring beans into components, uses {@link BaseSession},
 * authorizes the admin page for AdminAuthorizations' allAllowedUsers (others go to the sign-in
 * page) and tells the Director which page serves each action.
 */
public class HostApplication extends WebApplication {

    private static final Logger log = LoggerFactory.getLogger(HostApplication.class);

    private final ApplicationContext context;

    /**
     * @param context the host's Spring application context
     */
    public HostApplication(ApplicationContext context) {
        this.context = context;
    }

    /**
     * @return the application of the current request
     */
    public static HostApplication get() {
        return (HostApplication) Application.get();
    }

    /**
     * @return the host's Spring application context
     */
    public ApplicationContext getContext() {
        return context;
    }

    @Override
    public Class<? extends Page> getHomePage() {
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

        getSecuritySettings().setAuthorizationStrategy(new MetaDataRoleAuthorizationStrategy(roles -> {
            Roles sessionRoles = BaseSession.get().getRoles();
            return sessionRoles != null && sessionRoles.hasAnyRole(roles);
        }));
        getSecuritySettings().setUnauthorizedComponentInstantiationListener(component -> {
            throw new RestartResponseAtInterceptPageException(SignInPage.class);
        });
        String adminRoles = join(context.getBean(AdminAuthorizations.class).getAllAllowedUsers());
        MetaDataRoleAuthorizationStrategy.authorize(AdminPage.class, adminRoles);
        log.info("Admin page authorized for roles {}", adminRoles);

        Director director = Director.get();
        for (AdminAction action : AdminAction.values()) {
            director.register(action, AdminPage.class);
        }
        director.register(OPACAction.SHOW_RESULTS, ResultsPage.class);

        mount(new QueryStringUrlCodingStrategy("admin", AdminPage.class));
        mount(new QueryStringUrlCodingStrategy("results", ResultsPage.class));
    }

    private static String join(Role[] roles) {
        StringJoiner joiner = new StringJoiner(",");
        if (roles != null) {
            for (Role role : roles) {
                joiner.add(role.getName());
            }
        }
        return joiner.toString();
    }
}
