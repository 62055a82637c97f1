// Stand-in: replaces the feedback panel of the host application's web framework.
package es.aragon.web.wicket.components.panel;

/**
 * Feedback panel listing the pending messages; it uses Wicket's own feedback markup.
 */
public class FeedbackPanel extends org.apache.wicket.markup.html.panel.FeedbackPanel {

    private static final long serialVersionUID = 1L;

    public FeedbackPanel(String id) {
        super(id);
    }
}
