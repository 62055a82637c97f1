/*
 * Builds a Wicket panel that starts a background batch work after an Ajax confirmation and shows
 * its progress, with subclasses supplying the work and the redirect page. Its components show or
 * hide depending on whether the work type is already running or queued in WorkStatusService. Once
 * attached, onInitialize may ask BatchTenantExecution for the institutions the logged user may run
 * on and stores them in a shared model. On confirmation, runBatchProcess either calls
 * executeBatchProcess directly or hands it to BatchTenantExecution with that stored list.
 */
package org.elbetor.admin.web.actions;

import es.aragon.auth.User;
import es.aragon.utils.Strings;
import es.aragon.web.wicket.BaseSession;
import es.aragon.web.wicket.components.modal.ConfirmationDialogPanel;
import es.aragon.web.wicket.components.panel.MessageLevelFeedbackPanels;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.wicket.Application;
import org.apache.wicket.Component;
import org.apache.wicket.Page;
import org.apache.wicket.PageParameters;
import org.apache.wicket.Session;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.markup.html.form.AjaxFallbackButton;
import org.apache.wicket.authorization.strategies.role.Roles;
import org.apache.wicket.authorization.strategies.role.metadata.InstantiationPermissions;
import org.apache.wicket.authorization.strategies.role.metadata.MetaDataRoleAuthorizationStrategy;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.list.ListItem;
import org.apache.wicket.markup.html.list.PropertyListView;
import org.apache.wicket.markup.html.panel.EmptyPanel;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.model.StringResourceModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.elbetor.commons.web.wicket.director.ResponsePageRef;
import org.elbetor.commons.web.widgets.ProgressInfoPanel;
import org.elbetor.commons.web.widgets.WorkStatusModel;
import org.elbetor.commons.workstatus.service.WorkStatusService;
import org.elbetor.commons.workstatus.service.dto.WorkStatusDTO;
import org.elbetor.commons.workstatus.service.work.WorkType;
import org.elbetor.userdir.service.impl.service.dto.InstitutionDTO;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Panel for launching and tracking a background batch work
 */
public abstract class AdminBatchWorkPanel extends Panel {

    private static final Logger log = LoggerFactory.getLogger(AdminBatchWorkPanel.class);

    private static final long serialVersionUID = 1L;

    @SpringBean
    protected WorkStatusService workStatusService;

    @SpringBean
    private BatchTenantExecution tenantExecution;

    /**
     * Shared between the tenant list view and runBatchProcessOnTenants, so the institutions shown
     * are the ones the work is run on; it stays empty unless onInitialize resolves tenants.
     */
    private final IModel<List<? extends InstitutionDTO>> tenantsExecutionModel =
            Model.ofList(Collections.emptyList());

    protected Form<Void> form;


    private final WorkStatusModel workStatusModel;
    private final PropertyListView<InstitutionDTO> tenantsExecution;

    /**
     * Constructor
     *
     * @param id       Panel ID
     * @param workType Enum with specific type of work
     */
    public AdminBatchWorkPanel(String id, Enum<? extends WorkType> workType) {
        super(id);
        workStatusModel = new WorkStatusModel(workType, workStatusService);

        form = new Form<>("batchWorkForm");

        final MessageLevelFeedbackPanels feedback = new MessageLevelFeedbackPanels("feedback");
        // The default batch explanation is added only when the session holds no pending feedback
        // messages, so earlier messages are not joined by it.
        if (Session.get().getFeedbackMessages().isEmpty()) {
            info(new StringResourceModel("batchProcessMsg", this, null).getObject());
        }
        // An output markup id plus a placeholder tag let Ajax requests re-render this panel
        // through target.addComponent even when it is hidden.
        feedback.setOutputMarkupId(true);
        feedback.setOutputMarkupPlaceholderTag(true);
        add(feedback);

        ProgressInfoPanel progressInfoPanel = new ProgressInfoPanel("batchWorkInfo", workStatusModel) {
            protected void updateFeedbackPanel(AjaxRequestTarget target) {
                target.addComponent(feedback);
            }
        };
        progressInfoPanel.setVisible(existWorkInformation());
        add(progressInfoPanel);

        Label batchDescription = new Label("batchDescription", new ResourceModel("batchDescription"));
        add(batchDescription);
        batchDescription.setVisible(workIsNotRunning());

        AjaxFallbackButton startBatchWorkButton = new AjaxFallbackButton("submitButton", form) {

            protected void onSubmit(AjaxRequestTarget target, Form<?> form) {
                // Only Ajax submits open the confirmation dialog; a non-Ajax fallback submit,
                // where target is null, does nothing here.
                if (null != target) {
                    ConfirmationDialogPanel confirmationDialogPanel = new ConfirmationDialogPanel() {

                        public void onConfirm(AjaxRequestTarget target) {
                            // Checked again at confirmation because the work may have started or
                            // been queued after the button was rendered; the redirect happens
                            // either way.
                            if (workIsNotRunning()) {
                                runBatchProcess();
                            }
                            ResponsePageRef pageRedirect = getResponsePageAfterSubmit();
                            setResponsePage(pageRedirect.getResponsePageClass(), pageRedirect.getResponseParameters());
                        }
                    };

                    StringResourceModel confirmationTitle = new StringResourceModel("confirmationTitle", this, null);
                    StringResourceModel batchContinueProcessMsg = new StringResourceModel("batchContinueProcessMsg", this, null);
                    confirmationDialogPanel.show(target, confirmationTitle, batchContinueProcessMsg, this, ConfirmationDialogPanel.Action.OK_CANCEL);
                }
            }

            @Override
            protected void onError(AjaxRequestTarget target, Form<?> form) {
                if (null != target) {
                    // Adds the feedback panel to the Ajax response so validation errors become
                    // visible without a full page reload.
                    target.addComponent(feedback);
                }
                super.onError(target, form);
            }
        };
        // Hidden while the work is running or queued, so no new run can be started from this page
        // until the current one ends.
        startBatchWorkButton.setVisible(workIsNotRunning());
        applyExecutionPermission(startBatchWorkButton);

        form.add(startBatchWorkButton);

        tenantsExecution = new PropertyListView<InstitutionDTO>("tenants", tenantsExecutionModel) {

            @Override
            protected void populateItem(final ListItem<InstitutionDTO> item) {
                item.add(new Label("code"));
                item.add(new Label("name"));
            }
        };

        add(tenantsExecution);

        add(form);
    }

    /**
     * Method to get responsepage after submit batch process
     * @return redirect page to show
     */
    protected abstract ResponsePageRef getResponsePageAfterSubmit();

    /**
     * Execute batch work
     */
    protected abstract void executeBatchProcess();

    /**
     * Build footer panel
     *
     * {@code add(buildFooterPanel("batchWorkFooter"));}
     *
     * @param componentId id of the panel
     * @return panel add to the footer component
     */
    protected Component buildFooterPanel(String componentId) {
        return new EmptyPanel(componentId);
    }

    /**
     * {@inheritDoc}
     *
     * Adds the footer panel and resolves the tenants the work is executed on
     */
    @Override
    protected void onInitialize() {
        super.onInitialize();

        // Built here rather than in the constructor so subclass overrides of buildFooterPanel run
        // after the subclass constructor has set its fields.
        add(buildFooterPanel("batchWorkFooter"));

        // Tenant resolution needs getPage(), which only works once the panel is attached, hence
        // onInitialize instead of the constructor.
        if (tenantExecution()){
            User loggedUser = BaseSession.get().getUser();
            Roles allowedRolesForExecution = getAllowedRolesForExecution();
            List<String> executionRequestedOnTenantIds = requestedTenantIds();

            // The URL tenant ids are filtered by the logged user and the page's allowed roles; the
            // result is both shown and executed on.
            List<InstitutionDTO> institutions = tenantExecution.getInstitutionsWithExecutionAllowed(loggedUser, allowedRolesForExecution, executionRequestedOnTenantIds);

            tenantsExecutionModel.setObject(institutions);
        } else {
            tenantsExecution.setVisible(false);
        }
    }

    /**
     * Final, so subclasses cannot change this dispatch; tenantExecution is evaluated again at call
     * time from the current page parameters.
     */
    final void runBatchProcess() {
        if (tenantExecution()) {
            runBatchProcessOnTenants();
        } else {
            executeBatchProcess();
        }
    }

    private boolean tenantExecution() {
        // All three must hold: the session has a tenant id, a subclass returns true from
        // allowedMultipleTenantExecution, and the URL carries a tenant value; otherwise
        // executeBatchProcess runs directly.
        return isTenantEnvironment() &&
                allowedMultipleTenantExecution() &&
                requestedMultipleTenantExecution();
    }

    private void runBatchProcessOnTenants() {
        List<? extends InstitutionDTO> institutionDTOS = tenantsExecutionModel.getObject();

        // executeBatchProcess is passed as a callback; how often and in which tenant context it
        // runs is left to BatchTenantExecution.
        tenantExecution.runBatchProcessOnTenants(BaseSession.get().getUser(),
                institutionDTOS,
                this::executeBatchProcess);
    }

    private boolean isTenantEnvironment() {
        return BaseSession.get().getTenantId() != null;
    }

    protected boolean allowedMultipleTenantExecution() {
        // Off by default, so tenant parameters in the URL are ignored unless a subclass opts in.
        return false;
    }

    private boolean requestedMultipleTenantExecution() {
        return requestedTenantIds().size() > 0;
    }

    private List<String> requestedTenantIds() {
        PageParameters pageParameters = getPage().getPageParameters();
        // Reads every value of the repeated tenant page parameter; a null result is treated below
        // as no requested tenants.
        String[] tenants = pageParameters.getStringArray("tenant");

        if (null == tenants) {
            return Collections.emptyList();
        }

        List<String> requestedTenantsIds = new ArrayList<>();

        // Each value goes through Strings.parseListOfValues with a comma separator and all
        // resulting ids are appended in parameter order.
        for (String tenant : tenants) {
            requestedTenantsIds.addAll(Strings.parseListOfValues(tenant, ","));
        }

        return requestedTenantsIds;
    }

    private Roles getAllowedRolesForExecution() {
        // Uses the roles the role strategy allows to instantiate the current page class, so tenant
        // filtering follows the same roles that guard the page.
        InstantiationPermissions permissions = Application.get().getMetaData(MetaDataRoleAuthorizationStrategy.INSTANTIATION_PERMISSIONS);

        Class<? extends Page> pageClass = getPage().getPageClass();

        Roles allowedRoles = permissions.authorizedRoles(pageClass);

        log.debug("Roles authorized for {} are {}", pageClass, allowedRoles);
        return allowedRoles;
    }

    protected void applyExecutionPermission(Component component) {
        // RENDER is the Component action constant; authorizeAll lets every role render the
        // component unless a subclass overrides this method.
        MetaDataRoleAuthorizationStrategy.authorizeAll(component, RENDER);
    }

    /**
     * Determine if the work is not running or queued
     * @return true if the work is not running
     */
    protected boolean workIsNotRunning() {
        return !workStatusService.isRunningOrQueuedWork(workStatusModel.getWorkType());
    }

    /**
     * Determine if exist information about background work
     *
     * @return true if exist information about the background worker
     */
    private boolean existWorkInformation(){
        WorkStatusDTO workStatus = workStatusModel.getWorkStatus(workStatusModel.getWorkType());
        return workStatus != null && workStatus.existWork();
    }
}
