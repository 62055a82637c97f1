// Stand-in: replaces the query description panel of the host application's catalogue libraries.
package es.aragon.dgpc.opac.web.search;

import es.aragon.dgpc.opac.sengine.SearchTerm;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.AbstractReadOnlyModel;

/** A search in words ("field: «value»" joined by "y", or "todos los documentos"), read at render time. */
public class HumanQueryPanel extends Panel {

    public HumanQueryPanel(String id, List<SearchTerm> terms) {
        super(id);
        add(new Label("query", new AbstractReadOnlyModel<String>() {
            @Override
            public String getObject() {
                return terms.isEmpty() ? getString("all") : terms.stream()
                        .map(term -> getString(term.getType().name()) + ": \u00ab" + term.getValue() + "\u00bb")
                        .collect(Collectors.joining(" " + getString("and") + " "));
            }
        }));
    }
}
