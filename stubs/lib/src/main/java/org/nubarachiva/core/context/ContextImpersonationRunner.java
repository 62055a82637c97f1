// Stand-in: replaces the context impersonation runner of the host application's libraries.
package org.nubarachiva.core.context;

import java.util.function.Supplier;

import stubs.data.CurrentContext;

/** Runs code with a login and an institution code as the thread's context, restoring the previous one after. */
public class ContextImpersonationRunner {

    public <T> T runAs(String login, String institutionCode, Supplier<T> action) {
        String previousLogin = CurrentContext.login();
        String previousInstitution = CurrentContext.institutionCode();
        CurrentContext.set(login, institutionCode);
        try {
            return action.get();
        } finally {
            CurrentContext.set(previousLogin, previousInstitution);
        }
    }
}
