// Stand-in: replaces the web session of the host application's web framework.
package es.aragon.web.wicket;

import es.aragon.auth.User;

import org.apache.wicket.Request;
import org.apache.wicket.Session;
import org.apache.wicket.authorization.strategies.role.Roles;
import org.apache.wicket.protocol.http.WebSession;

/** The session: the signed-in user (null when none), its roles and its current tenant (institution code, or null). */
public class BaseSession extends WebSession {

    private User user;
    private Roles roles = new Roles();
    private String tenantId;

    public BaseSession(Request request) {
        super(request);
    }

    public static BaseSession get() {
        return (BaseSession) Session.get();
    }

    public User getUser() {
        return user;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
        dirty();
    }

    public void signIn(User user, Roles roles) {
        this.user = user;
        this.roles = roles;
        dirty();
    }

    public boolean isSignedIn() {
        return user != null;
    }

    public Roles getRoles() {
        return roles;
    }
}
