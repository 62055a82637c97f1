// Stand-in: replaces the per-level feedback panels of the host application's web framework.
package es.aragon.web.wicket.components.panel;

import org.apache.wicket.feedback.FeedbackMessage;
import org.apache.wicket.markup.html.panel.Panel;

/** Pending messages by level (errors, warnings, information), each level in its own list, hidden when empty. */
public class MessageLevelFeedbackPanels extends Panel {

    public MessageLevelFeedbackPanels(String id) {
        super(id);
        add(level("errors", FeedbackMessage.ERROR, Integer.MAX_VALUE), level("warnings", FeedbackMessage.WARNING, FeedbackMessage.ERROR - 1),
                level("infos", 0, FeedbackMessage.WARNING - 1));
    }

    private static FeedbackPanel level(String id, int min, int max) {
        FeedbackPanel panel = new FeedbackPanel(id) {
            @Override
            public boolean isVisible() {
                return anyMessage();
            }
        };
        panel.setFilter(message -> message.getLevel() >= min && message.getLevel() <= max);
        return panel;
    }
}
