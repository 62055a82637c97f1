/*
 * Stand-in: replaces the context impersonation runner of the host application's libraries.
 */
package org.nubarachiva.core.context;

import java.util.Objects;
import java.util.function.Supplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import stubs.data.CurrentContext;

/**
 * Runs code as a given user on a given institution: for the duration of the call the thread's
 * context ({@link CurrentContext}) holds that login and institution code; the context the thread
 * had before is restored afterwards, also when the code fails.
 */
public class ContextImpersonationRunner {

    private static final Logger log = LoggerFactory.getLogger(ContextImpersonationRunner.class);

    /**
     * @param login           the user to act as; not null
     * @param institutionCode the institution (tenant) code to act on
     * @param action          the code to run
     * @param <T>             the result type
     * @return what the action returns
     */
    public <T> T runAs(String login, String institutionCode, Supplier<T> action) {
        Objects.requireNonNull(login, "login");
        Objects.requireNonNull(action, "action");
        String previousLogin = CurrentContext.login();
        String previousInstitution = CurrentContext.institutionCode();
        log.debug("Impersonating '{}' on '{}' (previous context: '{}' on '{}')", login, institutionCode,
                previousLogin, previousInstitution);
        CurrentContext.set(login, institutionCode);
        try {
            return action.get();
        } finally {
            if (previousLogin == null && previousInstitution == null) {
                CurrentContext.clear();
            } else {
                CurrentContext.set(previousLogin, previousInstitution);
            }
            log.debug("Impersonation of '{}' on '{}' ended", login, institutionCode);
        }
    }
}
