// Stand-in: replaces the catalogue's results request of the host application's libraries.
package es.aragon.dgpc.opac.web.action.request;

import org.elbetor.commons.web.wicket.director.IActionRequest;

/** The request of OPACAction.SHOW_RESULTS: the query whose results to show. */
public class ResultsActionRequest implements IActionRequest {

    private final QueryDef queryDef;

    public ResultsActionRequest(QueryDef queryDef) {
        this.queryDef = queryDef;
    }

    public QueryDef getQueryDef() {
        return queryDef;
    }
}
