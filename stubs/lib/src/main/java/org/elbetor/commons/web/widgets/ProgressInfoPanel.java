// Stand-in: replaces the work progress panel of the host application's web libraries.
package org.elbetor.commons.web.widgets;

import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.AjaxSelfUpdatingTimerBehavior;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.AbstractReadOnlyModel;
import org.apache.wicket.util.time.Duration;
import org.elbetor.commons.workstatus.service.dto.WorkStatusDTO;

/**
 * Shows the latest status of a work type: its state, progress text, tenant and error. While the
 * work is queued or running, the panel repaints itself through Ajax every two seconds and calls
 * {@link #updateFeedbackPanel(AjaxRequestTarget)} on each repaint; it stops once the work ends.
 */
public class ProgressInfoPanel extends Panel {

    private static final long serialVersionUID = 1L;

    private final WorkStatusModel workStatusModel;

    public ProgressInfoPanel(String id, WorkStatusModel workStatusModel) {
        super(id, workStatusModel);
        this.workStatusModel = workStatusModel;
        setOutputMarkupId(true);

        for (String field : new String[] { "status", "info", "tenant", "exception" }) {
            add(new Label(field, new StatusText(field)));
        }

        if (isQueuedOrRunning()) {
            add(new AjaxSelfUpdatingTimerBehavior(Duration.seconds(2)) {
                private static final long serialVersionUID = 1L;

                @Override
                protected void onPostProcessTarget(AjaxRequestTarget target) {
                    updateFeedbackPanel(target);
                    if (!isQueuedOrRunning()) {
                        stop();
                    }
                }
            });
        }
    }

    /**
     * Called on each Ajax repaint, so that subclasses can repaint other components with it.
     */
    protected void updateFeedbackPanel(AjaxRequestTarget target) {
    }

    private boolean isQueuedOrRunning() {
        WorkStatusDTO status = workStatusModel.getObject();
        return status != null && (status.getStatus() == WorkStatusDTO.Status.QUEUED
                || status.getStatus() == WorkStatusDTO.Status.RUNNING);
    }

    /**
     * One field of the current status as text, empty when there is no status.
     */
    private class StatusText extends AbstractReadOnlyModel<String> {

        private static final long serialVersionUID = 1L;

        private final String field;

        StatusText(String field) {
            this.field = field;
        }

        @Override
        public String getObject() {
            WorkStatusDTO status = workStatusModel.getObject();
            if (status == null) {
                return null;
            }
            switch (field) {
                case "status":
                    String name = status.getStatus() != null ? status.getStatus().name() : "";
                    return getLocalizer().getString(name, ProgressInfoPanel.this, name);
                case "info":
                    return status.getInfo();
                case "tenant":
                    return status.getTenant();
                default:
                    Throwable exception = status.getException();
                    while (exception != null && exception.getCause() != null && exception.getCause() != exception) {
                        exception = exception.getCause();
                    }
                    return exception == null ? null
                            : exception.getMessage() != null ? exception.getMessage() : exception.toString();
            }
        }
    }
}
