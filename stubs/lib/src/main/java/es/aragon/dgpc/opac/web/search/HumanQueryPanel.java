// Stand-in: replaces the query description panel of the host application's catalogue libraries.
package es.aragon.dgpc.opac.web.search;

import es.aragon.dgpc.opac.sengine.SearchTerm;

import java.util.List;

import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.list.ListItem;
import org.apache.wicket.markup.html.list.ListView;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.AbstractReadOnlyModel;
import org.apache.wicket.model.ResourceModel;

/**
 * Describes a search in words: each term as "field: value", joined by "y", or "todos los
 * documentos" when there is no term. The list is read at render time, so later changes show.
 */
public class HumanQueryPanel extends Panel {

    private static final long serialVersionUID = 1L;

    private final List<SearchTerm> terms;

    public HumanQueryPanel(String id, List<SearchTerm> terms) {
        super(id);
        this.terms = terms;
        add(new ListView<SearchTerm>("terms", new AbstractReadOnlyModel<List<SearchTerm>>() {
            private static final long serialVersionUID = 1L;

            @Override
            public List<SearchTerm> getObject() {
                return HumanQueryPanel.this.terms;
            }
        }) {
            private static final long serialVersionUID = 1L;

            @Override
            protected void populateItem(ListItem<SearchTerm> item) {
                SearchTerm term = item.getModelObject();
                item.add(new Label("and", new ResourceModel("and")).setVisible(item.getIndex() > 0));
                String type = term.getType().name();
                item.add(new Label("field", getLocalizer().getString(type, HumanQueryPanel.this, type)));
                item.add(new Label("value", term.getValue()));
            }
        });
        add(new Label("all", new ResourceModel("all")) {
            private static final long serialVersionUID = 1L;

            @Override
            public boolean isVisible() {
                return terms.isEmpty();
            }
        });
    }
}
