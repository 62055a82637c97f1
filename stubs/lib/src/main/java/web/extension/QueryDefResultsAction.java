// Stand-in: replaces an extension point of the host application's catalogue libraries.
package web.extension;

import es.aragon.dgpc.opac.web.action.request.QueryDef;

import java.util.Optional;

import org.apache.wicket.markup.html.panel.Panel;

/** An action on a search's results: the results page adds the panel each such bean builds (empty when unavailable). */
public interface QueryDefResultsAction {

    Optional<Panel> build(String wicketId, QueryDef queryDef);
}
