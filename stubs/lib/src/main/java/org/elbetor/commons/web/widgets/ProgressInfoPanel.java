// Stand-in: replaces the work progress panel of the host application's web libraries.
package org.elbetor.commons.web.widgets;

import es.aragon.utils.Exceptions;

import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.AjaxSelfUpdatingTimerBehavior;
import org.apache.wicket.markup.html.basic.EnumLabel;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.AbstractReadOnlyModel;
import org.apache.wicket.model.PropertyModel;
import org.apache.wicket.util.time.Duration;
import org.elbetor.commons.workstatus.service.dto.WorkStatusDTO;
import org.elbetor.commons.workstatus.service.dto.WorkStatusDTO.Status;

/** The latest status of a work type, repainted by Ajax (calling updateFeedbackPanel) while the work is queued or running. */
public class ProgressInfoPanel extends Panel {

    private final WorkStatusModel workStatusModel;

    public ProgressInfoPanel(String id, WorkStatusModel workStatusModel) {
        super(id, workStatusModel);
        this.workStatusModel = workStatusModel;
        setOutputMarkupId(true);
        add(new EnumLabel<Status>("status", new PropertyModel<Status>(workStatusModel, "status")));
        add(new Label("info", new PropertyModel<String>(workStatusModel, "info")));
        add(new Label("tenant", new PropertyModel<String>(workStatusModel, "tenant")));
        add(new Label("exception", new AbstractReadOnlyModel<String>() {
            @Override
            public String getObject() {
                WorkStatusDTO status = workStatusModel.getObject();
                return status == null || status.getException() == null ? null : Exceptions.getRootCause(status.getException()).toString();
            }
        }));
        if (isActive()) {
            add(new AjaxSelfUpdatingTimerBehavior(Duration.seconds(2)) {
                @Override
                protected void onPostProcessTarget(AjaxRequestTarget target) {
                    updateFeedbackPanel(target);
                    if (!isActive()) {
                        stop();
                    }
                }
            });
        }
    }

    /** Called on each Ajax repaint, for subclasses to repaint other components. */
    protected void updateFeedbackPanel(AjaxRequestTarget target) {
    }

    private boolean isActive() {
        WorkStatusDTO status = workStatusModel.getObject();
        return status != null && (status.getStatus() == Status.QUEUED || status.getStatus() == Status.RUNNING);
    }
}
