// Stand-in: replaces the modal dialog of the host application's web framework.
package es.aragon.web.wicket.components.modal;

import java.io.IOException;

import org.apache.wicket.Component;
import org.apache.wicket.WicketRuntimeException;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.markup.html.AjaxLink;
import org.apache.wicket.extensions.ajax.markup.html.modal.ModalWindow;
import org.apache.wicket.markup.MarkupParser;
import org.apache.wicket.markup.MarkupStream;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.panel.Fragment;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.util.resource.ResourceStreamNotFoundException;

/** Modal dialog that puts itself on the caller's page: a message with OK/Cancel (OK calls onConfirm) or a panel with Close. */
public class ConfirmationDialogPanel extends ModalWindow {

    private static final String DIALOG_ID = "confirmationDialog";

    public enum Action { OK_CANCEL, CLOSE }

    public ConfirmationDialogPanel() {
        super(DIALOG_ID);
    }

    public void show(AjaxRequestTarget target, IModel<String> title, IModel<String> message, Component caller, Action action) {
        setInitialWidth(450);
        setUseInitialHeight(false);
        open(target, title, new Label(getContentId(), message), caller, action);
    }

    /** Shows a panel whose id is {@link #getContentId()}. */
    public void show(AjaxRequestTarget target, IModel<String> title, Panel content, Component caller, Action action) {
        setInitialWidth(800);
        setInitialHeight(500);
        setUseInitialHeight(true);
        open(target, title, content, caller, action);
    }

    public void onConfirm(AjaxRequestTarget target) {
    }

    private void open(AjaxRequestTarget target, IModel<String> title, Component body, Component caller, Action action) {
        if (getParent() != caller.getPage()) {
            caller.getPage().addOrReplace(this);
        }
        // The page's markup has no tag for the dialog: give the browser one the Ajax response can replace.
        target.prependJavascript("if (!document.getElementById('" + getMarkupId() + "')) { var e = document.createElement('div'); e.id = '"
                + getMarkupId() + "'; document.body.appendChild(e); }");
        setVisibilityAllowed(true);
        setTitle(title);
        Fragment dialog = new Fragment(getContentId(), "dialog", this);
        dialog.add(body, new AjaxLink<Void>("ok") {
            @Override
            public void onClick(AjaxRequestTarget target) {
                close(target);
                onConfirm(target);
            }
        }.setVisible(action == Action.OK_CANCEL), closeLink("cancel").setVisible(action == Action.OK_CANCEL),
                closeLink("close").setVisible(action == Action.CLOSE));
        setContent(dialog);
        show(target);
    }

    private Component closeLink(String id) {
        return new AjaxLink<Void>(id) {
            @Override
            public void onClick(AjaxRequestTarget target) {
                close(target);
            }
        };
    }

    /** Rendered only in Ajax responses, since the page's markup has no tag for it. */
    @Override
    protected void onBeforeRender() {
        setVisibilityAllowed(AjaxRequestTarget.get() != null);
        super.onBeforeRender();
    }

    /** The dialog's own tag. */
    @Override
    protected MarkupStream locateMarkupStream() {
        try {
            MarkupStream stream = new MarkupStream(new MarkupParser("<div wicket:id=\"" + DIALOG_ID + "\"></div>").parse());
            while (!stream.atOpenTag(DIALOG_ID)) {
                stream.next();
            }
            return stream;
        } catch (IOException | ResourceStreamNotFoundException e) {
            throw new WicketRuntimeException(e);
        }
    }
}
