// Stand-in: replaces the feedback panel of the host application's web framework.
package es.aragon.web.wicket.components.panel;

/** Feedback panel listing the pending messages, with Wicket's own markup. */
public class FeedbackPanel extends org.apache.wicket.markup.html.panel.FeedbackPanel {

    public FeedbackPanel(String id) {
        super(id);
    }
}
