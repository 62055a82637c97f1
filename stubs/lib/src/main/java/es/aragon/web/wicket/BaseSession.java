// Stand-in: replaces the web session of the host application's web framework.
package es.aragon.web.wicket;

import es.aragon.auth.User;

import org.apache.wicket.Request;
import org.apache.wicket.Session;
import org.apache.wicket.authorization.strategies.role.Roles;
import org.apache.wicket.protocol.http.WebSession;

/**
 * Session of the application: the signed-in user, the roles the user holds and the tenant
 * (institution code) the user works on, if any.
 */
public class BaseSession extends WebSession {

    private static final long serialVersionUID = 1L;

    private User user;

    private Roles roles;

    private String tenantId;

    public BaseSession(Request request) {
        super(request);
    }

    /**
     * @return the session of the current request
     */
    public static BaseSession get() {
        return (BaseSession) Session.get();
    }

    /**
     * @return the signed-in user, or null when nobody is signed in
     */
    public User getUser() {
        return user;
    }

    /**
     * @return code of the institution the user works on, or null when none is chosen
     */
    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
        dirty();
    }

    /**
     * Signs the user in with the roles given.
     */
    public void signIn(User user, Roles roles) {
        this.user = user;
        this.roles = roles;
        dirty();
    }

    /**
     * Forgets the user, the roles and the tenant.
     */
    public void signOut() {
        user = null;
        roles = null;
        tenantId = null;
        dirty();
    }

    public boolean isSignedIn() {
        return user != null;
    }

    /**
     * @return the roles of the signed-in user; empty when nobody is signed in
     */
    public Roles getRoles() {
        return roles != null ? roles : new Roles();
    }
}
