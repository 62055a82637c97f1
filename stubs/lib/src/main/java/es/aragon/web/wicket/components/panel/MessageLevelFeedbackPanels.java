// Stand-in: replaces the per-level feedback panels of the host application's web framework.
package es.aragon.web.wicket.components.panel;

import org.apache.wicket.feedback.FeedbackMessage;
import org.apache.wicket.feedback.IFeedbackMessageFilter;
import org.apache.wicket.markup.html.panel.Panel;

/**
 * Pending messages grouped by level: errors, then warnings, then information, each group in its
 * own feedback list (hidden when empty).
 */
public class MessageLevelFeedbackPanels extends Panel {

    private static final long serialVersionUID = 1L;

    public MessageLevelFeedbackPanels(String id) {
        super(id);
        add(newLevelPanel("errors", FeedbackMessage.ERROR, Integer.MAX_VALUE));
        add(newLevelPanel("warnings", FeedbackMessage.WARNING, FeedbackMessage.ERROR - 1));
        add(newLevelPanel("infos", FeedbackMessage.UNDEFINED, FeedbackMessage.WARNING - 1));
    }

    private static FeedbackPanel newLevelPanel(String id, final int minLevel, final int maxLevel) {
        FeedbackPanel panel = new FeedbackPanel(id) {
            private static final long serialVersionUID = 1L;

            @Override
            public boolean isVisible() {
                return anyMessage();
            }
        };
        panel.setFilter(new LevelFilter(minLevel, maxLevel));
        return panel;
    }

    /**
     * Accepts the messages whose level lies in a range.
     */
    private static class LevelFilter implements IFeedbackMessageFilter {

        private static final long serialVersionUID = 1L;

        private final int minLevel;

        private final int maxLevel;

        LevelFilter(int minLevel, int maxLevel) {
            this.minLevel = minLevel;
            this.maxLevel = maxLevel;
        }

        public boolean accept(FeedbackMessage message) {
            return message.getLevel() >= minLevel && message.getLevel() <= maxLevel;
        }
    }
}
