/*
 * Stand-in: replaces the institution impersonation helper of the host application's libraries.
 */
package org.elbetor.userdir.service;

import es.aragon.auth.AuthService;
import es.aragon.auth.User;

import java.util.Objects;

import org.elbetor.userdir.service.impl.service.dto.InstitutionDTO;
import org.nubarachiva.core.context.ContextImpersonationRunner;

/**
 * Runs {@link #impersonate()} as a user on an institution: subclasses put the work in
 * {@code impersonate()} and call {@link #runAs(User, InstitutionDTO)}.
 *
 * @param <T> the result type of the work
 */
public abstract class ContextInstitutionImpersonation<T> {

    private final ContextImpersonationRunner runner;
    private final AuthService authService;

    public ContextInstitutionImpersonation(ContextImpersonationRunner runner, AuthService authService) {
        this.runner = Objects.requireNonNull(runner, "runner");
        this.authService = Objects.requireNonNull(authService, "authService");
    }

    /**
     * The work to run while impersonating.
     *
     * @return its result
     */
    public abstract T impersonate();

    /**
     * Runs {@link #impersonate()} with the user's login and the institution's code as the
     * thread's context.
     *
     * @param user        the user to act as; must be a known user
     * @param institution the institution to act on
     * @return what {@code impersonate()} returns
     * @throws IllegalArgumentException when the user is not known to the authentication service
     */
    public T runAs(User user, InstitutionDTO institution) {
        Objects.requireNonNull(user, "user");
        Objects.requireNonNull(institution, "institution");
        if (authService.getUser(user.getLogin()) == null) {
            throw new IllegalArgumentException("Cannot impersonate unknown user '" + user.getLogin() + "'");
        }
        return runner.runAs(user.getLogin(), institution.getCode(), this::impersonate);
    }
}
