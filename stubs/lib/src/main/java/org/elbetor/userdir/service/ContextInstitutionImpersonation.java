// Stand-in: replaces the institution impersonation helper of the host application's libraries.
package org.elbetor.userdir.service;

import es.aragon.auth.AuthService;
import es.aragon.auth.User;

import org.elbetor.userdir.service.impl.service.dto.InstitutionDTO;
import org.nubarachiva.core.context.ContextImpersonationRunner;

/** Runs impersonate() with a user and an institution as the thread's context. */
public abstract class ContextInstitutionImpersonation<T> {

    private final ContextImpersonationRunner runner;

    public ContextInstitutionImpersonation(ContextImpersonationRunner runner, AuthService authService) {
        this.runner = runner;
    }

    public abstract T impersonate();

    public T runAs(User user, InstitutionDTO institution) {
        return runner.runAs(user.getLogin(), institution.getCode(), this::impersonate);
    }
}
