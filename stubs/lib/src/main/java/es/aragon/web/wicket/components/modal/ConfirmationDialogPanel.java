// Stand-in: replaces the modal dialog of the host application's web framework.
package es.aragon.web.wicket.components.modal;

import java.io.IOException;

import org.apache.wicket.Component;
import org.apache.wicket.Page;
import org.apache.wicket.Request;
import org.apache.wicket.RequestCycle;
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
import org.apache.wicket.protocol.http.WebRequest;
import org.apache.wicket.util.resource.ResourceStreamNotFoundException;

/**
 * Modal dialog showing either a message with OK and Cancel, or a panel with Close.
 * <p>
 * The caller does not add it anywhere: {@code show} puts it on the page of the component that
 * calls it, under a fixed id, and opens it through the Ajax request. Because the page's markup
 * knows nothing about it, the dialog brings its own tag and is rendered only in Ajax responses.
 * OK calls {@link #onConfirm(AjaxRequestTarget)}.
 */
public class ConfirmationDialogPanel extends ModalWindow {

    private static final long serialVersionUID = 1L;

    /**
     * Id under which the dialog sits on the page.
     */
    public static final String DIALOG_ID = "confirmationDialog";

    /**
     * Buttons the dialog offers.
     */
    public enum Action {
        /** OK (confirms) and Cancel (closes). */
        OK_CANCEL,
        /** Close only. */
        CLOSE
    }

    public ConfirmationDialogPanel() {
        super(DIALOG_ID);
    }

    /**
     * Opens the dialog with a message.
     */
    public void show(AjaxRequestTarget target, IModel<String> title, IModel<String> message,
            Component caller, Action action) {
        setInitialWidth(450);
        setUseInitialHeight(false);
        open(target, title, new Label(getContentId(), message), caller, action);
    }

    /**
     * Opens the dialog with a panel, whose id must be {@link #getContentId()}.
     */
    public void show(AjaxRequestTarget target, IModel<String> title, Panel content,
            Component caller, Action action) {
        setInitialWidth(800);
        setInitialHeight(500);
        setUseInitialHeight(true);
        open(target, title, content, caller, action);
    }

    /**
     * Called when the user presses OK, after the dialog is closed. Does nothing by default.
     */
    public void onConfirm(AjaxRequestTarget target) {
    }

    private void open(AjaxRequestTarget target, IModel<String> title, Component body,
            Component caller, final Action action) {
        attachTo(caller.getPage(), target);
        setVisibilityAllowed(true);
        setTitle(title);

        Fragment dialog = new Fragment(getContentId(), "dialog", this);
        dialog.add(body);
        dialog.add(new AjaxLink<Void>("ok") {
            private static final long serialVersionUID = 1L;

            @Override
            public void onClick(AjaxRequestTarget target) {
                close(target);
                onConfirm(target);
            }
        }.setVisible(action == Action.OK_CANCEL));
        dialog.add(new AjaxLink<Void>("cancel") {
            private static final long serialVersionUID = 1L;

            @Override
            public void onClick(AjaxRequestTarget target) {
                close(target);
            }
        }.setVisible(action == Action.OK_CANCEL));
        dialog.add(new AjaxLink<Void>("close") {
            private static final long serialVersionUID = 1L;

            @Override
            public void onClick(AjaxRequestTarget target) {
                close(target);
            }
        }.setVisible(action == Action.CLOSE));
        setContent(dialog);
        show(target);
    }

    /**
     * Puts the dialog on the page under {@link #DIALOG_ID}, replacing another dialog there, and
     * makes sure the browser's page has an element the Ajax response can replace.
     */
    private void attachTo(Page page, AjaxRequestTarget target) {
        if (getParent() != page) {
            if (getParent() != null) {
                remove();
            }
            page.addOrReplace(this);
        }
        String id = getMarkupId();
        target.prependJavascript("if (!document.getElementById('" + id + "')) {"
                + " var e = document.createElement('div'); e.id = '" + id + "';"
                + " document.body.appendChild(e); }");
    }

    /**
     * The page's markup has no tag for the dialog, so a full render of the page leaves it out;
     * it is rendered only in Ajax responses, and shown again by the next {@code show}.
     */
    @Override
    protected void onBeforeRender() {
        Request request = RequestCycle.get().getRequest();
        if (!(request instanceof WebRequest) || !((WebRequest) request).isAjax()) {
            setVisibilityAllowed(false);
        }
        super.onBeforeRender();
    }

    /**
     * The dialog's own tag, since the page's markup has none.
     */
    @Override
    protected MarkupStream locateMarkupStream() {
        try {
            MarkupStream stream = new MarkupStream(
                    new MarkupParser("<div wicket:id=\"" + DIALOG_ID + "\"></div>").parse());
            while (stream.hasMore() && !stream.atOpenTag(DIALOG_ID)) {
                stream.next();
            }
            return stream;
        } catch (IOException | ResourceStreamNotFoundException e) {
            throw new WicketRuntimeException(e);
        }
    }
}
