/*
 * Runs a task once per institution (tenant), each time inside an impersonated context for the
 * given user and that institution. The role-based entry point first works out which institutions
 * qualify: it reads the user's authorities and keeps those whose name is one of the allowed roles.
 * For each such authority it loads the institution whose id is the authority's organization, and
 * keeps it if its code was requested or the request is the single wildcard "*". The resulting list
 * is then processed in order by the per-institution loop.
 */
package org.elbetor.admin.web.actions;

import es.aragon.auth.AuthService;
import es.aragon.auth.User;
import es.aragon.auth.impl.spring.AuthorityDTO;
import es.aragon.auth.impl.spring.AuthorityService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.wicket.authorization.strategies.role.Roles;
import org.nubarachiva.core.context.ContextImpersonationRunner;
import org.elbetor.userdir.service.ContextInstitutionImpersonation;
import org.elbetor.userdir.service.InstitutionService;
import org.elbetor.userdir.service.impl.service.dto.InstitutionDTO;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class BatchTenantExecution {
    private static final Logger log = LoggerFactory.getLogger(BatchTenantExecution.class);

    @Autowired
    private ContextImpersonationRunner impersonationRunner;

    @Autowired
    private InstitutionService institutionService;

    @Autowired
    private AuthorityService authorityService;

    @Autowired
    private AuthService authService;

    /**
     * An empty result from the permission filter means the task is never run and nothing is logged
     * at info level.
     */
    public void runBatchProcessOnTenants(User loggedUser, Roles allowedRolesForExecution, List<String> executionRequestedOnTenantIds,
                                         Runnable task) {
        List<InstitutionDTO> institutionDTOS = getInstitutionsWithExecutionAllowed(loggedUser, allowedRolesForExecution, executionRequestedOnTenantIds);
        runBatchProcessOnTenants(loggedUser, institutionDTOS, task);
    }

    /**
     * Runs the task sequentially on the calling thread, in list order; entries are not
     * deduplicated here, so a repeated institution runs the task again.
     */
    public void runBatchProcessOnTenants(User loggedUser, List<? extends InstitutionDTO> institutionDTOS, Runnable task) {
        for (InstitutionDTO institution : institutionDTOS) {
            runBatchOnTenant(loggedUser, institution, task);
        }
    }

    /**
     * The first log placeholder receives getClass(), so the log names this class rather than the
     * task being run.
     */
    private void runBatchOnTenant(User user, InstitutionDTO institutionDTO, Runnable task) {
        log.info("Launching batch process '{}' on '{} {}', user '{}'",
                getClass(), institutionDTO.getCode(), institutionDTO.getName(),
                user.getLogin());

        // The anonymous subclass returns null because its type parameter is Void; runAs supplies
        // the user and institution that the impersonated context is built from.
        new ContextInstitutionImpersonation<Void>(impersonationRunner, authService) {
            @Override
            public Void impersonate() {
                task.run();
                return null;
            }
        }.runAs(user, institutionDTO);
    }

    public List<InstitutionDTO> getInstitutionsWithExecutionAllowed(User loggedUser, Roles allowedRolesForExecution,
                                                                       List<String> executionRequestedOnTenantIds) {
        // A set is used so that an institution reached through several qualifying authorities is
        // kept once, as far as InstitutionDTO equality identifies it. The returned list therefore
        // follows the set's iteration order, not the authority order.
        Set<InstitutionDTO> institutionDTOS = new HashSet<>();
        List<AuthorityDTO> authorityDTOList = authorityService.getEntitiesByUsername(loggedUser.getLogin());
        for (AuthorityDTO authorityDTO : authorityDTOList) {
            if(allowedRolesForExecution.hasRole(authorityDTO.getName())){
                // The authority's organization text must be a numeric institution id;
                // Integer.parseInt throws NumberFormatException otherwise.
                InstitutionDTO institutionDTO = institutionService.getEntity(Integer.parseInt(authorityDTO.getOrganization()));
                String tenantId = institutionDTO.getCode();

                if (isRequestedExecutionOnTenant(tenantId, executionRequestedOnTenantIds)) {
                    institutionDTOS.add(institutionDTO);
                }
            }
        }

        log.debug("Requested execution {} is allowed on tenants {}",
                executionRequestedOnTenantIds, institutionDTOS);
        return new ArrayList<>(institutionDTOS);
    }

    private boolean isRequestedExecutionOnTenant(String tenantId, List<String> requestedTenantIds) {
        // Example: ["*"] accepts every institution the roles allow, while ["*", "A"] is not the
        // wildcard and accepts only code "A" or a literal "*" code. An empty list accepts nothing.
        return executeBatchOnAllTenants(requestedTenantIds) || requestedTenantIds.contains(tenantId);
    }

    private boolean executeBatchOnAllTenants(List<String> requestedTenantIds) {
        return requestedTenantIds.size() == 1 && "*".equals(requestedTenantIds.get(0));
    }
}
