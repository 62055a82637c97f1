// Stand-in: replaces an extension point of the host application's catalogue libraries.
package web.extension;

import es.aragon.dgpc.opac.web.action.request.QueryDef;

import java.util.Optional;

import org.apache.wicket.markup.html.panel.Panel;

/**
 * An action offered on the results of a search: the results page adds the panel of every such
 * bean that builds one.
 */
public interface QueryDefResultsAction {

    /**
     * @param wicketId id the panel must have
     * @param queryDef the search whose results are shown
     * @return the panel, or empty when the action is not available
     */
    Optional<Panel> build(String wicketId, QueryDef queryDef);
}
